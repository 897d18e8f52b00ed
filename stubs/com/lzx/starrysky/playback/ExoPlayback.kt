// Stand-in for StarrySky's ExoPlayback (com.lzx.starrysky.playback, not served): it plays one url at
// a time through android.media.MediaPlayer instead of ExoPlayer; the cache arguments are accepted
// and not used (MediaPlayer streams the url itself).
package com.lzx.starrysky.playback

import android.content.Context
import android.media.MediaPlayer

class ExoPlayback(val context: Context, val cache: Any?, val isAutoManagerFocus: Boolean) {
    private var player: MediaPlayer? = null
    private var volume = 1f
    private var speed = 1f
    var isPrepared = false
        private set

    fun play(url: String, onPrepared: () -> Unit, onCompletion: () -> Unit, onError: (String) -> Unit) {
        stop()
        val mp = MediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            isPrepared = true
            it.setVolume(volume, volume)
            applySpeed()
            it.start()
            onPrepared()
        }
        mp.setOnCompletionListener { onCompletion() }
        mp.setOnErrorListener { _, what, extra ->
            isPrepared = false
            onError("MediaPlayer error what=$what extra=$extra")
            true
        }
        try {
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            onError(e.toString())
        }
    }

    fun pause() { if (isPrepared) player?.pause() }

    fun resume() { if (isPrepared) player?.start() }

    fun stop() {
        player?.let {
            it.setOnCompletionListener(null)
            runCatching { it.stop() }
            it.release()
        }
        player = null
        isPrepared = false
    }

    fun seekTo(position: Long) { if (isPrepared) player?.seekTo(position.toInt()) }

    val position: Long get() = if (isPrepared) player?.currentPosition?.toLong() ?: 0L else 0L

    val duration: Long get() = if (isPrepared) player?.duration?.toLong() ?: 0L else 0L

    fun setVolume(value: Float) {
        volume = value
        player?.setVolume(value, value)
    }

    fun getVolume(): Float = volume

    fun setSpeed(value: Float) {
        speed = value
        applySpeed()
    }

    fun getSpeed(): Float = speed

    private fun applySpeed() {
        val mp = player ?: return
        if (!isPrepared) return
        val playing = mp.isPlaying
        runCatching { mp.playbackParams = mp.playbackParams.setSpeed(speed) }
        // Setting a speed starts a paused MediaPlayer, so a paused one is paused again.
        if (!playing && mp.isPlaying) mp.pause()
    }
}
