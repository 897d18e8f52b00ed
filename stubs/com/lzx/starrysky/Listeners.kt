// Stand-in for StarrySky's listener interfaces (com.lzx.starrysky, not served): stage changes of one
// player, stage changes of every player, and the progress ticks the player sends while playing.
package com.lzx.starrysky

import com.lzx.starrysky.manager.PlaybackStage

interface OnPlayerEventListener {
    fun onPlaybackStageChange(stage: PlaybackStage)
}

interface GlobalPlaybackStageListener {
    fun onPlaybackStageChange(stage: PlaybackStage)
}

interface OnPlayProgressListener {
    fun onPlayProgress(currPos: Long, duration: Long)
}
