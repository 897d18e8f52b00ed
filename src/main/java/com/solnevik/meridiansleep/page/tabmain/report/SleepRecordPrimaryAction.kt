package com.solnevik.meridiansleep.page.tabmain.report

import com.solnevik.meridiansleep.store.PlaybackState
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.utils.ReportUtils

/**
 * 埋点上报（21013），按当前睡眠记录删除对应分类的音频并刷新音频图表
 */
internal class SleepRecordPrimaryAction(val activity: SleepReportActivity) : () -> Unit {
    override fun invoke() {
        ReportUtils.report("21013")
        val audioDatabase = SleepAudioDatabase.getInstance().openDatabase()
        // sleepRecord must be set before invoking, or both !! throw. Deletes audio classified as
        // speech.
        audioDatabase.deleteBySleepIdAndClassify(activity.sleepRecord!!.id.toLong(), PlaybackState.speech)

        activity.bindAudioChartSection(activity.sleepRecord!!)
    }
}
