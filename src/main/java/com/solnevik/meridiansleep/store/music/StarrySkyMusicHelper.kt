/*
 * Wraps the Starry Sky player in one singleton, and initStarrySky must run before the other calls
 * because it sets up the cache, the notification, the interceptor and the global stage logger.
 * Every control call and property gets its controller from StarrySky.with(), fetched again on each
 * access. Stage changes reach callers in two ways: the global logger passes each stage to the
 * shared stageListeners list, while playSongWithCallbacks wraps per-call callbacks in adapters
 * registered under a tag. The remaining functions convert lists between MusicInfo, SongInfo and
 * GroupMusicsItem.
 */
package com.solnevik.meridiansleep.store.music

import android.app.Application
import android.os.Bundle
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GroupMusicsItem
import com.solnevik.meridiansleep.bean.MusicInfo
import com.lzx.starrysky.GlobalPlaybackStageListener
import com.lzx.starrysky.OnPlayProgressListener
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.StarrySky
import app.player.PlayerControlHelper
import app.sleep.config.AppConfig

/**
 * Starry Sky 音乐播放辅助器。
 *
 * 提供播放入口、缓存配置、播放阶段分发与音乐信息转换。
 */
object StarrySkyMusicHelper {

    /**
     * 初始化 Starry Sky 并注册项目定制的缓存、通知和播放阶段逻辑。
     */
    fun initStarrySky(application: Application) {
        // The config is built before StarrySky.init and is stored in notificationConfig inside the
        // builder chain below, so that property is only set once initStarrySky has run.
        val config =
            com.lzx.starrysky.notification.NotificationConfig.create {
                targetClass {
                    "com.solnevik.meridiansleep.store.music.SleepMusicNotifyReceiver"
                }
                targetClassBundle {
                    Bundle().also {
                        // The notification target is the receiver class named above, and this
                        // bundle passes the main activity's class name under the key targetClass.
                        it.putString("targetClass", "com.solnevik.meridiansleep.page.main.MainActivity")
                    }
                }
                smallIconRes(R.drawable.ic_notifiy)
                pendingIntentMode {
                    1
                }
            }
        //缓存配置
        val builder = StarrySky.init(application)
            .setDebug(false).setAutoManagerFocus(false)
            .addInterceptor(CombineMusicInterceptor())
        // The cache limit is 1024 * 1024 * 1024 = 1,073,741,824 bytes, computed as a Long.
        builder.setOpenCache(true)
            .setCacheMaxBytes(1024L * 1024 * 1024)
            .setCacheDestFileDir("${application.externalCacheDir?.absolutePath}/000StarrySkyMusicCache/")
            .setNotificationConfig(config.also { notificationConfig = it })
            .setNotificationSwitch(true).setNotificationType(2)
            .setNotificationFactory(SleepMusicNotificationFactory())
            .setGlobalPlaybackStageListener(PlaybackStageLogger())
            .startForegroundByWorkManager(true).apply()
        // This runs after apply(), so calling initStarrySky again drops every stage listener that
        // was added before it.
        stageListeners.clear()
    }

    /**
     * 释放 Starry Sky 资源。
     */
    fun releaseStarrySky() {
        StarrySky.release()
    }

    /**
     * 初始化播放器实例。
     */
    fun initPlayer() {
        StarrySky.bindService()
    }

    /**
     * 清空当前播放列表。
     */
    fun clearPlayList() {
        this.playerManager.clearPlayList()
    }

    /**
     * 移除该标签下注册的播放进度监听器。
     */
    fun removeProgressListener(tag: String) {
        this.playerManager.removeProgressListener(tag)
    }

    /**
     * 移除该标签下注册的播放器事件监听器。
     */
    fun removePlayerEventListener(tag: String) {
        this.playerManager.removePlayerEventListener(tag)
    }

    /**
     * 恢复当前播放（继续暂停的歌曲）。
     */
    fun restoreMusic() {
        this.playerManager.restoreMusic()
    }

