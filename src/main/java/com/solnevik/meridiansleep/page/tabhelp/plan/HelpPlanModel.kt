/*
 * Loads sleep-aid content from the API gateway into SingleLiveEvent fields for the screen to
 * observe, and reports the chosen plan or music back to the server. Each loader launches on
 * viewModelScope, runs its request on Dispatchers.IO, turns a thrown error into a response, and
 * posts data only when returnCode is SUCCESS. LOGIN_ERROR and unknown codes cancel the request,
 * and SessionState decides whether the login error prompt is shown. loadByType sends a numeric
 * type to the matching loader, and findMusic can only answer after chanMusic has been filled.
 * Countdown settings are read and written through SleepSettingsStore with no network call.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.meridiansleep.bean.CountDownInfo
import com.solnevik.meridiansleep.bean.FootBath
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.bean.SleepReadyRsp
import com.solnevik.meridiansleep.bean.TheRapyInfo
import com.solnevik.meridiansleep.bean.UploadSleepReportReq
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own besides the observable fields; persisted values such as the last music
 * id and the countdowns live in SleepSettingsStore and UserHelper.
 */
class HelpPlanModel(application: Application) : BaseViewModel(application) {

    //助眠疗法 live
    var therapyListA = SingleLiveEvent<List<TheRapyInfo>>()
    /**
     * therapyListA, this field and therapyListC receive the lists for types 3, 4 and 5 in that
     * order; only loadSleepTherapy posts to them.
     */
    var therapyListB = SingleLiveEvent<List<TheRapyInfo>>()
    var therapyListC = SingleLiveEvent<List<TheRapyInfo>>()

    //助眠准备
    var sleepReady = SingleLiveEvent<SleepReadyRsp>()

    //蝉修列表
    var chanMusic = SingleLiveEvent<List<MusicInfo>>()

    //泡脚方案
    var footBath = SingleLiveEvent<FootBath>()

