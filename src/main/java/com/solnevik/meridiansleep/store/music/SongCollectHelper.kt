/*
 * Reads and writes stored sleep-music state through SleepSettingsStore: custom collections, play
 * history, the alarm and wake-up song lists, first- and second-level tabs, and the sleep timer.
 * The song lookups fall back in steps: first the matching entry, then the first entry a non-VIP
 * user may play, then a built-in default song, so they always return a MusicInfo. History updates
 * read the stored history record, change it in place and save it back. The timer popup keeps three
 * things in step: SessionState.endTimeMillis, the stored "hour_minute" text that prefills the
 * picker, and StarrySkyMusicHelper's timer.
 */
package com.solnevik.meridiansleep.store.music

import android.content.Context
import androidx.annotation.Keep
import com.solnevik.meridiansleep.bean.GroupMusicsItem
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.tabsleep.pop.MusicCollectionPop
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.MusicTimeSelectPop
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.PopupUtils

object SongCollectHelper {

    var selectedIndex = 1                    //0：暂停播放；1：列表循环；2：单曲循环；3：顺序播放

    /**
     * These constants name the values selectedIndex takes, so its default of 1 equals STATE_LOOP.
     */
    val STATE_OFF = 0
    val STATE_LOOP = 1
    val STATE_ONE = 2
    val STATE_LIST = 3

    /**
     * Turns both a null and an empty stored list into a new empty list, so callers never get null.
     */
    private fun safeMusicList(): List<MusicInfo> {
        return SleepSettingsStore.getDefaultPlayedMusics()?.takeIf { it.isNotEmpty() } ?: arrayListOf()
    }

    /**
     * Takes the songs of the first collection that has any. If no collection has songs, it builds
     * groups from the default played songs instead.
     */
    private fun findGroupMusics(list: List<MusicCollectionInfo>): List<GroupMusicsItem> {
        val index = list.indexOfFirst { !it.groupMusics.isNullOrEmpty() }
        return if (index == -1) {
            StarrySkyMusicHelper.toGroupItems(safeMusicList())
        } else {
            list[index].groupMusics!!
        }
    }

    fun showSleepTimerPop(
        context: Context,
        func: (Int, Int, Long) -> Unit,
    ) {
        var inputHour = 0
        var inputMinute = 0
        // runCatching swallows parse failures, such as text without "_" or with non-numbers. The
        // picker then opens at 0:00.
        runCatching {
            // The saved time prefills the picker only while a timer is still running. An expired
            // timer has its saved text cleared.
            if (SessionState.endTimeMillis > System.currentTimeMillis()) {
                SleepSettingsStore.doSleepCountDownMusic?.takeIf { it.isNotEmpty() }
                    ?.split("_")?.let {
                        inputHour = it[0].toInt()
                        inputMinute = it[1].toInt()
                    }
            } else {
                SleepSettingsStore.doSleepCountDownMusic = ""
            }
        }
        PopupUtils.showPopup(
            MusicTimeSelectPop(
                context,
                inputHour,
                inputMinute,
                object : MusicTimeSelectPop.TimeSelectCallback {
                    override fun callback(hour: Int, minute: Int) {
                        // 0:00 cancels the timer: the end time, the player timer and the saved
                        // text are all reset, and the callback gets zeros.
                        if (hour == 0 && minute == 0) {
                            SessionState.endTimeMillis = 0L
                            StarrySkyMusicHelper.setSleepTimer(0)
                            SleepSettingsStore.doSleepCountDownMusic = ""
                            func.invoke(
                                0,
                                0,
                                0L
                            )
                            return
                        }
                        // The total is in minutes, despite the name. For example, 1 h 30 min gives
                        // 90, so the end time is now + 5,400,000 ms, setSleepTimer gets 90, and
                        // func gets (1, 30, 5400000).
                        val hourToList = hour * 60 + minute
                        SleepSettingsStore.doSleepCountDownMusic = "${hour}_${minute}"
                        SessionState.endTimeMillis = System.currentTimeMillis() + hourToList * 60 * 1000
                        StarrySkyMusicHelper.setSleepTimer(hourToList)
                        func.invoke(
                            hour,
                            minute,
                            (hourToList * 60).toLong() * 1000
                        )
                    }
                }
            )
        )
    }