    /**
     * 跳转到指定进度。
     */
    fun seekTo(seekTo: Long, isPlayWhenPaused: Boolean = false) {
        this.playerManager.seekTo(seekTo, isPlayWhenPaused)
    }

    /**
     * 设置播放器的重复播放模式。
     */
    fun setRepeatMode(repeatMode: Int) {
        this.playerManager.setRepeatMode(repeatMode, true)
    }

    /**
     * 设置音乐播放音量。
     */
    fun setVolume(volume: Float) {
        this.playerManager.setVolume(volume)
    }

    /**
     * 跳播到播放列表中的下一首。
     */
    fun skipToNext() {
        this.playerManager.skipToNext()
    }

    /**
     * Returns null when the song has no headData or the HEADER_MUSIC_INFO entry is null or empty.
     * Otherwise the string goes to GsonUtils.fromJson with MusicInfo as the target type.
     */
    fun parseMusicInfo(songInfo: SongInfo): MusicInfo? {
        // headData may be null, and the safe call then gives null, which the isNullOrEmpty check
        // below treats the same as a missing or empty entry.
        val headerMusic = songInfo.headData?.get("HEADER_MUSIC_INFO")
        return if (headerMusic.isNullOrEmpty()) {
            null
        } else {
            GsonUtils.fromJson(headerMusic, MusicInfo::class.java)
        }
    }

    /**
     * 停止当前播放。
     */
    fun stopMusic() {
        this.playerManager.stopMusic()
    }

    /**
     * 设置自动停止计时（分钟）。
     */
    fun setSleepTimer(minutes: Int) {
        // Minutes are turned into milliseconds, so 30 becomes 30 * 60 * 1000 = 1,800,000.
        this.playerManager.stopByTimedOff(minutes * 60 * 1000L, true, false)
    }

    /**
     * 在开启/关闭 Starry Sky 缓存之间切换。
     */
    fun toggleCache() {
        // This reads the current StarrySky.isOpenCache flag and passes its negation to
        // cacheSwitch, while setCacheEnabled writes the flag directly instead.
        StarrySky.with().cacheSwitch(!StarrySky.isOpenCache)
    }

    /**
     * 开启或关闭 Starry Sky 缓存。
     */
    fun setCacheEnabled(isEnable: Boolean) {
        StarrySky.isOpenCache = isEnable
    }

    /**
     * 更新当前播放列表。
     */
    fun updatePlaylist(songInfos: MutableList<SongInfo>) {
        this.playerManager.updatePlayList(songInfos)
    }

    /**
     * 播放指定播放列表，可设置起始下标和缓存开关。
     */
    fun playList(
        songList: List<SongInfo>,
        index: Int = 0,
        isPlayWhenReady: Boolean = true,
        repeatMode: Int = DEFAULT_REPEAT_MODE,
        playProgressListener: OnPlayProgressListener? = null,
        playbackStageListener: PlaybackStageListener? = null,
        tag: String = PLAY_MULTIPLE,
        isCacheEnable: Boolean = true
    ) {
        // An empty list returns before bindService, so the current playback, cache flag and
        // listeners stay unchanged.
        if (songList.isNullOrEmpty()) return
        StarrySky.bindService()

        // The current song is stopped before the cache flag and repeat mode change and before the
        // new list starts.
        playerManager.stopMusic()
        StarrySkyMusicHelper.setCacheEnabled(isCacheEnable)
        // This local shadows the property of the same name, which also returns StarrySky.with().
        val playerManager = this.playerManager

        playerManager.setRepeatMode(repeatMode, isPlayWhenReady)

        // Unlike playSong and playSongWithCallbacks, which pass true, this entry point passes
        // false.
        playerManager.skipMediaQueue(false)

        // The progress listener is registered under tag before playMusic starts the list, and
        // removeProgressListener(tag) removes it again.
        playProgressListener?.let {
            playerManager.setOnPlayProgressListener(it, tag)
        }
        playerManager.playMusic(songList, index)
        // The stage listener is added after playMusic to the shared list. It stays there until
        // removeStageListener or the next initStarrySky, so it also receives stages from later
        // playback.
        if (playbackStageListener != null) {
            addStageListener(playbackStageListener)
        }
    }

