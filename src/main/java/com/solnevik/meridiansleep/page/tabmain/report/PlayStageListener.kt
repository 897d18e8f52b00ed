package com.solnevik.meridiansleep.page.tabmain.report

import com.lzx.starrysky.manager.c_2

/**
 * 播放阶段变化回调
 */
internal class PlayStageListener(val id : String,private val activity: SleepReportActivity) : (c_2) -> Unit {
    override fun invoke(playStage: c_2) {
        // Resumes only for this listener's id when d() is IDLE or PAUSE and e() is false; adapters
        // refresh on every stage.
        if ((playStage.d() == "IDLE" || playStage.d() == "PAUSE") && !playStage.e() && id == playStage.c()?.songId){
            activity.resumeMusic()
        }
        activity.refreshAdapters()
    }
}
