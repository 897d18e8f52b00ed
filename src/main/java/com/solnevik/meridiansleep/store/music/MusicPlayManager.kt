/*
 * Keeps one app-wide music playlist and its playback state on top of StarrySkyMusicHelper, and
 * decides what a play button press should do. The list is held twice: as MusicInfo entries, and as
 * the SongInfo list built from them, which is what the player receives. PlayProgressListener and
 * StageChangeListener feed player events back into the shared fields (current song, index, playing
 * flag, saved position) and pass them on to every registered PlayerCallback. A separate
 * single-song background track is told apart from list songs by a "bg" prefix on its song id.
 */
package com.solnevik.meridiansleep.store.music

import android.content.Context
import app.sleep.config.AppConfig
import com.lzx.starrysky.OnPlayProgressListener
import app.player.PlayerControlHelper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.findAppCompatActivity
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowManager

object MusicPlayManager {
    val TAG= "MusicPlayManager"
    val userPlayerTag = "USER_PLAYER_TAG" //用户自己选择使用的播放器

    private var songList = listOf<SongInfo>()
    private var musicInfoList: List<MusicInfo> = mutableListOf()
    private var currentIndex: Int = 0
    private var isPlaying: Boolean = false

    // 当前选中的歌曲
    private var currentSong: SongInfo? = null
    private var seekPosition = 0L //当前选中歌曲的播放位置(毫秒)

    //用户是否播放过，因为第一次进入app时没有播放过，要播放上一次的音乐或默认音乐
    private var userPlayed = false

    //进度是否暂停
    var isProgressSuspended = false

    /**
     * Runs once, when the object is first touched, so the list is filled before any playback call.
     */
    init {
        songList = StarrySkyMusicHelper.toSongInfosWithHeader(SongCollectHelper.getCurrentMusicList())
        musicInfoList = SongCollectHelper.getCurrentMusicList()
    }

    /**
     * Callbacks are keyed by tag, so registering the same tag again replaces the older listener
     * rather than adding a second one.
     */
    fun addCallback(tag:String,listener: PlayerCallback){
        if(callbacks.contains(tag)){
            callbacks.remove(tag)
        }
        callbacks[tag] = listener
    }

    fun removeCallback(tag:String){
        callbacks.remove(tag)
    }

    fun clearCallbacks(){
        callbacks.clear()
    }

    private val callbacks: MutableMap<String,PlayerCallback> = mutableMapOf()

    private val progressListener = PlayProgressListener()
    private val stageListener = StageChangeListener()

    /**
     * The saved position is used by playSong and playLastSong to resume a song, and is overwritten
     * by progress events.
     */
    fun setStartPosition(position:Long){
        seekPosition = position
    }

    /**
     * Resets the index to 0 and rebuilds the player list from the new MusicInfo list, so both
     * lists stay in the same order.
     */
    fun updateSongList(list: List<MusicInfo>) {
        LogUtils.dTag(TAG,"updateSongList  list = ${list.size}")
        currentIndex = 0
        this.musicInfoList = list
        val result = StarrySkyMusicHelper.toSongInfosWithHeader(musicInfoList)
        songList = result
    }

    /**
     * Selects a song and notifies callbacks without starting playback; an index outside the list
     * throws here.
     */
    fun preparePlayList(list: List<MusicInfo>, index: Int) {
        updateSongList(list)
        currentIndex = index
        currentSong = musicInfoList[index].toSongInfo()
        notifyPlayStart()
        StarrySkyMusicHelper.addStageListener(stageListener)
    }

    /**
     * Always replaces the list before playing; an out-of-range index only fails silently in the
     * report step, not in the call to playList.
     */
    fun playSongList(list: List<MusicInfo>, index: Int) {
        userPlayed = true
        //不存在list中，则替换
        updateSongList(list)
        currentIndex = index
        try {
            if(PlayerControlHelper.isCombineSong(songList[index])){
                ReportUtils.report("20024", mapOf("type" to "组合音乐"))
            }
        } catch (e: Throwable) {
        }
        StarrySkyMusicHelper.playList(songList, index, repeatMode = SleepSettingsStore.playerModelForCommon, playProgressListener = progressListener, playbackStageListener = stageListener, tag = userPlayerTag)
    }

