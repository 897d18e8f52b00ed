/*
 * Loads this user's music categories on a background thread, maps each item to a FirstType with a
 * non-null name, and hands the list to observers through a one-shot live event. A failed request
 * or an "ERROR" reply shows its message as a short toast instead. Any other reply code cancels the
 * request, so nothing is posted. resultIdEvent is a separate channel that only postResultId fills.
 */
package com.solnevik.meridiansleep.page.tabsleep.help.music

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.meridiansleep.bean.FirstType
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicMasajiModel(application: Application) : BaseViewModel(application) {

    /**
     * Posted to only when the reply code is "SUCCESS"; the list may be null if the reply carried
     * no data.
     */
    var firstTypesEvent = SingleLiveEvent<List<FirstType>>()
    var resultIdEvent = SingleLiveEvent<Int>()

    fun getFootBathMusic() {
        // Read before the coroutine starts, so the id current at call time is sent, as a string.
        val userId = UserHelper.getResultId()
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                val result: ApiResponse<List<FirstType>> = try {
                    ApiConfig.apiGateway.fetchPentatonicMusic(userId.toString())
                    .run { ApiResponse(returnCode, errorMsg, data?.map { FirstType(it.id, it.name ?: "", it.recommendFlag) }) }
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown error becomes a response instead, so it reaches the toast branch
                    // below and not the event.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Any code other than SUCCESS or ERROR means the authorization is no longer valid
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Cancelling here makes withContext end with a cancellation, so neither the
                    // event nor the toast below runs.
                    cancel()
                }
                result
            }
            if (response.returnCode == "SUCCESS") {
                firstTypesEvent.postValue(response.data)
            } else {
                ToastUtils.showShort(response.errorMsg)
            }
        }
    }

    fun postResultId(id: Int) {
        // postValue may be called from any thread; observers receive the id on the main thread.
        resultIdEvent.postValue(id)
    }
}