    /**
     * Private, so it is reached only through loadByType, which passes only 3, 4 or 5 here.
     */
    private fun loadSleepTherapy(type: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.fetchSleepTherapy(type = type)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Returns straight out of withContext and skips the status checks below; the
                    // converted response is posted only if its returnCode is SUCCESS.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 未知状态视为鉴权失效
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // cancel() cancels the withContext scope, so the response returned below is
                    // dropped and the coroutine ends with a CancellationException before the
                    // SUCCESS check runs.
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // The flag lets only the first LOGIN_ERROR hand ShowLoginErrorRunnable to
                    // ThreadUtils.runOnUiThread; while it stays true, later login errors from any request here skip
                    // it.
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
            // An ERROR code passes the checks above without cancelling, and nothing is posted for
            // it, so observers simply get no update.
            if (result.returnCode == "SUCCESS") {
                // For example, type 4 posts to therapyListB; any other type would post nothing,
                // even on success.
                when (type) {
                    3 -> therapyListA.postValue(result.data)
                    4 -> therapyListB.postValue(result.data)
                    5 -> therapyListC.postValue(result.data)
                    else -> {}
                }
            }
        }
    }


    fun loadSleepReady() {
        viewModelScope.launch {
            // Without a stored result id no request is sent and sleepReady is left untouched.
            val sleepId = UserHelper.getResultId()?.toInt() ?: return@launch
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.fetchSleepReady(resultId = sleepId)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 未知状态视为鉴权失效
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
            if (result.returnCode == "SUCCESS") {
                sleepReady.postValue(result.data)
            }
        }
    }

    private fun loadChanMusic() {
        viewModelScope.launch {
            // A missing unique code stops the load before any request is made.
            val uniqueCode = UserHelper.getUniqueCode() ?: return@launch
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.fetchChanMusic(uniqueCode = uniqueCode)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 未知状态视为鉴权失效
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
            if (result.returnCode == "SUCCESS") {
                chanMusic.postValue(result.data)
            }
        }
    }

    private fun loadFootBath() {
        viewModelScope.launch {
            // The result id is needed both here and in loadSleepReady; here a null id likewise
            // skips the request.
            val resultId = UserHelper.getResultId() ?: return@launch
            val sleepId = resultId.toInt()
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.fetchFootBath(resultId = sleepId)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 未知状态视为鉴权失效
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
            if (result.returnCode == "SUCCESS") {
                footBath.postValue(result.data)
            }
        }
    }

    /**
     * Type 2 loads the foot bath plan, types 3 to 5 the therapy lists, and type 6 the chan music
     * list. Any other value does nothing.
     */
    fun loadByType(type: Int) {
        when (type) {
            3, 4, 5 -> {
                loadSleepTherapy(type)
            }
            6 -> {
                loadChanMusic()
            }
            2 -> {//泡脚列表
                loadFootBath()
            }
            else -> {

            }
        }
    }


    //查找蝉修最新进度
    fun findMusic(id: Int? = null): MusicInfo? {
        // An explicit id always wins. The stored last id is used only when no id is given and the
        // store does not hold -1, the value meaning nothing was saved.
        val musicLastId =
            if (id == null && SleepSettingsStore.lastCanXiuId != -1) SleepSettingsStore.lastCanXiuId else id
        if (musicLastId == null) {
            // The returns inside let exit findMusic itself. With no target id, a non-VIP user gets
            // the first entry whose isNeedVip is false, or null if all need VIP, and a VIP user
            // gets the first entry.
            return chanMusic.value?.let {
                if (it.isNotEmpty()) {
                    if (!UserHelper.isVip()) {
                        return it.firstOrNull { m -> !m.isNeedVip }
                    } else {
                        return it.first()
                    }
                }
                return null
            }
        } else {
            return chanMusic.value?.let {
                if (it.isNotEmpty()) {
                    // Example: with list [id 1 needs VIP, id 2 free] and target 7, no match is
                    // found, so a non-VIP user falls through to id 2 and a VIP user to id 1.
                    val lastMusic = it.firstOrNull { m -> m.id == musicLastId }
                    if (lastMusic != null) {
                        return lastMusic
                    }
                    if (!UserHelper.isVip()) {
                        return it.firstOrNull { m -> !m.isNeedVip }
                    } else {
                        return it.first()
                    }
                }
                // Reached when the list is empty; a null list makes the whole let, and so
                // findMusic, return null.
                return null
            }
        }
    }


    /**
     * Looks the id up in the saved countdowns. For an unknown id it returns a fresh CountDownInfo
     * of 0 hours and 15 minutes, which is not saved.
     */
    fun getCountDownInfo(id: Int): CountDownInfo {
        val list = SleepSettingsStore.getSavedCountDownInfos()
        val info = list.indexOfFirst { it.id == id }
        return if (info == -1) {
            CountDownInfo(id, 0, 15)
        } else {
            list[info]
        }
    }

    //保存当前助眠方案
    fun reportHelpSleep(planId: Int, timeS: Long) {
        // With no effective sleep id the report is not sent at all.
        val skepId = SleepSettingsStore.getEffectiveSleepId() ?: return
        viewModelScope.launch {
            // The response is not used after this block; it only drives the same cancel and login
            // error handling as the loaders.
            withContext<ApiResponse<String>>(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.uploadSleepReport(
                        UploadSleepReportReq(
                            skepId,
                            2,//固定
                            null,
                            planId,
                            (timeS / 1000).toInt()
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 未知状态视为鉴权失效
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
        }
    }


    //上报所选音乐
    fun reportMusic(musicId: Int) {
        // Like reportHelpSleep, this sends nothing when there is no effective sleep id.
        val skepId = SleepSettingsStore.getEffectiveSleepId() ?: return
        viewModelScope.launch {
            withContext<ApiResponse<String>>(Dispatchers.IO) {
                val response = try {
                    // Uses the same request type as reportHelpSleep, with the fixed value 3
                    // instead of 2, the music id in the slot that holds the plan id there, and no
                    // duration.
                    ApiConfig.apiGateway.uploadSleepReport(
                        UploadSleepReportReq(
                            skepId,
                            3,//固定
                            null,
                            musicId,
                            null
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 未知状态视为鉴权失效
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
        }
    }


    /**
     * Read, change, write back: the saved list is changed in place and then stored whole, so the
     * change persists only through the setCountDownInfos call at the end.
     */
    fun updateCountDown(id: Int, hour: Int, minute: Int) {
        val list = SleepSettingsStore.getSavedCountDownInfos()
        val info = list.indexOfFirst { it.id == id }
        // An unknown id is added as a new entry. For a known id, e.g. id 5 saved as 0:15, calling
        // with 1 and 30 updates that entry to 1:30 without adding a duplicate.
        if (info == -1) {
            list.add(CountDownInfo(id, hour, minute))
        } else {
            list[info].hour = hour
            list[info].minute = minute
        }
        SleepSettingsStore.setCountDownInfos(list)
    }


}
