/*
 * Drives a second, looping player that layers one track under a combined song whose playback
 * stages are reported to onStageChanged. intercept skips songs marked for the other player. A
 * common-tagged combined song that is free, or heard by a VIP, goes to prepareCombined, which
 * parses its HEADER_MUSIC_INFO JSON and prepares the shortest group track. On PLAYING of
 * combineSong the prepared track starts, on PLAYING of any other song the second player is stopped
 * and released, and on PAUSE of combineSong it pauses. combineSong, preparedSong and currentPlayer
 * are shared state, so intercept must run before the matching PLAYING stage arrives.
 */
package app.player

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.ReportUtils
import app.sleep.config.AppConfig

object PlayerControlHelper {

    val TAG = "PlayerControlHelper"
    /**
     * Set by prepareCombined. A reported song equal to it starts or pauses the second player.
     */
    var combineSong: SongInfo? = null
    /**
     * The shortest group track, converted with toSongInfo(true), held until combineSong reports
     * PLAYING.
     */
    var preparedSong: SongInfo? = null
    private var currentPlayer: com.lzx.starrysky.control.PlayerControl? = null
    private val playerList: MutableList<com.lzx.starrysky.control.PlayerControl> = mutableListOf()
    /**
     * Builds the player lazily under this object's lock and sets repeat-one so the layered track
     * loops. After releasePlayer nulls it, the next call builds a fresh one.
     */
    private fun obtainPlayer(): com.lzx.starrysky.control.PlayerControl {
        synchronized(this@PlayerControlHelper) {
            if (currentPlayer == null) {
                currentPlayer = createPlayer().apply {
                    setRepeatMode(com.lzx.starrysky.control.RepeatMode.REPEAT_MODE_ONE, true)
                }
            }
            return currentPlayer!!
        }
    }

    fun seek(position: Long, flag: Boolean = false) {
    }

    /**
     * Releases each player in playerList and empties the list, then releases currentPlayer as
     * well.
     */
    fun releaseAll() {
        if (playerList.isNotEmpty()) {
            playerList.forEach {
                it.release()
            }
        }
        playerList.clear()
        releasePlayer()
    }

    fun createPlayer(): com.lzx.starrysky.control.PlayerControl {
        return com.lzx.starrysky.control.PlayerControl.Builder(false).run {
            setOpenCache(true)
            // 1024 * 1024 * 1024 bytes gives a 1 GiB cache.
            setCacheMaxBytes(1024 * 1024 * 1024L)
            setCacheDestFileDir(App.appContext.externalCacheDir?.absolutePath + "/000StarrySkyMusicCache/")
            setPlayback(com.lzx.starrysky.playback.ExoPlayback(App.appContext, null, false))

            build()
        }
    }

    fun onStageChanged(stage: PlaybackStage, songInfo: SongInfo) {
        // Only PLAYING and PAUSE act, and every other stage is ignored.
        when (stage.stage) {
            "SWITCH" -> {}
            "IDLE" -> {}
            "BUFFERING" -> {}
            "PLAYING" -> {
                handlePlaying(songInfo)
            }

            "PAUSE" -> {
                onPause(songInfo)
            }

            "ERROR" -> {}
        }
    }

    private fun handlePlaying(it: SongInfo) {
        //这条是组合音的开始播放
        if (it == combineSong) {
            ReportUtils.report("20025", mapOf("type" to "组合音"))
            obtainPlayer().playMusicByInfo(preparedSong)
        } else {
            // A different song is playing, so a still-running layer is stopped and dropped.
            if (obtainPlayer().isPlaying()) {
                obtainPlayer().stopMusic()
                releasePlayer()
            }
        }
    }

    fun intercept(songInfo: SongInfo) {

        if (isOtherPlayerSong(songInfo)) {
            LogUtils.dTag(TAG, "该条数据是其他播放器需要播放的 = ${GsonUtils.toJson(songInfo)}")
            return
        }

        // A missing flag is null, which differs from "1", so the song counts as free.
        val vipMusicFlag = songInfo.headData?.get("vipMusicFlag")
        if (songInfo.headData?.get(AppConfig.musicTag) == AppConfig.musicTagCommon) {
            //付费用户才能继续播下去
            if (vipMusicFlag != "1" || UserHelper.isVip()) {
                //组合音的交付
                LogUtils.dTag(TAG, "CombineMusicInterceptor = ${GsonUtils.toJson(songInfo)}")
                if (isCombineSong(songInfo)) {
                    prepareCombined(songInfo)
                }
            }
        }


    }

    private fun prepareCombined(it: SongInfo) {
        combineSong = it
        LogUtils.dTag(TAG, "合并的实体 = ${GsonUtils.toJson(combineSong)}")
        val playerInfo =
            GsonUtils.fromJson(it.headData?.get("HEADER_MUSIC_INFO"), MusicInfo::class.java)
        obtainPlayer().run {
            val storeList = playerInfo.groupItem?.storeMusics
            if (storeList != null) {
                LogUtils.dTag(TAG, "合并的歌曲列表 = ${GsonUtils.toJson(storeList)}")
                // 且序列中的时长降序
                if (storeList.size > 1) {
                    // Sorts by duration descending, so 120, 600, 300 becomes 600, 300, 120, and
                    // last() then picks 120. A single item skips the sort, and an empty list makes
                    // last() throw NoSuchElementException.
                    storeList.sortWith(DurationComparator())
                }
                preparedSong = storeList.last().toSongInfo(true)

                LogUtils.dTag(TAG,  "prepareByInfo = ${GsonUtils.toJson(preparedSong)}")

                // Runs on the player from obtainPlayer and loads the track without starting it
                // until handlePlaying.
                prepareByInfo(preparedSong!!)
            }
        }
    }

    private fun releasePlayer() {
        currentPlayer?.let {
            LogUtils.dTag("PlayerControlHelper", "release")
            // Stops before release, then nulls the field so obtainPlayer builds a new player.
            if (it.isPlaying()) {
                it.stopMusic()
            }
            it.release()
            currentPlayer = null
        }
    }

    fun isCombineSong(songInfo: SongInfo): Boolean {
        // The header must hold exactly the string form of AppConfig.combineMusicType.
        return songInfo.headData?.get("HEADER_IS_COMBINE") == AppConfig.combineMusicType.toString()
    }

    fun isOtherPlayerSong(songInfo: SongInfo): Boolean {
        return songInfo.headData?.get(AppConfig.otherPlayer) == AppConfig.otherPlayerFlag
    }

    fun onPause(songInfo: SongInfo) {
        if (songInfo == combineSong) {
            obtainPlayer().pauseMusic()
        }
    }
}
