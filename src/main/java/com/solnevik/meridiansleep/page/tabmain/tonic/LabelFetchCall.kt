/*
 * Fetches health labels and always hands back an ApiResponse, turning thrown errors into one and
 * reacting to the return code first.
 */
package com.solnevik.meridiansleep.page.tabmain.tonic

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.HealthLabel
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// 请求标签接口；鉴权异常时取消当前作用域，登录失效时只提示一次
suspend fun CoroutineScope.LabelFetchCall(): ApiResponse<List<HealthLabel>> {
    // 调用标签接口
    val response = try {
        ApiConfig.apiGateway.fetchHealthLabel(5, UserHelper.getResultId()?:0)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        // Errors become a response instead of propagating, so callers branch on returnCode rather
        // than catching.
        return ApiException.fromThrowable(e).toResponse()
    }
    if (response.returnCode !in listOf("SUCCESS","ERROR","LOGIN_ERROR")) {
        Log.e("ApiCaller", "request auth invalid")
        // cancel() only marks the receiving scope cancelled; execution continues and the response
        // is still returned below.
        cancel()
    }
    if (response.returnCode == "LOGIN_ERROR") {
        cancel()
        // The login prompt is posted to the UI thread only when tryStartRunning returns true.
        if (SessionState.tryStartRunning()) {
            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
        }
    }
    return response
}
