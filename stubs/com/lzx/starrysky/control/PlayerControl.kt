// Stand-in for StarrySky's PlayerControl (com.lzx.starrysky.control, not served): a play-list player
// over ExoPlayback's MediaPlayer with repeat modes, volume and speed, a stop timer, stage listeners
// and progress ticks. StarrySky.with() is the main player (its stages also reach the global
// listener and the notification); Builder makes further players that report only to their own
// listeners.
package com.lzx.starrysky.control

import android.os.Handler
import android.os.Looper
import com.lzx.starrysky.OnPlayProgressListener
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.intercept.InterceptCallback
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.playback.ExoPlayback

/**
 * Keeps a play list, an index into it and the current song, and treats the last emitted
 * PlaybackStage as the player's state, which isPlaying, isPaused and the others read. Playing a
 * song first passes it through StarrySky.interceptors in order, with each onNext posted to the
 * main looper; an interrupt emits ERROR and the song does not start. Once the chain ends, start
 * emits SWITCH when the song changed and then BUFFERING, and hands the URL to ExoPlayback. When
 * playback reports ready, PLAYING is emitted and a progress tick runs every second. When a song
 * ends, a pending stop-timer action runs if one is set; otherwise the repeat mode picks the next
 * index.
 */
data class RepeatMode(val repeatMode: Int, val isLoop: Boolean) {
    companion object {
        const val REPEAT_MODE_NONE = 100
        const val REPEAT_MODE_ONE = 200
        const val REPEAT_MODE_SHUFFLE = 300
    }
}

class PlayerControl(private val playback: ExoPlayback, private val isGlobal: Boolean) {
    private val handler = Handler(Looper.getMainLooper())
    private val playList = mutableListOf<SongInfo>()
    private var index = -1
    private var current: SongInfo? = null
    private var stage = PlaybackStage()
    private var repeatMode = RepeatMode(RepeatMode.REPEAT_MODE_NONE, false)
    private var skipMediaQueue = false
    private var finishCurrSongThen: (() -> Unit)? = null
    private val eventListeners = LinkedHashMap<String, OnPlayerEventListener>()
    private val progressListeners = LinkedHashMap<String?, OnPlayProgressListener>()

    private val progressTick = object : Runnable {
        override fun run() {
            if (!isPlaying()) return
            val pos = getPlayingPosition()
            val dur = getDuration()
            progressListeners.values.toList().forEach { it.onPlayProgress(pos, dur) }
            handler.postDelayed(this, 1000)
        }
    }
    private var timerRunnable: Runnable? = null

    class Builder(private val isGlobal: Boolean) {
        private var playback: ExoPlayback? = null
        fun setOpenCache(open: Boolean) = this
        fun setCacheMaxBytes(bytes: Long) = this
        fun setCacheDestFileDir(dir: String) = this
        fun setPlayback(playback: ExoPlayback) = apply { this.playback = playback }
        fun build() = PlayerControl(playback ?: ExoPlayback(StarrySky.context(), null, false), isGlobal)
    }

    fun addPlayerEventListener(listener: OnPlayerEventListener?, tag: String) {
        if (listener != null) eventListeners[tag] = listener
    }

    fun removePlayerEventListener(tag: String?) {
        eventListeners.remove(tag)
    }

    fun setOnPlayProgressListener(listener: OnPlayProgressListener, tag: String?) {
        progressListeners[tag] = listener
    }

    fun removeProgressListener(tag: String?) {
        progressListeners.remove(tag)
    }

    fun cacheSwitch(open: Boolean) {
        StarrySky.isOpenCache = open
    }

    fun skipMediaQueue(skip: Boolean) {
        skipMediaQueue = skip
    }

    fun playMusic(songInfos: List<SongInfo>, index: Int) {
        updatePlayList(songInfos)
        playAt(index.coerceIn(0, (playList.size - 1).coerceAtLeast(0)))
    }

    fun playMusicByInfo(info: SongInfo?) {
        info ?: return
        if (skipMediaQueue) {
            play(info)
            return
        }
        var i = playList.indexOfFirst { it.songId == info.songId }
        if (i == -1) {
            playList.add(info)
            i = playList.size - 1
        }
        playAt(i)
    }

    /** Makes the song the current one without starting it; restoreMusic then plays it. */
    fun prepareByInfo(info: SongInfo) {
        if (!skipMediaQueue && playList.none { it.songId == info.songId }) playList.add(info)
        index = playList.indexOfFirst { it.songId == info.songId }
        playback.stop()
        current = info
        emit(PlaybackStage(PlaybackStage.IDLE, info, isStop = true))
    }

    fun pauseMusic() {
        if (!isPlaying()) return
        playback.pause()
        handler.removeCallbacks(progressTick)
        emit(PlaybackStage(PlaybackStage.PAUSE, current, isStop = false))
    }

    fun restoreMusic() {
        val song = current ?: return
        if (isPaused() && playback.isPrepared) {
            playback.resume()
            emit(PlaybackStage(PlaybackStage.PLAYING, song, isStop = false))
            handler.post(progressTick)
        } else if (!isPlaying()) {
            play(song)
        }
    }

    fun stopMusic() {
        playback.stop()
        handler.removeCallbacks(progressTick)
        if (current != null) emit(PlaybackStage(PlaybackStage.IDLE, current, isStop = true))
    }

