/*
 * Runs subListenNumRequest for one sleepId on Dispatchers.IO, so the calling coroutine suspends
 * without blocking its thread until a response returns.
 */
package com.solnevik.meridiansleep.page.tabmain.report

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 在 IO 线程执行请求并检查返回码
suspend fun subListenNumCoroutine(
    sleepId: String,
    owner:SleepReportActivity,
) {
    val apiResponse = withContext(Dispatchers.IO) {
        subListenNumRequest(sleepId, owner)
    }
    // 只比较返回码，成功与否都不做处理
    if (apiResponse.returnCode == "SUCCESS") {
    }
}
