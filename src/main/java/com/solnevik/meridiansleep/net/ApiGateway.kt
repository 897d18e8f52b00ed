package com.solnevik.meridiansleep.net

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.utils.PopupUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.LogInErrorPop

/**
 * Executes an API request and returns the parsed response or a normalized error.
 */
suspend inline fun <T> apiCall(
    crossinline call: suspend CoroutineScope.() -> ApiResponse<T>
): ApiResponse<T> = withContext(Dispatchers.IO) {
    val result = try {
        call()
    } catch (exception: Throwable) {
        Log.e("ApiCaller", "request error", exception)
        val apiException = ApiException.fromThrowable(exception)
        // Any thrown error becomes an error response here, so callers never see the exception and
        // the return-code checks below are skipped.
        return@withContext apiException.toResponse()
    }
    // Any code other than the three known ones is treated as invalid auth.
    if ("SUCCESS" != result.returnCode && "ERROR" != result.returnCode && "LOGIN_ERROR" != result.returnCode) {
        Log.e("ApiCaller", "request auth invalid")
        // cancel() marks this withContext scope cancelled; the lines after it still run.
        cancel()
    }
    if ("LOGIN_ERROR" == result.returnCode) {
        cancel()
        // Show the login error popup only once
        if (SessionState.tryStartRunning()) {
            // The flag is set before posting the popup, so later LOGIN_ERROR responses skip it.
            ThreadUtils.runOnUiThread {
                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
            }
        }
    }
    result
}

/**
 * Executes a request call and returns a new default instance of [T] if it fails.
 */
suspend inline fun <reified T : Any> requestCall(
    crossinline call: suspend CoroutineScope.() -> T
): T = withContext(Dispatchers.IO) {
    try {
        call()
    } catch (exception: Throwable) {
        Log.e("ApiCaller", "request error", exception)
        // T needs a public no-arg constructor for this reflective call.
        T::class.java.newInstance()
    }
}
