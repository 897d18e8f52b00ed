/*
 * Loads recommended music for the chosen class on the IO dispatcher. On SUCCESS it records the
 * choice in history and shows the list in the activity; any other code changes nothing.
 */
package com.solnevik.meridiansleep.page.main

import com.solnevik.meridiansleep.bean.MusicClassType
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecommendMusicUpdateCoroutine(
    private val list: List<MusicClassType>,
    private val indexOfLast: Int,
    private val activity: MainActivity,
    private val uniqueCode: String
) {
    suspend operator fun invoke() {
        val resp = withContext(Dispatchers.IO) { RequestRecommendMusicCall(list, indexOfLast, uniqueCode) }
        if (resp.returnCode == "SUCCESS") {
            //保存选中音乐
            SongCollectHelper.saveHistoryType(-1, list[indexOfLast].typeId, list[indexOfLast].id)
            //设置到列表
            activity.applyMusicList(resp.data)
        }

    }
}
