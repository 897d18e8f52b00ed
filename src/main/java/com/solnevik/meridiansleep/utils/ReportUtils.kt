package com.solnevik.meridiansleep.utils

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import com.solnevik.meridiansleep.bean.DeviceInfo
import com.solnevik.meridiansleep.bean.MusicReportData
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.LogReportHelper
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's event reporting. Nothing is sent before [init], which runs once the user has accepted
 * the policy: it reports the device for attribution and loads the feature switches. Events go to
 * the backend log through [LogReportHelper]; the login is sent as a key behaviour.
 */
object ReportUtils {

    private var started = false

    fun init(context: Context) {
        if (started) return
        started = true
        val androidId = DeviceUtils.getAndroidID()
        launch {
            ApiConfig.apiGateway.activeAttribution(
                DeviceInfo("", "", androidId, DeviceUtils.getUniqueDeviceId(), SleepSettingsStore.userAgent)
            )
            val throughs = ApiConfig.apiGateway.fetchThroughs("1.1.3".replace(".", ""), "other")
            if (throughs.returnCode == "SUCCESS") throughs.data?.let { SessionState.throughs = it.toMutableList() }
        }
    }

    fun report(eventId: String, params: Map<String, Any?> = emptyMap()) {
        if (!started || eventId.isEmpty()) return
        LogReportHelper.reportMap(mapOf<String, Any?>("event" to eventId) + params)
    }

    fun report20024(context: Context, eventId: String, type: String) = report(eventId, mapOf("type" to type))

    fun reportAds(eventId: String, requestId: String = "") = report(eventId, mapOf("requestId" to requestId))

    /** Sends the sign-in of [uniqueCode] as a key behaviour for attribution. */
    fun logIn(uniqueCode: String) {
        if (!started) return
        launch {
            ApiConfig.apiGateway.keyBehaviors(
                id = uniqueCode, behavior = "login", keyActionCategory = "login",
                imei = "", oaid = "", androidId = DeviceUtils.getAndroidID()
            )
        }
    }

    /** Report settings of a music class, by class id; the backend hands out none, so there are none. */
    fun getMusicReport(id: Int): MusicReportData? = null

    private fun launch(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { runCatching { block() } }
    }
}
