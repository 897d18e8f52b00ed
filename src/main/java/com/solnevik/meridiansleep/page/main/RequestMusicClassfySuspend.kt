/*
 * Loads music class types on the IO dispatcher and saves a successful, non-empty list to
 * SleepSettingsStore. A thrown request error becomes an error response instead of propagating.
 * Unknown return codes and LOGIN_ERROR cancel the block's coroutine, and LOGIN_ERROR also posts
 * the login prompt to the UI thread.
 */
package com.solnevik.meridiansleep.page.main

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.meridiansleep.bean.MusicClassType
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend fun RequestMusicClassfySuspend(versionCode: Int?){
    val resultBean: ApiResponse<List<MusicClassType>> = withContext(Dispatchers.IO){
        val response = try {
            val service = ApiConfig.apiGateway
            // A null versionCode is sent as the string "null".
            service.fetchPentatonicMusic(versionCode.toString())
        } catch (throwable: Throwable) {
            Log.e("ApiCaller", "request error", throwable)
            return@withContext ApiException.fromThrowable(throwable).toResponse()
        }
        if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
            Log.e("ApiCaller", "request auth invalid")
            // cancel() does not stop execution here, so the checks below still run and response is
            // still the block's last value.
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
    // An empty list is not stored, so an empty reply never overwrites the saved types.
    if (resultBean.returnCode == "SUCCESS" && listData != null && listData.isNotEmpty()) {
        SleepSettingsStore.setMusicTypeList(listData)
    }
}
