package com.solnevik.meridiansleep.store.music

import android.app.Application
import android.os.Bundle
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.c_2
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GroupMusicsItem
import com.solnevik.meridiansleep.bean.MusicInfo
import j3.d_2
import j3.e_2
import j3.g_2
import j3.h_2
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
        // The receiver and activity are named by string, so renaming or moving either class means
        // updating these literals by hand.
        val config =
            com.lzx.starrysky.notification.b.a {
                n0 {
                    "com.solnevik.meridiansleep.store.music.notification.SleepMusicNotifyReceiver"
                }
                o0 {
                    Bundle().also {
                        it.putString("targetClass", "com.solnevik.meridiansleep.page.main.MainActivity")
                    }
                }
                d0(R.drawable.ic_notifiy)
                G {
                    1
                }
            }
        //缓存配置
        val builder = h_2.C(application)
            .T(false).L(false)
            .j(CombineMusicInterceptor())
        // The value is 1024³ = 1,073,741,824, computed in Long because the first factor is 1024L.
        builder.h0(true)
            .R(1024L * 1024 * 1024)
            .P("${application.externalCacheDir?.absolutePath}/000StarrySkyMusicCache/")
            .a0(config)
            .e0(true).f0(2)
            .c0(SleepMusicNotificationFactory())
            .W(PlaybackStageLogger())
            .o0(true).k()
        // Any stage listener added before this point is dropped, so a repeated init starts with an
        // empty list.
        stageListeners.clear()
    }

    /**
     * 释放 Starry Sky 资源。
     */
    fun releaseStarrySky() {
        g_2.p()
    }

    /**
     * 初始化播放器实例。
     */
    fun initPlayer() {
        g_2.c()
    }

    /**
     * 释放底层播放器资源。
     */
    fun release() {
        this.playerManager.k()
    }

    /**
     * 释放任务由该标签发起的资源。
     */
    fun releaseTag(tag: String) {
        this.playerManager.c0(tag)
    }

    /**
     * 预准备标签对应的播放资源。
     */
    fun prepareTag(tag: String) {
        this.playerManager.b0(tag)
    }

    /**
     * 停止当前播放。
     */
    fun stopPlayback() {
        this.playerManager.g0()
    }

    /**
     * 跳转到指定进度。
     */
    fun seekTo(seekTo: Long, isSyncProgress: Boolean = false) {
        this.playerManager.i0(seekTo, isSyncProgress)
    }

    /**
     * 设置底层播放器缓冲策略。
     */
    fun setBufferSize(bufferSize: Int) {
        this.playerManager.m0(bufferSize, true)
    }

    /**
     * 设置音乐播放速度。
     */
    fun setSpeed(speed: Float) {
        this.playerManager.n0(speed)
    }

    /**
     * 暂停当前播放。
     */
    fun pause() {
        this.playerManager.q0()
    }

    /**
     * Returns null when the song has no headData or the HEADER_MUSIC_INFO entry is null or empty.
     * Otherwise the string goes to GsonUtils.fromJson with MusicInfo as the target type.
     */
    fun parseMusicInfo(songInfo: SongInfo): MusicInfo? {
        val headerMusic = songInfo.headData?.get("HEADER_MUSIC_INFO")
        return if (headerMusic.isNullOrEmpty()) {
            null
        } else {
            GsonUtils.fromJson(headerMusic, MusicInfo::class.java)
        }
    }

    /**
     * 清空当前播放列表。
     */
    fun clearPlaylist() {
        this.playerManager.t0()
    }

    /**
     * 设置自动停止计时（分钟）。
     */
    fun setSleepTimer(minutes: Int) {
        // Minutes become milliseconds as a Long, so 30 gives 1,800,000.
        this.playerManager.s0(minutes * 60 * 1000L, true, false)
    }

    /**
     * 在播放/暂停之间切换。
     */
    fun togglePlayPause() {
        g_2.u().j(!g_2.n())
    }

    /**
     * 开启或关闭 Starry Sky 缓存。
     */
    fun setCacheEnabled(isEnable: Boolean) {
        g_2.s(isEnable)
    }

    /**
     * 更新当前播放列表。
     */
    fun updatePlaylist(songInfos: MutableList<SongInfo>) {
        this.playerManager.v0(songInfos)
    }

    /**
     * 播放指定播放列表，可设置起始下标和缓存开关。
     */
    fun playList(
        songList: List<SongInfo>,
        index: Int = 0,
        isPlayWhenReady: Boolean = true,
        bufferSize: Int = DEFAULT_BUFFER_SIZE,
        playProgressListener: d_2? = null,
        playbackStageListener: PlaybackStageListener? = null,
        tag: String = PLAY_MULTIPLE,
        isCacheEnable: Boolean = true
    ) {
        // An empty list returns before any player call, so the cache flag, listeners and playlist
        // stay as they were.
        if (songList.isNullOrEmpty()) return
        g_2.c()

        playerManager.w0()
        StarrySkyMusicHelper.setCacheEnabled(isCacheEnable)
        // This local shadows the property of the same name, which also returns g_2.u().
        val playerManager = this.playerManager

        playerManager.m0(bufferSize, isPlayWhenReady)

        playerManager.p0(false)

        playProgressListener?.let {
            playerManager.k0(it, tag)
        }
        playerManager.P(songList, index)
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
        g_2.c()
        g_2.s(isCacheEnable)
        val playerManager = g_2.u()
        playerManager.p0(true)
        playerManager.m0(DEFAULT_BUFFER_SIZE, false)
        if (stageListener != null) {
            addStageListener(stageListener)
        }
        playerManager.R(songInfo)
    }

    /**
     * 为单曲播放注册进度和阶段回调。
     */
    fun playSongWithCallbacks(
        songInfo: SongInfo,
        onPlayProgress: (Long, Long) -> Unit,
        onPlaybackStag: (c_2) -> Unit,
        tag: String = "playSingle",
        isCacheEnable: Boolean = true,
        stageListener: PlaybackStageListener? = null
    ) {
        g_2.c()
        g_2.s(isCacheEnable)

        // This is the same b0/c0 pair that prepareTag and releaseTag call. It runs with this
        // call's tag before new listeners are registered under it.
        g_2.u().b0(tag)
        g_2.u().c0(tag)

        val playerManager = g_2.u()
        playerManager.p0(true)
        playerManager.m0(DEFAULT_BUFFER_SIZE, false)

        playerManager.k0(PlayProgressAdapter(onPlayProgress), tag)
        // stageListener goes only into the adapter, not into stageListeners, so
        // PlaybackStageLogger will not forward stages to it.
        playerManager.g(PlaybackStageAdapter(onPlaybackStag, stageListener), tag)
        playerManager.R(songInfo)
    }

    /**
     * 将自定义进度回调适配为 Starry Sky 的进度监听器。
     */
    private class PlayProgressAdapter(private val onPlayProgress: (Long, Long) -> Unit) : d_2 {
        override fun b(currPos: Long, duration: Long) {
            onPlayProgress(currPos, duration)
        }
    }

    /**
     * 将自定义播放阶段回调适配为 Starry Sky 的阶段监听器。
     */
    private class PlaybackStageAdapter(
        private val onPlaybackStage: (c_2) -> Unit,
        private val stageListener: PlaybackStageListener?
    ) : e_2 {
        /**
         * The lambda always runs before the optional listener.
         */
        override fun a(stage: c_2) {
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
        bufferSize: Int = DEFAULT_BUFFER_SIZE,
        playProgressListener: d_2? = null,
        tag: String? = g_2.l()?.toString(),
        isCacheEnable: Boolean = true
    ) {
        if (songList.isNullOrEmpty()) return
        g_2.c()
        g_2.s(isCacheEnable)

        val playerManager = g_2.u()
        playerManager.m0(bufferSize, isPlayWhenReady)
        // playList always passes false and playSong always passes true, while this method leaves
        // it to the caller, defaulting to false.
        playerManager.p0(isAutoPlay)
        playerManager.P(songList, index)
        playProgressListener?.let {
            playerManager.k0(it, tag)
        }
    }

    /**
     * 跳播到播放列表中的下一首。
     */
    fun playNext() {
        this.playerManager.O()
    }

    fun setPlaylist(mutableList: MutableList<SongInfo>, index: Int) {
        this.playerManager.P(mutableList, index)
    }

    /**
     * Returns a new list in input order, or an empty list for empty input.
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

    private class SleepMusicNotificationFactory : com.lzx.starrysky.notification.c_2.d_2 {
        override fun a(
            context: Context,
            notificationConfig: com.lzx.starrysky.notification.b?
        ): com.lzx.starrysky.notification.a {
            return if (notificationConfig == null) {
                SleepMusicNotification(context)
            } else {
                SleepMusicNotification(context, notificationConfig)
            }
        }
    }

    private class PlaybackStageLogger : j3.c_2 {
        override fun a(stage: c_2) {
            LogUtils.dTag(
                TAG,
                "stage=${stage.d()} isStop=${stage.e()} errorMsg=${stage.a()} " +
                    "songId=${stage.c()?.songId} songName=${stage.c()?.songName} songUrl=${stage.c()?.songUrl} "
            )
            // Forwarding happens after logging and walks the live list, so a listener must not add
            // or remove listeners from inside onStageChanged.
            stageListeners.forEach { it.onStageChanged(stage) }
        }
    }

    /**
     * 添加播放阶段监听器。
     */
    fun addStageListener(listener: PlaybackStageListener) {
        // Duplicates are detected by equals, so the same listener registered by several plays is
        // called once per stage.
        if (!stageListeners.contains(listener)) stageListeners.add(listener)
    }

    /**
     * 移除播放阶段监听器。
     */
    fun removeStageListener(listener: PlaybackStageListener) {
        stageListeners.remove(listener)
    }

    class CombineMusicInterceptor : com.lzx.starrysky.intercept.d_2() {
        override fun a(): String {
            return "CombineMusicInterceptor"
        }

        /**
         * A null song is reported through callback.a and nothing else runs. Otherwise
         * PlayerControlHelper.intercept sees the song before callback.b receives the same
         * instance.
         */
        override fun b(
            songInfo: SongInfo?,
            callback: com.lzx.starrysky.intercept.a
        ) {
            if (songInfo == null) {
                callback.a("songInfo is null")
                return
            }

            PlayerControlHelper.intercept(songInfo)

            callback.b(songInfo)
        }
    }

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

    fun toSongInfosWithHeader(musicList: List<MusicInfo>): List<SongInfo> {
        val result = ArrayList<SongInfo>()
        if (musicList.isNullOrEmpty()) {
            return result
        }

        for (item in musicList) {
            val songInfo = item.toSongInfo()
            // Existing headData entries are kept, and only the musicTag key is set, replacing any
            // earlier value under it.
            if (songInfo.headData == null) {
                songInfo.headData = hashMapOf()
            }
            // headData is non-null here because of the check just above.
            songInfo.headData!![AppConfig.musicTag] = AppConfig.musicTagCommon
            result.add(songInfo)
        }
        return result
    }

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

    val currentPosition: Long
        get() = this.playerManager.q()

    /**
     * There is no cached instance: every access calls g_2.u() again.
     */
    val playerManager: com.lzx.starrysky.control.a
        get() = g_2.u()

    val currentSongId: String
        get() = this.playerManager.s()

    val currentSongInfo: SongInfo?
        get() = this.playerManager.t()

    val currentSongUrl: String
        get() = this.playerManager.u()

    val playlist: List<SongInfo>
        get() = this.playerManager.v()

    val currentIndex: Int
        get() = this.playerManager.y().e()

    val duration: Long
        get() = this.playerManager.x()

    val volume: Float
        get() = this.playerManager.z()

    val isPlaying: Boolean
        get() = g_2.u().G()

    val isPaused: Boolean
        get() = g_2.u().H()

    val isLooping: Boolean
        get() = g_2.u().I()

    private val TAG = "StarrySkyHelper"
    private val stageListeners = mutableListOf<PlaybackStageListener>()

    // 常量定义
    private const val DEFAULT_BUFFER_SIZE = 200
    const val PLAY_MULTIPLE = "playMultiple"
    /**
     * Same text as the default tag of playSongWithCallbacks, which writes the literal instead of
     * using this constant.
     */
    const val PLAY_SINGLE = "playSingle"
}
