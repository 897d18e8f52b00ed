/*
 * Single-method callback that StarrySkyMusicHelper invokes with each PlaybackStage it forwards.
 */
package com.solnevik.meridiansleep.store.music

import com.lzx.starrysky.manager.PlaybackStage

fun interface PlaybackStageListener {
    /**
     * 当播放阶段发生变化时触发。
     */
    fun onStageChanged(stage: PlaybackStage)
}
