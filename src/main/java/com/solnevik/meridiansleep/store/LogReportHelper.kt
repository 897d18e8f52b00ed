/*
 * Sends log, event-map and error reports. Each entry point builds a fresh map of shared context
 * fields, adds its own data, and turns the map into a LogReport through toString. The report is
 * then sent in a fire-and-forget coroutine on the IO dispatcher.
 */
package com.solnevik.meridiansleep.store

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.solnevik.meridiansleep.bean.LogReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogReportHelper {

    /**
     * 构建所有日志接口都需要的基础参数
     */
    private fun buildBaseParams(): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            this["unicode"] = UserHelper.getUniqueCode()
            this["appVersion"] = AppUtils.getAppVersionName()
            this["debug"] = false
            this["time"] = TimeUtils.getNowString()
            this["currentPage"] = ActivityUtils.getTopActivity()?.componentName?.className
            this["isAppForeground"] = AppUtils.isAppForeground()
        }
    }

    /**
     * 发送日志报告的公共方法
     */
    private fun launchReport(report: LogReport) {
        // The outer runCatching covers launching and the inner one covers the sendLog call, so
        // failures are dropped and callers never wait for the send.
        runCatching {
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { ApiConfig.apiGateway.sendLog(report) }
            }
        }
    }

    /**
     * 发送日志内容
     * @param log 日志内容
     */
    fun reportLog(log: String) {
        val params = buildBaseParams().apply {
            this["log"] = log
        }
        launchReport(LogReport(params.toString()))
    }

    /**
     * 发送事件地图数据
     * @param mapData 事件地图数据
     */
    fun reportMap(mapData: Map<String, Any?>) {
        val params = buildBaseParams().apply {
            // Caller keys overwrite base fields of the same name, so a supplied time replaces the
            // current one.
            putAll(mapData)
        }
        launchReport(LogReport(params.toString()))
    }

    /**
     * 发送错误日志
     */
    fun reportError(errorData: MutableMap<String, Any?>) {
        // The caller's own map gains the level entry and keeps it afterward.
        errorData["level"] = "error"
        reportMap(errorData)
    }
}
