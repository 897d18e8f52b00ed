/*
 * Starts a sleep session and later reports the chosen sleep-aid music against it. requestSleepId
 * computes an end time, asks the gateway for a session id, stores the response in sleepIdRsp and
 * the id in SleepSettingsStore, and emits the id through sleepIdEvent. reportMusic reads
 * sleepIdRsp, so it only uploads after a successful requestSleepId. In both requests, a returnCode
 * other than SUCCESS or ERROR is treated as an expired login and cancels the coroutine.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.meridiansleep.bean.GetSleepIdReq
import com.solnevik.meridiansleep.bean.GetSleepIdRsp
import com.solnevik.meridiansleep.bean.UploadSleepReportReq
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated("1.0.3废弃")
class DoSleepModel(application: Application) : BaseViewModel(application) {
    val tag = "DoSleepActivity"
    /**
     * Observers receive the new session id after each successful requestSleepId.
     */
    var sleepIdEvent = SingleLiveEvent<Long>()
    /**
     * Stays null until a start request succeeds; while it is null, reportMusic does nothing.
     */
    var sleepIdRsp: GetSleepIdRsp? = null

    //计时模式记录结束时间
    var endTime: Long = 0

    //计时模式默认一天时长
    var defaultDuration = 24 * 60 * 60 * 1000

    fun reportMusic(musicId: Int) {
        // Without a session there is nothing to attach the music to, so the call is silently
        // dropped.
        sleepIdRsp?.let {
            val sleepId = it.id
            viewModelScope.launch {
                val result: ApiResponse<String> = withContext(Dispatchers.IO) {
                    val response = try {
                        ApiConfig.apiGateway.uploadSleepReport(
                            UploadSleepReportReq(sleepId, 3, null, musicId, null)
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        // Network or parsing failures become an ApiResponse, so the result check
                        // below handles them like a server error.
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    //既非成功也非失败，视为登录失效，取消当前请求
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // Cancelling makes withContext throw, so neither the success nor the
                        // failure log runs.
                        cancel()
                    }
                    response
                }
                if (result.returnCode == "SUCCESS") {
                    LogUtils.dTag(tag, "上报助眠音乐成功=>SleepId=" + sleepId + " musicId=>" + musicId)
                } else {
                    LogUtils.dTag(tag, "上报助眠音乐失败=>SleepId=" + sleepId + " musicId=>" + musicId)
                }
            }
        }
    }

    /**
     * @param hour 点击开始就寝的时间
     * @param minute 点击开始就寝的时间
     * userId 	是 		  number       用户ID
     */
    fun requestSleepId(hour: Int, minute: Int) {
        // With the smart alarm off, the end time is start plus defaultDuration, which is
        // 86,400,000 ms; a start at 1,000 gives an end time of 86,401,000.
        val startTime = System.currentTimeMillis()
        if (SleepSettingsStore.getClockWakeUpConfig().clockEnable) {
            //如果开启了智能闹钟，读取智能闹钟存储的时间
            endTime = ClockTimeHelper.nextTriggerMillis(hour, minute)
        } else {
            //没有开启智能闹钟，默认时长24小时
            endTime = startTime + defaultDuration
        }
        LogUtils.dTag(tag, "startTime = $startTime, endTime = $endTime")
        // Without a unique code, the method returns before the loading indicator is shown, so it
        // is never left on.
        val code = UserHelper.getUniqueCode() ?: return
        loading(true)
        viewModelScope.launch {
            val result: ApiResponse<GetSleepIdRsp> = try { withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.startSleep(
                        GetSleepIdReq(
                            SleepSettingsStore.getEffectiveSleepId(),
                            code,
                            startTime,
                            endTime
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                //既非成功也非失败，视为登录失效，取消当前请求
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Cancelling here makes withContext throw, so saving the id,
                    // the event and the toast are all skipped for this call.
                    cancel()
                }
                response
            } } finally {
                // Runs even when the request is cancelled, so the indicator is always cleared.
                loading(false)
            }
            if (result.returnCode == "SUCCESS") {
                // A SUCCESS response with no data changes nothing and shows no message.
                result.data?.let { it ->
                    SleepSettingsStore.lastSleepId = it.id
                    sleepIdRsp = it
                    sleepIdEvent.postValue(it.id)
                }
            } else {
                // Shows the server's message on ERROR, or the message converted from a caught
                // exception.
                ToastUtils.showShort(result.errorMsg)
            }
        }
    }
}