    fun release() {
        stopByTimedOff(0, false, false)
        playback.stop()
        handler.removeCallbacks(progressTick)
        eventListeners.clear()
        progressListeners.clear()
    }

    fun seekTo(pos: Long, isPlayWhenPaused: Boolean) {
        playback.seekTo(pos)
        if (isPlayWhenPaused && isPaused()) restoreMusic()
    }

    fun skipToNext() {
        nextIndex(false)?.let { playAt(it) }
    }

    fun setRepeatMode(repeatMode: Int, isLoop: Boolean) {
        this.repeatMode = RepeatMode(repeatMode, isLoop)
    }

    fun getRepeatMode() = repeatMode

    fun setVolume(audioVolume: Float) = playback.setVolume(audioVolume)

    fun getVolume() = playback.getVolume()

    /** refer = false sets the speed to multiple; true multiplies the current speed by it. */
    fun onDerailleur(refer: Boolean, multiple: Float) {
        playback.setSpeed(if (refer) playback.getSpeed() * multiple else multiple)
    }

    /**
     * After time ms the music pauses (isPause) or stops; with isFinishCurrSong it does so when the
     * song then playing ends. A time of 0 or less cancels the timer.
     */
    fun stopByTimedOff(time: Long, isPause: Boolean, isFinishCurrSong: Boolean) {
        timerRunnable?.let { handler.removeCallbacks(it) }
        timerRunnable = null
        finishCurrSongThen = null
        if (time <= 0) return
        val end = { if (isPause) pauseMusic() else stopMusic() }
        val r = Runnable {
            timerRunnable = null
            if (isFinishCurrSong && isPlaying()) finishCurrSongThen = end else end()
        }
        timerRunnable = r
        handler.postDelayed(r, time)
    }

    fun updatePlayList(songInfos: List<SongInfo>) {
        val list = songInfos.toList()
        playList.clear()
        playList.addAll(list)
        index = playList.indexOfFirst { it.songId == current?.songId }
    }

    fun clearPlayList() {
        playList.clear()
        index = -1
    }

    fun getPlayList(): MutableList<SongInfo> = playList.toMutableList()

    fun getNowPlayingSongInfo(): SongInfo? = current

    fun getNowPlayingSongId(): String = current?.songId.orEmpty()

    fun getNowPlayingSongUrl(): String = current?.songUrl.orEmpty()

    fun getPlayingPosition(): Long = playback.position

    fun getDuration(): Long = playback.duration

    fun isPlaying() = stage.stage == PlaybackStage.PLAYING

    fun isPaused() = stage.stage == PlaybackStage.PAUSE

    fun isIdle() = stage.stage == PlaybackStage.IDLE

    fun isBuffering() = stage.stage == PlaybackStage.BUFFERING

    private fun playAt(i: Int) {
        if (i !in playList.indices) return
        index = i
        play(playList[i])
    }

    private fun play(song: SongInfo) {
        intercept(StarrySky.interceptors.toList(), song) { start(it) }
    }

    private fun intercept(
        rest: List<com.lzx.starrysky.intercept.AsyncInterceptor>,
        song: SongInfo?,
        then: (SongInfo) -> Unit
    ) {
        if (rest.isEmpty()) {
            if (song != null) then(song)
            return
        }
        rest[0].process(song, object : InterceptCallback {
            override fun onInterrupt(msg: String?) {
                emit(PlaybackStage(PlaybackStage.ERROR, song, errorMsg = msg, isStop = false))
            }

            override fun onNext(songInfo: SongInfo?) {
                handler.post { intercept(rest.drop(1), songInfo, then) }
            }
        })
    }

    private fun start(song: SongInfo) {
        val last = current
        current = song
        handler.removeCallbacks(progressTick)
        if (last != null && last.songId != song.songId) {
            emit(PlaybackStage(PlaybackStage.SWITCH, song, last, isStop = false))
        }
        emit(PlaybackStage(PlaybackStage.BUFFERING, song, isStop = false))
        playback.play(song.songUrl, {
            if (current === song) {
                emit(PlaybackStage(PlaybackStage.PLAYING, song, isStop = false))
                handler.post(progressTick)
            }
        }, {
            handler.removeCallbacks(progressTick)
            emit(PlaybackStage(PlaybackStage.IDLE, song, isStop = false))
            val then = finishCurrSongThen
            finishCurrSongThen = null
            if (then != null) then() else nextIndex(true)?.let { playAt(it) } ?: playback.stop()
        }, { msg ->
            handler.removeCallbacks(progressTick)
            emit(PlaybackStage(PlaybackStage.ERROR, song, errorMsg = msg, isStop = false))
        })
    }

    /** The index that follows the current one; auto is true when a song has just ended. */
    private fun nextIndex(auto: Boolean): Int? {
        if (playList.isEmpty()) return null
        val size = playList.size
        return when (repeatMode.repeatMode) {
            RepeatMode.REPEAT_MODE_SHUFFLE -> (0 until size).random()
            RepeatMode.REPEAT_MODE_ONE ->
                if (auto) (if (repeatMode.isLoop) index.coerceAtLeast(0) else null) else (index + 1) % size
            else -> if (index + 1 < size) index + 1 else if (repeatMode.isLoop || !auto) 0 else null
        }
    }

    private fun emit(newStage: PlaybackStage) {
        stage = newStage
        eventListeners.values.toList().forEach { it.onPlaybackStageChange(newStage) }
        if (isGlobal) StarrySky.onStage(newStage)
    }
}
