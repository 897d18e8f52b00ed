/*
 * Reports the end of a sleep session to the server and clears the locally remembered sleep id once
 * the server accepts it. handleSleepEndJob runs sleepEndRequest on the IO dispatcher. That request
 * bundles the unique code, sleep id, time and classification ids into one body and applies the
 * shared return-code handling.
 */
package com.solnevik.meridiansleep.page.main

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.EndSleepReq
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.AudioClassificationHelper
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

internal suspend fun handleSleepEndJob(sleepId: Long, time: Long, activity: MainActivity) {
    val response = withContext(Dispatchers.IO) { sleepEndRequest(sleepId, time, activity) }
    // Only SUCCESS clears the id; on any other code lastSleepId keeps its value.
    when (response.returnCode) {
        "SUCCESS" -> {
            SleepSettingsStore.lastSleepId = -1L
        }
    }
}

internal suspend fun CoroutineScope.sleepEndRequest(
    sleepId: Long,
    time: Long,
    activity: MainActivity
): ApiResponse<String> {
    // Loading the classification ids happens inside runCatching, so a failure there is returned as
    // an error response just like a failed network call.
    val response = runCatching {
        val uniqueCode = UserHelper.getUniqueCode() ?: ""
        ApiConfig.apiGateway.endSleepReport(
            body = EndSleepReq(
                uniqueCode,
                sleepId,
                time,
                1,
                AudioClassificationHelper.loadClassIds(activity.context, sleepId)
            )
        )
    }.getOrElse {
        Log.e("ApiCaller", "request error", it)
        return ApiException.fromThrowable(it).toResponse()
    }
    if (
        response.returnCode != "SUCCESS" &&
        response.returnCode != "ERROR" &&
        response.returnCode != "LOGIN_ERROR"
    ) {
        Log.e("ApiCaller", "request auth invalid")
        cancel()
    }
    // LOGIN_ERROR both cancels the scope and, when tryStartRunning allows it, posts the
    // login-error prompt to the UI thread.
    if (response.returnCode == "LOGIN_ERROR") {
        cancel()
        // Show the login-error prompt only once
        if (SessionState.tryStartRunning()) {
            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
        }
    }
    return response
}