    /**
     * If the list is empty, list[0] throws, because falling back to index 0 does not help there.
     */
    fun playSong(context: Context) {
        val list = songList
        userPlayed = true
        // 下标越界时播放第一首
        val index = if (currentIndex in list.indices) currentIndex else 0
        val targetSong = list[index]
        try {
            if(PlayerControlHelper.isCombineSong(targetSong)){
                ReportUtils.report("20024", mapOf("type" to "组合音乐"))
            }
        } catch (e: Throwable) {
        }
        // For a VIP song and a non-VIP user, only the audition popup is shown, and nothing is
        // played.
        if( isVipSong(targetSong) && !UserHelper.isVip()){
            //vip 歌曲且用户不是 vip 时弹出试听弹窗
            PopupUtils.showPopup(
                AuditionMusicPop(
                    context,
                    targetSong ,
                    getPlayEventCode(context),
                    getVipEventCode(context)
                )
            )
        }else{
            // Copied into a local before playList, because a SWITCH stage sets the field back to 0
            // and the saved position would be lost.
            val seekPosition = seekPosition
            StarrySkyMusicHelper.playList(list, index, repeatMode = SleepSettingsStore.playerModelForCommon, playProgressListener = progressListener, playbackStageListener = stageListener, tag = userPlayerTag)
            StarrySkyMusicHelper.seekTo(seekPosition)
        }
    }

    /**
     * 根据播放历史记录播放上次听过的歌曲
     * 查找方式：历史记录中记录了最后一次听过歌曲的id，先在渠道列表中查找该歌曲是否存在，若存在则播放该歌曲，否则默认播放列表中的第一首（songList[0]）
     */
    private fun playLastSong(context: Context){
        // The history id is turned into a string so it can be compared with SongInfo.songId; an
        // unknown id falls back to index 0.
        val lastSongId = SleepSettingsStore.getMusicHistory().lastSongId.toString()
        val index = indexOfSongId(songList, lastSongId)
        val targetSong = songList[index]
        //组合音乐上报
        try {

            if (PlayerControlHelper.isCombineSong(targetSong)) {
                ReportUtils.report(
                    "20024",
                    mapOf("type" to "组合音乐")
                )
            }
        } catch (e: Throwable) {
        }
        if (isVipSong(targetSong) && !UserHelper.isVip()) {
            //vip 歌曲且用户不是 vip 时弹出试听弹窗
            PopupUtils.showPopup(
                AuditionMusicPop(
                    context,
                    songList[index],
                    getPlayEventCode(context),
                    getVipEventCode(context)
                )
            )
        } else {
            // Unlike playSong, userPlayed is set here only when playback really starts, not when
            // the popup is shown.
            userPlayed = true
            StarrySkyMusicHelper.playList(
                songList,
                index,
                repeatMode = SleepSettingsStore.playerModelForCommon,
                playProgressListener = progressListener,
                playbackStageListener = stageListener,
                tag = userPlayerTag
            )
            // A saved position of 0 means there is nothing to resume, so no seek is made.
            if(seekPosition != 0L) {
                StarrySkyMusicHelper.seekTo(seekPosition)
            }
        }
    }

    /**
     * 是否为会员歌曲
     */
    fun isVipSong(info:SongInfo?):Boolean{
        // A missing flag counts as VIP; for example, headData without "vipMusicFlag" gives true,
        // "1" gives true and "0" gives false. A flag that is not numeric makes toInt throw.
        if (info?.headData?.get("vipMusicFlag") != null) {
            if(info.headData?.get("vipMusicFlag")?.toInt() == 1){ // 1==vip歌曲
                return true
            }
        } else {
            return true
        }
        return false
    }

