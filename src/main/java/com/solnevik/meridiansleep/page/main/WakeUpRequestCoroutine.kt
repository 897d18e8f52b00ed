/*
 * Fetches the wake-up music list on the IO dispatcher and stores it only when the call succeeds
 * with data.
 */
package com.solnevik.meridiansleep.page.main

import com.solnevik.meridiansleep.ext.SleepSettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class WakeUpRequestCoroutine(private val secondId: Ref.IntRef) {
    suspend operator fun invoke() {
        val logic = FetchMusicInfoListCall(secondId)
        // The call may cancel this withContext scope on unexpected or login-error codes.
        val resp = withContext(Dispatchers.IO) { logic(this) }
        if (resp.returnCode == "SUCCESS" && resp.data != null) {
            SleepSettingsStore.setWakeUpMusicList(resp.data!!)
        }
    }
}
