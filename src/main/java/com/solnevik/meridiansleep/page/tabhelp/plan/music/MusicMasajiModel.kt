/*
 * Loads the music categories for the current user and hands them to observers such as
 * FiveFragment. getFootBathMusic starts a coroutine that runs apiCall on the IO dispatcher.
 * apiCall keeps only the top-level entry matching SongCollectHelper.fiveTypeId() and turns its
 * children into FirstType items. A SUCCESS result is posted to typesLiveData, and any other result
 * is shown as a toast; idLiveData only relays ids passed to postSelectedId.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.music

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
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MusicMasajiModel(application: Application): BaseViewModel(application) {

    var typesLiveData = SingleLiveEvent<List<FirstType>>()
    var idLiveData = SingleLiveEvent<Int>()

    fun getFootBathMusic() {
        val id = UserHelper.getResultId()
        viewModelScope.launch{
            val r = apiCall(id)
            if (r.returnCode == "SUCCESS") {
                typesLiveData.postValue(r.data)
            } else {
                ToastUtils.showShort(r.errorMsg)
            }
        }
    }

    fun postSelectedId(id: Int) {
        idLiveData.postValue(id)
    }
    private suspend fun apiCall(id: Int?): ApiResponse<List<FirstType>> {
        return withContext(Dispatchers.IO) {
            val response = try {
                // The id is sent as text, so a null id becomes "null"; when no entry matches or
                // data is absent, the result carries null data, and missing names become empty
                // strings.
                ApiConfig.apiGateway.fetchPentatonicMusic(id.toString())
                    .run { ApiResponse(returnCode, errorMsg, data?.find { it.id == SongCollectHelper.fiveTypeId() }?.children?.map { FirstType(it.id, it.name ?: "", it.recommendFlag) }) }
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                // Network or parsing failures become an error response instead of propagating, so
                // the caller still receives a result to inspect.
                return@withContext ApiException.fromThrowable(e).toResponse()
            }
            // Any status other than SUCCESS or ERROR means the authorization is invalid
            if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                Log.e("ApiCaller", "request auth invalid")
                // Cancelling the enclosing scope makes withContext throw CancellationException
                // instead of returning, so getFootBathMusic neither posts data nor shows a toast.
                cancel()
            }
            response
        }
    }
}
