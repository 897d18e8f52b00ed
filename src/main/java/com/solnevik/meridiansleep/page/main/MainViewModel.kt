/*
 * Drives the sleep screen's network calls and one-shot UI events. Each request method launches in
 * viewModelScope, runs the gateway call on Dispatchers.IO, turns a thrown exception into an error
 * response, and cancels the call on LOGIN_ERROR or any unrecognised status. requestSleepId must
 * succeed before reportMusic or changeEndSleepTime do anything, because both read the session id
 * from the sleepIdRsp it stores. The post methods let callers publish sleep on, off and state
 * results through the same SingleLiveEvent fields the screen observes.
 */
package com.solnevik.meridiansleep.page.main

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.meridiansleep.bean.ChangeEndSleepTime
import com.solnevik.meridiansleep.bean.GetSleepIdOnlyRsp
import com.solnevik.meridiansleep.bean.GetSleepIdReq
import com.solnevik.meridiansleep.bean.GetSleepIdRsp
import com.solnevik.meridiansleep.bean.UploadSleepReportReq
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.tabsleep.sleep.ClockTimeHelper
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : BaseViewModel(application) {

    val tag: String = "MainViewModel"

    /**
     * Despite its name, it receives the session id returned by startSleep in requestSleepId, not a
     * timestamp.
     */
    var endTimeEvent: SingleLiveEvent<Long> = SingleLiveEvent()

    var sleepOnEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var sleepOffEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    var sleepStateEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Receives the help-sleep id from requestHelpSleepId, either the cached one or one just
     * fetched from the server.
     */
    var sleepIdEvent: SingleLiveEvent<Long> = SingleLiveEvent()
    /**
     * Set only on a successful requestSleepId; while it is null, reportMusic and
     * changeEndSleepTime return at once without sending anything.
     */
    var sleepIdRsp: GetSleepIdRsp? = null
    /**
     * Holds the wake-up timestamp computed by the latest requestSleepId. It is assigned before the
     * unique code check, so it changes even when no request is sent.
     */
    var endTime: Long = 0L

    /**
     * Milliseconds in a day: 60 × 60 × 24 × 1000 = 86,400,000, which fits in an Int.
     */
    var dayMillis: Int = 60 * 60 * 24 * 1000

    /**
     * Uses postValue, so these three methods may be called from a background thread.
     */
    fun postSleepOn(success: Boolean) {
        sleepOnEvent.postValue(success)
    }

    fun postSleepOff(success: Boolean) {
        sleepOffEvent.postValue(success)
    }

    fun postSleepState(isSleep: Boolean) {
        sleepStateEvent.postValue(isSleep)
    }

    /**
     * A stored sleep id is posted straight away with no network call. Only when none is stored is
     * one fetched, and on success it is saved with its time so the next call can reuse it.
     */
    fun requestHelpSleepId() {
        val sleepId = SleepSettingsStore.getEffectiveSleepId()
        if (sleepId == null) {
            // With no unique code the method returns silently: no loading indicator and no event.
            val code = UserHelper.getUniqueCode() ?: return

            loading(true)
            viewModelScope.launch {
                val response: ApiResponse<GetSleepIdOnlyRsp> = try { withContext(Dispatchers.IO) {
                    val result = try {
                        ApiConfig.apiGateway.fetchSleepId(code)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // Any status other than these three means the request is no longer authorized
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // cancel() makes withContext throw CancellationException on return, so
                        // nothing after the block runs except the loading reset: no toast and no event.
                        cancel()
                    }
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // Show the login error only once
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                    result
                } } finally { loading(false) }
                if (response.returnCode == "SUCCESS") {
                    // A SUCCESS status with no id shows a toast instead of posting, so observers
                    // of sleepIdEvent only receive an id that is present.
                    if (response.data?.id != null) {
                        response.data?.let {
                            SleepSettingsStore.saveSleepIdWithTime(it.id)
                            sleepIdEvent.postValue(it.id)
                        }
                    } else {
                        ToastUtils.showShort("未获取到助眠数据！")
                    }
                } else {
                    // Both server ERROR statuses and responses built from thrown exceptions end
                    // here and show their message.
                    ToastUtils.showShort(response.errorMsg)
                }
            }

        } else {
            sleepIdEvent.postValue(sleepId)
        }
    }

    /**
     * @param hour 预计几点起床, 小时
     * @param minute 预计几点起床, 分钟
     */
    fun requestSleepId(hour: Int, minute: Int) {
        // Starts a sleep session on the server running from now until the time ClockTimeHelper
        // derives from hour and minute. Any stored effective sleep id is sent with it.
        val startTime = System.currentTimeMillis()
        endTime = ClockTimeHelper.nextTriggerMillis(hour, minute)

        LogUtils.dTag(tag, "startTime = $startTime, endTime = $endTime")

        // endTime is already assigned above, so returning here still leaves the field updated.
        val code = UserHelper.getUniqueCode() ?: return

        loading(true)
        viewModelScope.launch {
            val response: ApiResponse<GetSleepIdRsp> = try { withContext(Dispatchers.IO) {
                val result = try {
                    // getEffectiveSleepId may return null here; the request carries whatever the
                    // settings store holds at this moment.
                    ApiConfig.apiGateway.startSleep(GetSleepIdReq(SleepSettingsStore.getEffectiveSleepId(), code, startTime, endTime))
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Any status other than these three means the request is no longer authorized
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // Show the login error only once
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            } } finally { loading(false) }
            if (response.returnCode == "SUCCESS") {
                response.data?.let {
                    // The returned id is kept both in the settings store and in sleepIdRsp, which
                    // reportMusic and changeEndSleepTime read.
                    SleepSettingsStore.lastSleepId = it.id
                    sleepIdRsp = it
                    endTimeEvent.postValue(it.id)
                }
            } else {
                ToastUtils.showShort(response.errorMsg)
            }
        }
    }

    fun reportMusic(musicId: Int) {
        // Without a started session there is no id to report against, so the call is dropped
        // silently.
        val sleepId = sleepIdRsp?.id ?: return
        viewModelScope.launch {
            // Unlike the two calls above, this one shows no loading indicator and no toast. The
            // outcome is only logged, and a cancelled request logs nothing.
            val response: ApiResponse<String> = withContext(Dispatchers.IO) {
                val result = try {
                    // Only the session id and the music id vary between calls; the other three
                    // arguments are fixed.
                    ApiConfig.apiGateway.uploadSleepReport(UploadSleepReportReq(sleepId, 3, null, musicId, null))
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Any status other than these three means the request is no longer authorized
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // Show the login error only once
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            }
            if (response.returnCode == "SUCCESS") {
                LogUtils.dTag(tag, "上报助眠音乐成功=>SleepId=${sleepId}" + " musicId=>" + musicId)
            } else {
                LogUtils.dTag(tag, "上报助眠音乐失败=>SleepId=${sleepId}" + " musicId=>" + musicId)
            }
        }
    }

    /**
     *
     * @param endTime 结束点
     */
    fun changeEndSleepTime(endTime: Long) {
        // Needs both a started session and a unique code; if either is missing, the new end time
        // is not sent.
        val sleepId = sleepIdRsp?.id ?: return
        val code = UserHelper.getUniqueCode() ?: return

        viewModelScope.launch {
            // The endTime parameter shadows the field, so the field keeps the value set by
            // requestSleepId and is not updated here.
            val response: ApiResponse<String> = withContext(Dispatchers.IO) {
                val result = try {
                    ApiConfig.apiGateway.changeEndSleepTime(ChangeEndSleepTime(id = sleepId, uniqueCode = code, timeStamp = endTime))
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Any status other than these three means the request is no longer authorized
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // Show the login error only once
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            }
            if (response.returnCode == "SUCCESS") {
                LogUtils.dTag(tag, "changeEndSleepTime endTime = $endTime")
            } else {
                // toString lets a null errorMsg be logged as the text "null".
                LogUtils.dTag(tag, response.errorMsg.toString())
            }
        }
    }
}