    @Keep
    interface OnCollectionEvent {
        fun onAdd()
        fun onRename()
        fun onDelete()
    }

    /**
     * Ignores VIP status: an unknown id falls back to the first alarm song, and an empty list
     * gives the default song.
     */
    fun findMusicById(musicId: Int): MusicInfo {
        val list = SleepSettingsStore.getClockMusicList()
        if (list.isNullOrEmpty()) {
            return createDefaultMusic()
        }
        return list.find { it.id == musicId } ?: list.first()
    }

    /**
     * Unlike findMusicById, this never returns a VIP-only song to a non-VIP user. Such a user gets
     * the first free song, or the default song if every song needs VIP.
     */
    fun findPlayableMusic(musicId: Int = SleepSettingsStore.getClockWakeUpConfig().clockMusicId): MusicInfo {
        val list = SleepSettingsStore.getClockMusicList()
        if (list.isNullOrEmpty()) {
            return createDefaultMusic()
        }
        val info = list.find { it.id == musicId }
        if (info == null) {
            return if (!UserHelper.isVip()) {
                list.firstOrNull { !it.isNeedVip } ?: createDefaultMusic()
            } else {
                list.first()
            }
        }
        if (info.isNeedVip && !UserHelper.isVip()) {
            return list.firstOrNull { !it.isNeedVip } ?: createDefaultMusic()
        }
        return info
    }

    /**
     * Returns the first collection whose id matches, or null when none matches or nothing is
     * stored.
     */
    fun findCollectionById(collectionId: Int): MusicCollectionInfo? {
        val list = SleepSettingsStore.getCustomCollect()
        val collection = list?.filter { it.id == collectionId }
        return if (collection.isNullOrEmpty()) {
            null
        } else {
            collection.first()
        }
    }

    fun findLastCollection(): MusicCollectionInfo? {
        val list = SleepSettingsStore.getCustomCollect()
        return list?.lastOrNull()
    }

    fun createDefaultMusic() = MusicInfo(
        10086,
        "默认歌曲",
        "https://media.example/soundscape0109/shuqin.mp3",
        120,
        0,
        "默认"
    )

    fun getTypeId(): Int? {
        return SleepSettingsStore.getMusicHistory().typeId
    }

    /**
     * Order of choice: no stored collections gives the default played songs; then the songs of the
     * collection saved in history, if it has any; then the first collection that has songs, via
     * findGroupMusics.
     */
    fun getCurrentMusicList(): List<MusicInfo> {
        val list = SleepSettingsStore.getCustomCollect()
        val history = SleepSettingsStore.getMusicHistory()
        if (list.isNullOrEmpty()) {
            return safeMusicList()
        }
        history.collectionId?.let { collectionId ->
            val collection = list.find { it.id == collectionId }
            if (!collection?.groupMusics.isNullOrEmpty()) {
                return StarrySkyMusicHelper.toMusicInfoList(collection!!.groupMusics!!)
            }
        }
        return StarrySkyMusicHelper.toMusicInfoList(findGroupMusics(list))
    }

    fun getHistoryId(): Int? {
        return SleepSettingsStore.getMusicHistory().id
    }

    /**
     * Same as findMusicById, but searches the wake-up song list.
     */
    fun findRefreshMusicById(musicId: Int): MusicInfo {
        val list = SleepSettingsStore.getWakeUpMusicList()
        if (list.isNullOrEmpty()) {
            return createDefaultMusic()
        }
        return list.find { it.id == musicId } ?: list.first()
    }

    /**
     * Same VIP fallback as findPlayableMusic, but over the wake-up list and with the stored
     * refresh song id as default.
     */
    fun findRefreshPlayableMusic(musicId: Int = SleepSettingsStore.getClockWakeUpConfig().refreshMusicId): MusicInfo {
        val list = SleepSettingsStore.getWakeUpMusicList()
        if (list.isNullOrEmpty()) {
            return createDefaultMusic()
        }
        val info = list.find { it.id == musicId }
        if (info == null) {
            return if (!UserHelper.isVip()) {
                list.firstOrNull { !it.isNeedVip } ?: createDefaultMusic()
            } else {
                list.first()
            }
        }
        if (info.isNeedVip && !UserHelper.isVip()) {
            return list.firstOrNull { !it.isNeedVip } ?: createDefaultMusic()
        }
        return info
    }

