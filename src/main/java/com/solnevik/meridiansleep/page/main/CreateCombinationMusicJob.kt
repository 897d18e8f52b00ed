/*
 * Requests a user's music collections off the main thread and stores a successful, non-null result
 * as the custom collection. When needPlay is set, it then starts playing the last collection from
 * its first track.
 */
package com.solnevik.meridiansleep.page.main

import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun createCombinationMusicJob(
    needPlay: Boolean,
    uniqueCode: String
) {
    val response = withContext(Dispatchers.IO) {
        createCombinationMusicRequest(uniqueCode)
    }
    val data = response.data
    // Any other return code, or a missing payload, leaves the stored collection untouched and
    // skips playback.
    if (response.returnCode != "SUCCESS" || data == null) return
    SleepSettingsStore.setCustomCollect(data)
    if (!needPlay) return
    runCatching {
        val collect = SongCollectHelper.findLastCollection()
        val groupMusics = collect?.groupMusics ?: return@runCatching
        MusicPlayManager.playSongList(StarrySkyMusicHelper.toMusicInfoList(groupMusics), 0)
    }
}
