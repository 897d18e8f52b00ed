package com.solnevik.meridiansleep.net

import com.blankj.utilcode.util.ActivityUtils
import com.solnevik.meridiansleep.utils.PopupUtils
import unnamed.LogInErrorPop

/**
 * Posted to the UI thread on a LOGIN_ERROR response: shows [LogInErrorPop] over the top activity.
 * The posting callers set the session's login-error flag first, so it is shown once per session
 * (the popup clears the flag when the user goes to log in again).
 */
object ShowLoginErrorRunnable : Runnable {
    override fun run() {
        PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
    }
}
