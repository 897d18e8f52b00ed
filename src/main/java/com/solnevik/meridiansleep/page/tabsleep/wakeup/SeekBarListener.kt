/*
 * Seeks the current song when the user lifts a finger from the SignSeekBar; the other two
 * callbacks do nothing.
 */
package com.solnevik.meridiansleep.page.tabsleep.wakeup

import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.zhouyou.view.seekbar.SignSeekBar

class SeekBarListener : SignSeekBar.OnProgressChangedListener {
    override fun getProgressOnActionUp(
        seekBar: SignSeekBar?,
        progress: Int,
        progressFloat: Float
    ) {
        runCatching {
            StarrySkyMusicHelper.currentSongInfo?.let { songInfo ->
                StarrySkyMusicHelper.seekTo(songInfo.duration * 1000L * progress / 100)
            }
        }
    }

    override fun onProgressChanged(seekBar: SignSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
    }

    override fun getProgressOnFinally(seekBar: SignSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
    }
}
