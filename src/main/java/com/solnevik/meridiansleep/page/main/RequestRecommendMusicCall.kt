/*
 * Fetches recommended music for the class type at indexOfLast in list. It runs on the caller's
 * dispatcher, because it never switches context. It returns either the server response or an error
 * response built from any thrown exception.
 */
package com.solnevik.meridiansleep.page.main

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.MusicClassType
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun CoroutineScope.RequestRecommendMusicCall(list: List<MusicClassType>, indexOfLast: Int, uniqueCode: String): ApiResponse<List<MusicInfo>>{
    val response = try {
        val service = ApiConfig.apiGateway
        // An out-of-range indexOfLast throws inside the try, so it also comes back as an error
        // response.
        service.fetchFootBathMusicByType(list[indexOfLast].typeId, list[indexOfLast].id, uniqueCode)
    } catch (throwable: Throwable) {
        Log.e("ApiCaller", "request error", throwable)
        return ApiException.fromThrowable(throwable).toResponse()
    }
    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
        Log.e("ApiCaller", "request auth invalid")
        // This cancels the whole receiver scope, not only this call, yet the response is still
        // returned below.
        cancel()
    }
    if (response.returnCode == "LOGIN_ERROR") {
        cancel()
        if (SessionState.tryStartRunning()) {
            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
        }
    }
    return response
}
