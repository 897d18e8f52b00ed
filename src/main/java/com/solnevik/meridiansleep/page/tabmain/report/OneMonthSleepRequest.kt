/*
 * Fetches a month of sleep states from the API gateway and turns any thrown error into an error
 * response instead of rethrowing it. A return code other than SUCCESS, ERROR or LOGIN_ERROR
 * cancels the receiving scope. LOGIN_ERROR also cancels it, and posts the login-error prompt to
 * the UI thread when SessionState.tryStartRunning() returns true.
 */
package com.solnevik.meridiansleep.page.tabmain.report

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.SleepReportState
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * 请求一个月的睡眠状态；异常转为错误响应，鉴权失效或登录失效时取消当前作用域
 */
internal suspend fun CoroutineScope.oneMonthSleepRequest(
    uniqueCode: String,
    beginAt: Long,
    endAt: Long,
): ApiResponse<List<SleepReportState>> {
    val response = try {
        ApiConfig.apiGateway.fetchOneMonthSleep(uniqueCode, beginAt, endAt)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        // This early return means the return-code checks below run only for responses the gateway
        // actually returned.
        return ApiException.fromThrowable(e).toResponse()
    }
    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
        Log.e("ApiCaller", "request auth invalid")
        // cancel() only marks the scope as cancelled and does not throw, so execution continues
        // and the response is still returned.
        cancel()
    }
    if (response.returnCode == "LOGIN_ERROR") {
        cancel()
        // 只处理一次登录失效
        if (SessionState.tryStartRunning()) {
            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
        }
    }
    return response
}