    /**
     * 播放单首歌曲。
     */
    fun playSong(
        songInfo: SongInfo,
        isCacheEnable: Boolean = true,
        stageListener: PlaybackStageListener? = null
    ) {
        // Unlike playList, this entry point does not stop the current song first and does not use
        // a progress listener.
        StarrySky.bindService()
        StarrySky.isOpenCache = isCacheEnable
        val playerManager = StarrySky.with()
        playerManager.skipMediaQueue(true)
        playerManager.setRepeatMode(DEFAULT_REPEAT_MODE, false)
        // The stage listener joins the shared list before playMusicByInfo, and addStageListener
        // skips it if it is already present.
        if (stageListener != null) {
            addStageListener(stageListener)
        }
        playerManager.playMusicByInfo(songInfo)
    }

    /**
     * 为单曲播放注册进度和阶段回调。
     */
    fun playSongWithCallbacks(
        songInfo: SongInfo,
        onPlayProgress: (Long, Long) -> Unit,
        onPlaybackStag: (PlaybackStage) -> Unit,
        tag: String = "playSingle",
        isCacheEnable: Boolean = true,
        stageListener: PlaybackStageListener? = null
    ) {
        StarrySky.bindService()
        StarrySky.isOpenCache = isCacheEnable

        // This is the same listener-removal pair that removePlayerEventListener and
        // removeProgressListener call. It runs with this call's tag before new listeners are
        // registered under it.
        StarrySky.with().removePlayerEventListener(tag)
        StarrySky.with().removeProgressListener(tag)

        val playerManager = StarrySky.with()
        playerManager.skipMediaQueue(true)
        playerManager.setRepeatMode(DEFAULT_REPEAT_MODE, false)

        // Both adapters are registered under the same tag, so the next call with that tag removes
        // them in the removal pair above before adding new ones.
        playerManager.setOnPlayProgressListener(PlayProgressAdapter(onPlayProgress), tag)
        // Here stageListener is called from inside the adapter and is not added to the shared
        // stageListeners list.
        playerManager.addPlayerEventListener(PlaybackStageAdapter(onPlaybackStag, stageListener), tag)
        playerManager.playMusicByInfo(songInfo)
    }

    /**
     * 将自定义进度回调适配为 Starry Sky 的进度监听器。
     */
    private class PlayProgressAdapter(private val onPlayProgress: (Long, Long) -> Unit) : OnPlayProgressListener {
        override fun onPlayProgress(currPos: Long, duration: Long) {
            onPlayProgress.invoke(currPos, duration)
        }
    }

    /**
     * 将自定义播放阶段回调适配为 Starry Sky 的阶段监听器。
     */
    private class PlaybackStageAdapter(
        private val onPlaybackStage: (PlaybackStage) -> Unit,
        private val stageListener: PlaybackStageListener?
    ) : OnPlayerEventListener {
        /**
         * For each stage the lambda runs first and the optional listener runs second.
         */
        override fun onPlaybackStageChange(stage: PlaybackStage) {
            onPlaybackStage(stage)
            stageListener?.onStageChanged(stage)
        }
    }