    fun isMusicCollected(musInfo: MusicInfo): Boolean {
        return runCatching {
            val list = SleepSettingsStore.getCustomCollect()
            // A combined song matches by collectMusicId, any other song by id, always against the
            // first store song of each group. A group with no store songs makes first() throw,
            // which getOrDefault turns into false.
            val isCollected: Boolean = if (musInfo.isCombineMusic) {
                val music = list?.find {
                    it.groupMusics?.find { it.storeMusics.first().collectMusicId == musInfo.collectMusicId } != null
                }
                music !== null
            } else {
                val music = list?.find {
                    it.groupMusics?.find { it.storeMusics.first().id == musInfo.id } != null
                }
                music !== null
            }
            isCollected
        }.getOrDefault(false)
    }

    fun setCollectionId(collectionId: Int) {
        // The stored history record is changed in place and written back, so its other fields keep
        // their values.
        SleepSettingsStore.setMusicHistory(SleepSettingsStore.getMusicHistory().apply {
            this.collectionId = collectionId
        })
    }

    fun saveHistoryType(
        typeFirstId: Int,
        typeId: Int,
        id: Int,
    ) {
        SleepSettingsStore.setMusicHistory(SleepSettingsStore.getMusicHistory().apply {
            this.typeId = typeId
            this.typeFirstId = typeFirstId
            this.id = id
        })
    }

    fun saveLastSong(songId: Int, indexForCollection: Int) {
        SleepSettingsStore.setMusicHistory(SleepSettingsStore.getMusicHistory().apply {
            // Each call resets lastMusicType to 0, along with the song id and its position in the
            // collection.
            this.lastMusicType = 0
            this.lastSongId = songId
            this.indexForCollection = indexForCollection
        })
    }

    /** The backend's first-level music types: 1 five tones, 2 nature sounds. */
    fun fiveTypeId() = 1
    val natureTypeId = 2

    /** The five-tone lists and the nature list redraw each other (MusicListFragment). */
    val collectionTypeId get() = fiveTypeId()

    /** First-level type of the five-tone lists. */
    fun getMusicSource() = fiveTypeId()

    /** The first-level tab last played from. */
    fun defaultTypeId() = SleepSettingsStore.lastFirstTabId

    /** The five-tone second-level tab last played from, or null. */
    fun getLastTypeId(): Int? = SleepSettingsStore.lastFiveSecondTabId.takeIf { it != -1 }

    /**
     * The second-level tab is remembered only for the five-tone type. Other first-level types
     * leave lastFiveSecondTabId unchanged.
     */
    fun saveTypes(firstTypeId: Int, secondTypeId: Int) {
        SleepSettingsStore.lastFirstTabId = firstTypeId
        if (firstTypeId == fiveTypeId()) SleepSettingsStore.lastFiveSecondTabId = secondTypeId
    }

    /** After the server dropped a song from the collections (storeMusic type 1), drops it from the stored ones. */
    fun addCollect(musicId: Int, collectionId: Int?) {
        // Returns without writing when nothing is stored.
        val list = SleepSettingsStore.getCustomCollect() ?: return
        // A null collectionId matches every collection, so the song is removed from all of them.
        // Groups are matched by the id of their first store song. The pruned list is then saved
        // back.
        list.filter { collectionId == null || it.id == collectionId }
            .forEach { c -> c.groupMusics?.removeAll { it.storeMusics.firstOrNull()?.id == musicId } }
        SleepSettingsStore.setCustomCollect(list)
    }

    /** Opens the collection picker for the player's current song; the callback gets the collection id. */
    fun collect(context: Context, onCollected: (Int) -> Unit) {
        // Returns without showing anything when the player has no current song.
        val music = StarrySkyMusicHelper.currentSongInfo?.let { StarrySkyMusicHelper.parseMusicInfo(it) } ?: return
        PopupUtils.showPopup(MusicCollectionPop(context, music, "音乐播放器", onCollected))
    }
}
