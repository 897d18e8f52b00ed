// Stand-in for StarrySky's PlaybackStage (com.lzx.starrysky.manager, not served): the stage the
// player reports to its listeners, with the song it concerns.
package com.lzx.starrysky.manager

import com.lzx.starrysky.SongInfo

data class PlaybackStage(
    var stage: String = IDLE,
    var songInfo: SongInfo? = null,
    var lastSongInfo: SongInfo? = null,
    var errorMsg: String? = null,
    var isStop: Boolean = true
) {
    companion object {
        const val IDLE = "IDLE"
        const val PLAYING = "PLAYING"
        const val SWITCH = "SWITCH"
        const val PAUSE = "PAUSE"
        const val BUFFERING = "BUFFERING"
        const val ERROR = "ERROR"
    }
}