    /**
     * 各种播放按钮的播放操作，入口判断
     */
    fun onPlayRequest(context: Context) {
        // Acts as a toggle: if a song from the list is playing, it is paused and the background
        // track is started again. Otherwise, playback goes to the selected song, or to the one
        // from history if the user has not played anything yet.
        if (StarrySkyMusicHelper.isPlaying && !isBackgroundMusicPlaying()) {
            if (containsSong(StarrySkyMusicHelper.currentSongInfo)) {
                StarrySkyMusicHelper.pauseMusic()
                resumeBackgroundMusic()
            } else {
                LogUtils.dTag(TAG,"正在播放的不是内部歌曲，havePlayUser = ${userPlayed}, info = ${GsonUtils.toJson(StarrySkyMusicHelper.currentSongInfo)}")
                //正在播放的不是内部歌曲
                if (userPlayed) {
                    // 用户播放过，播放当前选中的歌曲
                    playSong(context)
                } else {
                    // 播放上次听过的歌曲
                    playLastSong(context)
                }
            }
        } else {
            // If the player holds no song, nothing has been loaded in this session, so playback
            // starts from the history entry.
            if (StarrySkyMusicHelper.currentSongInfo == null) {
                // 播放上次听过的歌曲
                playLastSong(context)
            } else {
                if (containsSong(StarrySkyMusicHelper.currentSongInfo)) {
                    playSong(context)
                } else {
                    playSong(context)
                }
            }
        }
    }

    /**
     * 释放当前渠道使用的播放器
     */
    fun releasePlayer(){
        // This does not stop playback; it restores the repeat mode from settings and tells each
        // callback to drop its player state.
        StarrySkyMusicHelper.setRepeatMode(SleepSettingsStore.playerModelForCommon)
        callbacks.forEach {
            it.value.onRelease()
        }
    }

    fun stopPlayer(){
        StarrySkyMusicHelper.stopMusic()
    }

    fun pausePlayback() {
        StarrySkyMusicHelper.pauseMusic()
    }

    /**
     * With no configured background music, the id compared against becomes "bgnull", so this
     * returns false for real songs.
     */
    fun isBackgroundMusicPlaying(): Boolean = StarrySkyMusicHelper.isPlaying && StarrySkyMusicHelper.currentSongId == "bg" + SleepSettingsStore.getDefaultGlobalConfigMusic()?.id

    fun playBackgroundMusic() {
        //开启背景音乐
        if (isBackgroundMusicPlaying()){
            LogUtils.dTag(TAG,"正在播放背景音乐")
            return
        }
        // Background music starts only when the user has music turned on and the main list is not
        // playing.
        if (UserHelper.isOpenMusic() && !isPlaying) {
            SleepSettingsStore.getDefaultGlobalConfigMusic()?.let { musicInfo ->
                StarrySkyMusicHelper.playSongList(listOf(SongInfo("bg" + musicInfo.id, musicInfo.musicUrl, musicInfo.name, duration = musicInfo.duration.toLong())))
            }
        }
    }

    /**
     * 停止背景音乐
     */
    fun stopBackgroundMusicIfPlaying() {
        // The player is stopped and its playlist cleared only when the loaded song is the
        // background track, so list playback is left alone.
        SleepSettingsStore.getDefaultGlobalConfigMusic()?.let { musicInfo ->
            if (StarrySkyMusicHelper.currentSongId == "bg" + musicInfo.id){
                StarrySkyMusicHelper.stopMusic()
                StarrySkyMusicHelper.clearPlayList()
            }
        }
    }

    /**
     * 恢复背景音乐
     */
    fun resumeBackgroundMusic() {
        playBackgroundMusic()
    }

    private fun containsSong(info: SongInfo?) : Boolean{
        // Songs are matched by songId only, so two SongInfo objects with the same id count as the
        // same song.
        return (songList.indexOfFirst { it.songId == info?.songId } ?: -1).let { it != -1 }
    }

    fun notifyPlayStart() {
        callbacks.forEach {
            it.value.onPlayStart()
        }
    }