    /**
     * 播放已经转换成 SongInfo 的列表。
     */
    fun playSongList(
        songList: List<SongInfo>,
        index: Int = 0,
        isPlayWhenReady: Boolean = true,
        isAutoPlay: Boolean = false,
        repeatMode: Int = DEFAULT_REPEAT_MODE,
        playProgressListener: OnPlayProgressListener? = null,
        tag: String? = StarrySky.getStackTopActivity()?.toString(),
        isCacheEnable: Boolean = true
    ) {
        // Like playList, an empty list returns early, but this method neither stops the current
        // song nor takes a stage listener.
        if (songList.isNullOrEmpty()) return
        StarrySky.bindService()
        StarrySky.isOpenCache = isCacheEnable

        val playerManager = StarrySky.with()
        playerManager.setRepeatMode(repeatMode, isPlayWhenReady)
        // isAutoPlay goes straight to skipMediaQueue, so its default of false matches what
        // playList passes.
        playerManager.skipMediaQueue(isAutoPlay)
        playerManager.playMusic(songList, index)
        // Unlike playList, the progress listener is registered after playMusic. Its default tag is
        // the top activity's toString(), which can be null when StarrySky reports no activity.
        playProgressListener?.let {
            playerManager.setOnPlayProgressListener(it, tag)
        }
    }

    /**
     * 暂停当前播放。
     */
    fun pauseMusic() {
        this.playerManager.pauseMusic()
    }

    /**
     * This passes the list straight to the controller, without bindService or any cache or
     * repeat-mode setup.
     */
    fun playMusic(mutableList: MutableList<SongInfo>, index: Int) {
        this.playerManager.playMusic(mutableList, index)
    }

    /**
     * Returns a new list with items in the same order, and it is empty when the input is empty.
     */
    fun toMusicInfoList(musicList: List<GroupMusicsItem>): List<MusicInfo> {
        val result = ArrayList<MusicInfo>()
        if (musicList.isNullOrEmpty()) {
            return result
        }

        for (item in musicList) {
            result.add(item.toMusic())
        }
        return result
    }

    /**
     * Registered in initStarrySky through setNotificationFactory.
     */
    private class SleepMusicNotificationFactory : com.lzx.starrysky.notification.NotificationManager.NotificationFactory {
        override fun build(
            context: Context,
            notificationConfig: com.lzx.starrysky.notification.NotificationConfig?
        ): com.lzx.starrysky.notification.INotification {
            // A null config uses the context-only constructor, and otherwise the config is passed
            // on.
            return if (notificationConfig == null) {
                SleepMusicNotification(context)
            } else {
                SleepMusicNotification(context, notificationConfig)
            }
        }
    }

    /**
     * This is the global stage listener set in initStarrySky, and every stage reaches the shared
     * list only through it.
     */
    private class PlaybackStageLogger : GlobalPlaybackStageListener {
        override fun onPlaybackStageChange(stage: PlaybackStage) {
            LogUtils.dTag(
                TAG,
                "stage=${stage.stage} isStop=${stage.isStop} errorMsg=${stage.errorMsg} " +
                    "songId=${stage.songInfo?.songId} songName=${stage.songInfo?.songName} songUrl=${stage.songInfo?.songUrl} "
            )
            // Listeners are called in the order they were added.
            stageListeners.forEach { it.onStageChanged(stage) }
        }
    }

    /**
     * 添加播放阶段监听器。
     */
    fun addStageListener(listener: PlaybackStageListener) {
        // The contains check uses equals, so adding the same instance twice keeps one entry, and
        // two separate lambdas count as two listeners.
        if (!stageListeners.contains(listener)) stageListeners.add(listener)
    }

    /**
     * 移除播放阶段监听器。
     */
    fun removeStageListener(listener: PlaybackStageListener) {
        stageListeners.remove(listener)
    }

    /**
     * Added to the Starry Sky builder in initStarrySky through addInterceptor.
     */
    class CombineMusicInterceptor : com.lzx.starrysky.intercept.AsyncInterceptor() {
        override fun getTag(): String {
            return "CombineMusicInterceptor"
        }

        /**
         * A null song is reported through callback.onInterrupt and nothing else runs. Otherwise
         * PlayerControlHelper.intercept sees the song before callback.onNext receives the same
         * instance.
         */
        override fun process(
            songInfo: SongInfo?,
            callback: com.lzx.starrysky.intercept.InterceptCallback
        ) {
            if (songInfo == null) {
                callback.onInterrupt("songInfo is null")
                return
            }

            PlayerControlHelper.intercept(songInfo)

            callback.onNext(songInfo)
        }
    }

