/*
 * Calls subscribeListenNum for the given id with a flag of 0 for real data or 1 for test data, and
 * returns the string response. Exceptions become error responses. Unexpected codes and LOGIN_ERROR
 * cancel the receiving scope, as in the other requests.
 */
package com.solnevik.meridiansleep.page.tabmain.report

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.subListenNumRequest(id: String, activity: SleepReportActivity): ApiResponse<String> {
    val response = try {
        // This flag is the reverse of sleepRecordRequest's type: when isTestData is true, it is 1
        // here but 0 there.
        val isSelectNode = if (!activity.isTestData) 0 else 1
        ApiConfig.apiGateway.subscribeListenNum(
                id,
                isSelectNode
        )
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return ApiException.fromThrowable(e).toResponse()
    }
    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
        Log.e("ApiCaller", "request auth invalid")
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