    fun notifyBufferProgress(bufferIndex: Int,bufferValue: Int,bufferTime:Long) {
        callbacks.forEach {
            it.value.onBufferUpdate(bufferIndex, bufferValue,bufferTime)
        }
    }

    fun getCurrentSong(): SongInfo? {
        // Resolves lazily and caches the result: first the cached song, then the song in history,
        // then the first song of the list.
        if (songList.isEmpty()) return null
        currentSong?.also { return it }
        val lastSongId = SleepSettingsStore.getMusicHistory().lastSongId.toString()
        val lastSong = songList.find { it.songId == lastSongId }
        val targetSong = lastSong ?: songList.first()
        currentSong = targetSong
        return targetSong
    }

    fun getCurrentSongId() = currentSong?.songId

    fun isPlaying(): Boolean = isPlaying

    /**
     * 获取当前播放进度和总时长，[0] 为进度，[1] 为时长（毫秒）
     */
    fun getProgressAndDuration(): LongArray {
        return if (isPlaying) {
            longArrayOf(StarrySkyMusicHelper.currentPosition, StarrySkyMusicHelper.duration)
        } else {
            // When paused on a list song, the player still reports its own position and duration.
            if(containsSong(StarrySkyMusicHelper.currentSongInfo)) { //播放器当前播放的是列表中的歌
                longArrayOf(StarrySkyMusicHelper.currentPosition, StarrySkyMusicHelper.duration)
            }else{
                // With no list song loaded, the position is 0 and the stored duration is
                // multiplied by 1000, so 180 becomes 180000 ms.
                longArrayOf(0, getCurrentSong()?.duration?.times(1000) ?: 0)
            }
        }
    }

    fun findMusicInfo(info: SongInfo? = null): MusicInfo? {
        val targetInfo = info ?: currentSong
        if (targetInfo == null) {
            return null
        }
        val musicInfo = StarrySkyMusicHelper.parseMusicInfo(targetInfo)
        // 根据目标歌曲info查找列表，有可能是合并歌曲，也有可能是普通歌曲
        if(musicInfo?.groupItem == null){
            return musicInfoList.filter { it.id.toString() == targetInfo.songId }.let {
                if(it.isNotEmpty()) it.first() else null
            }
        }
        if(musicInfo.collectMusicId == null){
            LogUtils.eTag("数据出错，合并歌曲应该存在collectMusicId，但是collectMusicId == null")
            return null
        }
        return musicInfoList.filter { it.collectMusicId == musicInfo.collectMusicId }.let {
            if(it.isNotEmpty()) it.first() else null
        }
    }

    fun isCurrentMusic(info: MusicInfo?) : Boolean {
        val songInfo = currentSong
        if (info == null || songInfo == null) {
            return false
        }
        // 可能是合并音乐
        return if(PlayerControlHelper.isCombineSong(songInfo)){
            val musicInfo = findMusicInfo(songInfo)
            LogUtils.dTag(TAG,"currentSong = $currentSong, musicInfo = $musicInfo ")
            info.collectMusicId != null && musicInfo?.collectMusicId == info.collectMusicId
        }else{
            songInfo.songId == info.id.toString()
        }
    }

    class PlayProgressListener : OnPlayProgressListener {
        override fun onPlayProgress(currPos: Long, duration: Long) {
            // While progress is suspended, the saved position and the callbacks stay frozen.
            if (isProgressSuspended) return
            if (MusicPlayManager.containsSong(StarrySkyMusicHelper.currentSongInfo)){
                LogUtils.dTag(TAG,"onPlayProgress, mCurrPos = $currPos")
                // Storing the position lets a later playSong resume from this point.
                seekPosition = currPos
                MusicPlayManager.callbacks.forEach { it.value.onProgress(currPos, duration) }
            }
        }
    }

