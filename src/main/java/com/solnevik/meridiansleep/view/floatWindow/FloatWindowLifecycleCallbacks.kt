package com.solnevik.meridiansleep.view.floatWindow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils

/**
 * Relays activity lifecycle events to a floating window. Only the resume event is acted on; every
 * other callback is empty.
 */
class FloatWindowLifecycleCallbacks(
    private val floatWindow: FloatWindow
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Logs the resumed activity's class name before the window tries to show there.
        LogUtils.dTag("nimeiAct", "${activity.componentName.className}")
        // Calling show here moves the window into each activity as it is resumed, unless that
        // activity is listed in hiddenActivities.
        floatWindow.show(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
    }
}
