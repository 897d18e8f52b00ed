/*
 * Fetches music of the type recorded in a history entry for the given unique code. Thrown failures
 * come back as an error response instead of an exception.
 */
package com.solnevik.meridiansleep.page.main

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.MusicHistory
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.musicByUserConfigRequest(
    history: MusicHistory,
    uniqueCode: String
): ApiResponse<List<MusicInfo>> {
    val response = runCatching {
        // The history's typeId and id are passed as the first two arguments, in that order.
        ApiConfig.apiGateway.fetchFootBathMusicByType(
            history.typeId,
            history.id,
            uniqueCode
        )
    }.getOrElse {
        Log.e("ApiCaller", "request error", it)
        return ApiException.fromThrowable(it).toResponse()
    }
    // Any code other than SUCCESS, ERROR or LOGIN_ERROR is logged and cancels the receiver scope,
    // but the response is still returned to the caller.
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
