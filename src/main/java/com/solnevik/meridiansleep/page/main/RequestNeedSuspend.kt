/*
 * Fetches music collections for uniqueCode on the IO dispatcher and saves a successful, non-null
 * list with SleepSettingsStore.setCustomCollect. Thrown request errors become an error response
 * rather than being rethrown. Return codes other than SUCCESS, ERROR and LOGIN_ERROR, and
 * LOGIN_ERROR itself, cancel the block's coroutine. LOGIN_ERROR also shows the login prompt on the
 * UI thread when SessionState allows it.
 */
package com.solnevik.meridiansleep.page.main

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun RequestNeedSuspend(uniqueCode: String){
    val resultBean: ApiResponse<List<MusicCollectionInfo>> = withContext(Dispatchers.IO){
        val response = try {
            val service = ApiConfig.apiGateway
            service.fetchMusicDirs(uniqueCode)
        } catch (throwable: Throwable) {
            Log.e("ApiCaller", "request error", throwable)
            // The early return makes this converted response the block's result and skips the
            // return-code checks.
            return@withContext ApiException.fromThrowable(throwable).toResponse()
        }
        if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
            Log.e("ApiCaller", "request auth invalid")
            cancel()
        }
        if (response.returnCode == "LOGIN_ERROR") {
            cancel()
            // Only one login-error prompt is shown at a time
            if (SessionState.tryStartRunning()) {
                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
            }
        }
        response
    }
    val listData = resultBean.data
    // Unlike the class-type request, an empty list still passes this check and is stored.
    if (resultBean.returnCode == "SUCCESS" && listData != null) {
        SleepSettingsStore.setCustomCollect(listData)
    }
}
