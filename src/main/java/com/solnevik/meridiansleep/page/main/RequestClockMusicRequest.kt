/*
 * Fetches the clock music list with fixed arguments and applies the same error mapping and
 * return-code handling as the other requests in this package.
 */
package com.solnevik.meridiansleep.page.main

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.requestClockMusicRequest(): ApiResponse<List<MusicInfo>> {
    // Exceptions from the gateway call are logged and converted by ApiException.fromThrowable, so
    // a failed call yields a response instead of an exception.
    val response = runCatching {
        ApiConfig.apiGateway.fetchClockMusic(9, 0)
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
    // A login error cancels the scope before deciding whether to show the prompt.
    if (response.returnCode == "LOGIN_ERROR") {
        cancel()
        // Show the login-error prompt only once
        if (SessionState.tryStartRunning()) {
            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
        }
    }
    return response
}
