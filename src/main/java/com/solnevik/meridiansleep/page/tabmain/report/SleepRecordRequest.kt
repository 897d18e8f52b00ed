/*
 * Fetches the sleep record for the activity's current date. It passes the logged-in user's
 * resultId, or 0 when there is no user, and a type of 1 for real data or 0 for test data. Thrown
 * errors become an error response. Unexpected codes and LOGIN_ERROR cancel the receiving scope,
 * and LOGIN_ERROR also posts the login-error prompt when SessionState allows it.
 */
package com.solnevik.meridiansleep.page.tabmain.report

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.SleepRecord
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * 请求睡眠记录；异常转为错误响应，鉴权失效或登录失效时取消当前作用域
 */
internal suspend fun CoroutineScope.sleepRecordRequest(uniqueCode: String, activity: SleepReportActivity): ApiResponse<SleepRecord> {
    val response = try {
        ApiConfig.apiGateway.fetchSleepRecord(
                uniqueCode = uniqueCode,
                timeStamp = activity.currentDate,
                resultId = UserHelper.getUser()?.resultId ?: 0,
                type = if (!activity.isTestData) 1 else 0
        )
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.fromThrowable(e).toResponse()
    }
    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
        Log.e("ApiCaller", "request auth invalid")
        // cancel() does not throw here, so the function goes on and still returns the response to
        // its caller.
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
