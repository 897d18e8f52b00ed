/*
 * Requests the clock music list for the id held in a shared int reference and checks the return
 * code the same way as the class-list call. A thrown exception is logged and converted into an
 * error response instead of escaping. Codes outside SUCCESS, ERROR and LOGIN_ERROR cancel the
 * supplied scope. LOGIN_ERROR cancels it too, and shows the login-error prompt on the UI thread
 * only when SessionState.tryStartRunning() returns true.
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
import kotlin.jvm.internal.Ref

class FetchMusicInfoListCall(private val secondId: Ref.IntRef) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResponse<List<MusicInfo>> {
        val data = try {
            // The id is read from the reference at call time, so the owner's later changes apply
            // to the next call.
            ApiConfig.apiGateway.fetchClockMusic(10, secondId.element)
        } catch (t: Throwable) {
            // 顶层统一转换
            Log.e("ApiCaller", "request error", t)
            return ApiException.fromThrowable(t).toResponse()
        }
        when (data.returnCode) {
            "SUCCESS", "ERROR", "LOGIN_ERROR" -> {}
            else -> {
                Log.e("ApiCaller", "request auth invalid")
                scope.cancel()
            }
        }
        if (data.returnCode == "LOGIN_ERROR") {
            scope.cancel()
            // Only react to the first login error
            if (SessionState.tryStartRunning()) {
                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
            }
        }
        return data
    }
}
