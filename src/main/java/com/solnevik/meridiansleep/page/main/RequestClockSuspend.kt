/*
 * Fetches the clock music list on the IO dispatcher and stores it in SleepSettingsStore only when
 * the reply is SUCCESS with non-null data.
 */
package com.solnevik.meridiansleep.page.main

import com.solnevik.meridiansleep.ext.SleepSettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RequestClockSuspend(){
    val resultBean = withContext(Dispatchers.IO){
        requestClockMusicRequest()
    }
    val listData = resultBean.data
    if (resultBean.returnCode == "SUCCESS" && listData != null) {
        SleepSettingsStore.setClockMusicList(listData)
    }
}
