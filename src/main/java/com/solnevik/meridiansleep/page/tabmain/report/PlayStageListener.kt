package com.solnevik.meridiansleep.page.tabmain.report

import com.lzx.starrysky.manager.PlaybackStage

/**
 * 播放阶段变化回调
 */
internal class PlayStageListener(val id : String,private val activity: SleepReportActivity) : (PlaybackStage) -> Unit {
    override fun invoke(playStage: PlaybackStage) {
        // Resumes only for this listener's id when stage is IDLE or PAUSE and isStop is false;
        // adapters refresh on every stage.
        if ((playStage.stage == "IDLE" || playStage.stage == "PAUSE") && !playStage.isStop && id == playStage.songInfo?.songId){
            activity.resumeMusicPlayback()
        }
        activity.refreshAdapters()
    }
}
