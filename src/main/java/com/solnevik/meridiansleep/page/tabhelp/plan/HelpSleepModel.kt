/*
 * A ViewModel that fetches sleep-aid content (foot bath, therapy lists, music, sleep-ready data)
 * and uploads usage reports. dispatchEnabledPlans picks which loaders run, based on the ids of the
 * enabled plans. Each loader launches in viewModelScope, runs its request through apiCall on the
 * IO dispatcher, and posts data to its SingleLiveEvent only when the return code is SUCCESS.
 * findMusic reads only the cached musicList value, so it can find nothing until loadChanMusic has
 * posted a list.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.meridiansleep.bean.FootBath
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.bean.SleepReadyRsp
import com.solnevik.meridiansleep.bean.TheRapyInfo
import com.solnevik.meridiansleep.bean.UploadSleepReportReq
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ApiService
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated(message = "1.0.3废弃")
class HelpSleepModel(application: Application) : BaseViewModel(application) {
    /**
     * Each therapy event receives the list for its matching plan id (3, 4 or 5), set in
     * loadSleepTherapy.
     */
    var therapyType3 = SingleLiveEvent<List<TheRapyInfo>>()
    var therapyType4 = SingleLiveEvent<List<TheRapyInfo>>()
    var therapyType5 = SingleLiveEvent<List<TheRapyInfo>>()
    var sleepReady = SingleLiveEvent<SleepReadyRsp>()
    var musicList = SingleLiveEvent<List<MusicInfo>>()
    var footBath = SingleLiveEvent<FootBath>()


    fun findMusic(musicId: Int? = null): MusicInfo? {
        // An explicit musicId wins; otherwise the stored lastCanXiuId is used, and its -1 value
        // means no stored choice.
        val musicIdTemp =
            musicId ?: if (SleepSettingsStore.lastCanXiuId != -1) {
                SleepSettingsStore.lastCanXiuId
            } else {
                null
            }

        // With no id the first track is returned, otherwise the track whose id matches. For
        // example, lastCanXiuId 7 returns the track with id 7, or null if no such track is in the
        // list. An unloaded or empty list always gives null.
        return if (musicIdTemp == null) {
            if (musicList.value?.isNotEmpty() == true) {
                musicList.value?.first()
            } else {
                null
            }
        } else {
            if (musicList.value?.isNotEmpty() == true) {
                musicList.value?.find {
                    it.id == musicIdTemp
                }
            } else {
                null
            }
        }
    }

    private fun loadChanMusic() {
        viewModelScope.launch {
            val uniqueCode = UserHelper.getUniqueCode() ?: return@launch
            val response = apiCall {
                it.fetchChanMusic(uniqueCode)
            }
            if (response.returnCode == "SUCCESS") {
                musicList.postValue(response.data)
            }
        }
    }

    private fun loadFootBath() {
        viewModelScope.launch {
            // This result id only guards against a missing id; the request reads it again.
            UserHelper.getResultId() ?: return@launch

            val response = apiCall {
                it.fetchFootBath(UserHelper.getResultId())
            }
            if (response.returnCode == "SUCCESS") {
                footBath.postValue(response.data)
            }
        }
    }

    private fun loadSleepTherapy(planId: Int) {
        viewModelScope.launch {
            val response = apiCall {
                it.fetchSleepTherapy(planId)
            }
            if (response.returnCode == "SUCCESS") {
                // Data for any other plan id is dropped.
                when (planId) {
                    3 -> therapyType3.postValue(response.data)
                    4 -> therapyType4.postValue(response.data)
                    5 -> therapyType5.postValue(response.data)
                }
            }
        }
    }

    fun reportHelpSleep(planId: Int, sleepTime: Long) {
        // No upload is sent when no effective sleep id is stored.
        val number = SleepSettingsStore.getEffectiveSleepId()
        if (number != null) {
            viewModelScope.launch {
                apiCall {
                    it.uploadSleepReport(
                        UploadSleepReportReq(
                            number,
                            2,
                            null,
                            planId,
                            (sleepTime / 1000).toInt()
                        )
                    )
                }
            }
        }
    }

    fun reportMusic(musicId: Int) {
        val number = SleepSettingsStore.getEffectiveSleepId() ?: return
        viewModelScope.launch {
            apiCall {
                it.uploadSleepReport(
                    UploadSleepReportReq(
                        number,
                        3,
                        null,
                        musicId,
                        null
                    )
                )
            }
        }
    }

    fun dispatchEnabledPlans(mEnablePlanList: List<GlobalConfigPlan>) {
        // find takes the first plan with each id, so duplicate ids trigger one load. Ids outside
        // 2–6 start nothing.
        mEnablePlanList.find { it.id == 2 }?.run {
            loadFootBath()
        }
        mEnablePlanList.find { it.id == 3 }?.let {
            loadSleepTherapy(it.id)
        }
        mEnablePlanList.find { it.id == 4 }?.let {
            loadSleepTherapy(it.id)
        }
        mEnablePlanList.find { it.id == 5 }?.let {
            loadSleepTherapy(it.id)
        }
        mEnablePlanList.find { it.id == 6 }?.run {
            loadChanMusic()
        }
    }

    fun loadSleepReady() {
        viewModelScope.launch {
            val resultId = UserHelper.getResultId() ?: return@launch
            val response = apiCall {
                // The result id is narrowed to Int for the request.
                it.fetchSleepReady(resultId.toInt())
            }
            if (response.returnCode == "SUCCESS") {
                sleepReady.postValue(response.data)
            }
        }
    }
}

/**
 * Runs the request on the IO dispatcher. Any code other than SUCCESS, ERROR or LOGIN_ERROR
 * cancels the scope; LOGIN_ERROR also cancels it and handles the invalid login only once.
 */
private suspend inline fun <T> apiCall(
    crossinline request: suspend (ApiService) -> ApiResponse<T>
): ApiResponse<T> = withContext(Dispatchers.IO) {
    // Any thrown error is turned into a response and returned at once, so it skips the code checks
    // below.
    val response = try {
        request(ApiConfig.apiGateway)
    } catch (e: Throwable) {
        Log.e("ApiCaller", "request error", e)
        return@withContext ApiException.fromThrowable(e).toResponse()
    }
    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
        Log.e("ApiCaller", "request auth invalid")
        // Cancelling this scope makes withContext throw CancellationException instead of
        // returning, so the caller's launch stops before its SUCCESS check.
        cancel()
    }
    if (response.returnCode == "LOGIN_ERROR") {
        cancel()
        // tryStartRunning gates the login-error handling, so overlapping LOGIN_ERROR responses
        // post it to the UI thread only while the gate admits them.
        if (SessionState.tryStartRunning()) {
            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
        }
    }
    response
}
