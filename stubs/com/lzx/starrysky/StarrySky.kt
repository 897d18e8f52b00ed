// Stand-in for StarrySky's entry point (com.lzx.starrysky, not served): init(app)...apply() keeps the
// options, interceptors, global stage listener and notification; with() is the main player. The
// notification's play/pause broadcasts drive the main player, and the activity stack is kept from
// the application's lifecycle callbacks.
package com.lzx.starrysky

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.lzx.starrysky.control.PlayerControl
import com.lzx.starrysky.intercept.AsyncInterceptor
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.notification.INotification
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.notification.NotificationManager
import com.lzx.starrysky.playback.ExoPlayback

object StarrySky {
    private var application: Application? = null
    private var player: PlayerControl? = null
    private var install: StarrySkyInstall? = null
    private var notification: INotification? = null
    internal val interceptors = mutableListOf<AsyncInterceptor>()
    val activityStack = ActivityStack()
    var isOpenCache = false

    fun init(application: Application) = StarrySkyInstall(application)

    internal fun context(): Context = application ?: error("StarrySky.init(application) was not called")

    internal fun install(config: StarrySkyInstall) {
        release()
        install = config
        val app = config.application
        if (application !== app) {
            // A new application (a new process under test) starts with its own stack.
            application?.unregisterActivityLifecycleCallbacks(activityStack)
            activityStack.created.clear()
            app.registerActivityLifecycleCallbacks(activityStack)
        }
        application = app
        interceptors.clear()
        interceptors.addAll(config.interceptors)
        isOpenCache = config.openCache
        if (config.notificationSwitch) {
            notification = config.notificationFactory?.build(app, config.notificationConfig)
            val filter = IntentFilter().apply {
                addAction(INotification.ACTION_PLAY)
                addAction(INotification.ACTION_PAUSE)
                addAction(INotification.ACTION_PLAY_OR_PAUSE)
            }
            if (Build.VERSION.SDK_INT >= 33) app.registerReceiver(actionReceiver, filter, Context.RECEIVER_EXPORTED)
            else app.registerReceiver(actionReceiver, filter)
        }
    }

    /** Makes sure the main player exists. */
    fun bindService() {
        with()
    }

    fun with(): PlayerControl = player ?: PlayerControl(ExoPlayback(context(), null, false), true).also { player = it }

    fun getStackTopActivity(): Activity? = activityStack.getTopActivity()

    /** Stops and drops the main player and the notification; init's options stay. */
    fun release() {
        player?.release()
        player = null
        notification?.stopNotification()
        if (notification != null) runCatching { application?.unregisterReceiver(actionReceiver) }
        notification = null
    }

    internal fun onStage(stage: PlaybackStage) {
        install?.globalListener?.onPlaybackStageChange(stage)
        val n = notification ?: return
        when (stage.stage) {
            PlaybackStage.PLAYING, PlaybackStage.PAUSE -> n.startNotification(stage.songInfo, stage.stage)
            PlaybackStage.IDLE -> if (stage.isStop) n.stopNotification()
        }
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val control = player ?: return
            when (intent.action) {
                INotification.ACTION_PLAY -> control.restoreMusic()
                INotification.ACTION_PAUSE -> control.pauseMusic()
                INotification.ACTION_PLAY_OR_PAUSE -> if (control.isPlaying()) control.pauseMusic() else control.restoreMusic()
            }
        }
    }

    class ActivityStack : Application.ActivityLifecycleCallbacks {
        internal val created = mutableListOf<Activity>()

        /** The pages created and not destroyed, less the finishing ones (a device destroys those right after). */
        val activities: List<Activity> get() = created.filter { !it.isFinishing }

        fun getTopActivity(): Activity? = activities.lastOrNull()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { created.add(activity) }
        override fun onActivityDestroyed(activity: Activity) { created.remove(activity) }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}

/** The options of StarrySky.init(app); apply() puts them in force. */
class StarrySkyInstall(internal val application: Application) {
    internal val interceptors = mutableListOf<AsyncInterceptor>()
    internal var openCache = false
    internal var notificationSwitch = false
    internal var notificationConfig: NotificationConfig? = null
    internal var notificationFactory: NotificationManager.NotificationFactory? = null
    internal var globalListener: GlobalPlaybackStageListener? = null

    /**
     * The flag is ignored in this stub, unlike StarrySky, where setDebug turns on its debug
     * logging.
     */
    fun setDebug(debug: Boolean) = this
    fun setAutoManagerFocus(auto: Boolean) = this
    fun addInterceptor(interceptor: AsyncInterceptor) = apply { interceptors.add(interceptor) }
    fun setOpenCache(open: Boolean) = apply { openCache = open }
    fun setCacheMaxBytes(bytes: Long) = this
    fun setCacheDestFileDir(dir: String) = this
    fun setNotificationConfig(config: NotificationConfig) = apply { notificationConfig = config }
    fun setNotificationSwitch(on: Boolean) = apply { notificationSwitch = on }
    /**
     * Ignored in this stub: the notification always comes from the factory set below, unlike
     * StarrySky, where this type chooses between its system-style and custom notification.
     */
    fun setNotificationType(type: Int) = this
    fun setNotificationFactory(factory: NotificationManager.NotificationFactory) = apply { notificationFactory = factory }
    fun setGlobalPlaybackStageListener(listener: GlobalPlaybackStageListener) = apply { globalListener = listener }
    fun startForegroundByWorkManager(start: Boolean) = this
    fun apply() = StarrySky.install(this)
}