    /**
     * Maps each MusicInfo with toSongInfo in input order, and returns an empty new list for empty
     * input.
     */
    fun toSongInfos(musicList: List<MusicInfo>): List<SongInfo> {
        val result = ArrayList<SongInfo>()
        if (musicList.isNullOrEmpty()) {
            return result
        }

        for (item in musicList) {
            result.add(item.toSongInfo())
        }
        return result
    }

    /**
     * Each song's headData map is created when it is missing, so the tag below can always be
     * written.
     */
    fun toSongInfosWithHeader(musicList: List<MusicInfo>): List<SongInfo> {
        val result = ArrayList<SongInfo>()
        if (musicList.isNullOrEmpty()) {
            return result
        }

        for (item in musicList) {
            val songInfo = item.toSongInfo()
            if (songInfo.headData == null) {
                songInfo.headData = hashMapOf()
            }
            // This overwrites any existing value under AppConfig.musicTag. The key
            // HEADER_MUSIC_INFO, which parseMusicInfo reads, is left untouched.
            songInfo.headData!![AppConfig.musicTag] = AppConfig.musicTagCommon
            result.add(songInfo)
        }
        return result
    }

    /**
     * Maps each MusicInfo with toGroupItem in input order, and returns an empty new list for empty
     * input.
     */
    fun toGroupItems(musicList: List<MusicInfo>): List<GroupMusicsItem> {
        val result = ArrayList<GroupMusicsItem>()
        if (musicList.isNullOrEmpty()) {
            return result
        }

        for (item in musicList) {
            result.add(item.toGroupItem())
        }
        return result
    }

    /**
     * This property and the ones below do not cache anything, so each read asks the current
     * StarrySky.with() controller again.
     */
    val duration: Long
        get() = this.playerManager.getDuration()

    /**
     * There is no cached instance: every access calls StarrySky.with() again.
     */
    val playerManager: com.lzx.starrysky.control.PlayerControl
        get() = StarrySky.with()

    val currentSongId: String
        get() = this.playerManager.getNowPlayingSongId()

    val currentSongInfo: SongInfo?
        get() = this.playerManager.getNowPlayingSongInfo()

    val currentSongUrl: String
        get() = this.playerManager.getNowPlayingSongUrl()

    val playlist: List<SongInfo>
        get() = this.playerManager.getPlayList()

    /**
     * Unwraps the Int repeatMode field of the object that the controller returns.
     */
    val repeatMode: Int
        get() = this.playerManager.getRepeatMode().repeatMode

    val currentPosition: Long
        get() = this.playerManager.getPlayingPosition()

    val volume: Float
        get() = this.playerManager.getVolume()

    val isIdle: Boolean
        get() = StarrySky.with().isIdle()

    val isPaused: Boolean
        get() = StarrySky.with().isPaused()

    val isPlaying: Boolean
        get() = StarrySky.with().isPlaying()

    /**
     * The notification config that initStarrySky hands to Starry Sky, for MusicNotificationManager.
     */
    lateinit var notificationConfig: com.lzx.starrysky.notification.NotificationConfig
        /**
         * Reading this before initStarrySky has run throws, because the property is lateinit and
         * is only assigned within initStarrySky.
         */
        private set

    private val TAG = "StarrySkyHelper"
    /**
     * This list is shared by addStageListener, removeStageListener, the clear() in initStarrySky
     * and PlaybackStageLogger.
     */
    private val stageListeners = mutableListOf<PlaybackStageListener>()

    // 常量定义
    private const val DEFAULT_REPEAT_MODE = com.lzx.starrysky.control.RepeatMode.REPEAT_MODE_ONE
    /**
     * The default progress-listener tag used by playList.
     */
    const val PLAY_MULTIPLE = "playMultiple"
    /**
     * Has the same text as the literal default tag in playSongWithCallbacks.
     */
    const val PLAY_SINGLE = "playSingle"
}
