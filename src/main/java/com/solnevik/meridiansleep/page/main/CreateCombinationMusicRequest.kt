/*
 * Fetches music directories for a unique code and turns the call into an ApiResponse. Thrown
 * errors become an error response, and unexpected or login-error codes cancel the receiver scope.
 */
package com.solnevik.meridiansleep.page.main

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.createCombinationMusicRequest(
    uniqueCode: String
): ApiResponse<List<MusicCollectionInfo>> {
    val response = runCatching {
        ApiConfig.apiGateway.fetchMusicDirs(uniqueCode)
    }.getOrElse {
        Log.e("ApiCaller", "request error", it)
        return ApiException.fromThrowable(it).toResponse()
    }
    // Codes other than the three known ones are treated as an invalid session. cancel does not
    // stop this function, which has no suspension point after it, so the response is still
    // returned below.
    if (
        response.returnCode != "SUCCESS" &&
        response.returnCode != "ERROR" &&
        response.returnCode != "LOGIN_ERROR"
    ) {
        Log.e("ApiCaller", "request auth invalid")
        cancel()
    }
    if (response.returnCode == "LOGIN_ERROR") {
        cancel()
        // Show the login-error prompt only once
        if (SessionState.tryStartRunning()) {
            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
        }
    }
    return response
}