    class StageChangeListener : PlaybackStageListener {
        /**
         * Reports only the PLAYING stage, and only for songs that carry headData.
         */
        private fun reportArtistInfo(stage: PlaybackStage, info: SongInfo) {
            try {
                if(stage.stage == "PLAYING") {
                    info.headData?.also {
                        ReportUtils.report("20025", mapOf("type" to info.artist))
                    }
                }
            } catch (e: Throwable) {
            }
        }
        private fun handleStageChange(stage:PlaybackStage,info: SongInfo){
            currentSong = stage.songInfo
            // Becomes -1 if the song is not in the list; playSong then falls back to index 0.
            currentIndex = songList.indexOfFirst { it.songId == info.songId }
            LogUtils.dTag(TAG,"onStateChangeByFilter,indexOfSong =$currentIndex")
            stage.stage.let {
                // Only PLAYING counts as playing; SWITCH and every other stage set the flag to
                // false.
                isPlaying = when (it) {
                    "PLAYING" -> true
                    "SWITCH" -> {//切换播放源时，进度置为0
                        seekPosition = 0L
                        try {
                            // The skip is left out while progress is suspended, so a non-VIP user
                            // can hear a VIP track during that time.
                            if(isVipSong(info) && !UserHelper.isVip() && !isProgressSuspended){
                                StarrySkyMusicHelper.skipToNext() //非 vip 用户播放到 vip 歌曲时跳到下一首
                            }
                        } catch (e: Throwable) {
                        }
                        false
                    }
                    else -> false
                }
            }

            reportArtistInfo(stage,info)
            // The floating window animates only while a list song is playing.
            FloatWindowManager.floatWindow.setAnimationEnabled(isPlaying)
            callbacks.forEach { it.value.onPlayChanged(info,stage) }
        }
        /**
         * Every stage is passed on to PlayerControlHelper first; a stage without a song or without
         * headData stops there.
         */
        override fun onStageChanged(stage: PlaybackStage){
            val info: SongInfo = stage.songInfo ?: return
            PlayerControlHelper.onStageChanged(stage, info)
            val headData = info.headData ?: return
            when(headData[AppConfig.musicTag]){
                AppConfig.musicTagCommon -> handleStageChange(stage,info)
                else ->{
                    // Songs that PlayerControlHelper assigns to another player are ignored here.
                    if (PlayerControlHelper.isOtherPlayerSong(info)) return
                    if((stage.stage == "PLAYING")){
                        // Another source started playing, so the list is marked as not playing,
                        // and callbacks get isStateChange = false to mark this as a side effect.
                        isPlaying = false
                        callbacks.forEach { it.value.onPlayChanged(info,stage,false) }
                    }
                }
            }
        }
    }

    /**
     * The code depends on the hosting activity's simple class name; if no activity is found, the
     * !! throws, the error is caught, and an empty string is returned.
     */
    private fun getVipEventCode(context: Context): String {
        try {
            val result = context.findAppCompatActivity()!!.componentName.className.split(".").last() == "MusicPlayActivity"
            return if (result) "40051" else "40053"
        } catch (e: Throwable) {
        }
        return ""
    }
    private fun getPlayEventCode(context: Context): String  {
        try {
            val result = context.findAppCompatActivity()!!.componentName.className.split(".").last() == "MusicPlayActivity"

            return if (result) "40017" else "40024"
        } catch (e: Throwable) {
        }
        return ""
    }

    // 找不到时返回第一首的下标 0
    private fun indexOfSongId(list: List<SongInfo>, songId: String) = list.indexOfFirst { it.songId == songId }.let { if (it != -1) it else 0 }

    /**
     * Receives state from the manager. Play changes and progress come from the player listeners,
     * onPlayStart comes from preparePlayList, and onRelease comes from releasePlayer.
     */
    interface PlayerCallback {

        /**
         * 状态同步
         */
        fun onPlayChanged(info: SongInfo, stage: PlaybackStage, isStateChange: Boolean = true)
        fun onProgress(currPos: Long, duration: Long)

        fun onPlayStart()

        fun onRelease()

        /**
         * 缓冲进度更新
         */
        fun onBufferUpdate(bufferIndex:Int,bufferValue: Int,bufferTime:Long)
    }
}
