/*
 * Handles a date picked on the week calendar strip: it logs report event 21002 with the picked
 * month, moves the week calendar to that day and shows the same month in the week title.
 */
package com.solnevik.meridiansleep.page.tabmain.report

import com.blankj.utilcode.util.TimeUtils
import com.solnevik.meridiansleep.databinding.ActivitySleepReportBinding
import com.solnevik.meridiansleep.utils.ReportUtils

/**
 * 周日历条日期选择回调：埋点上报（21002）+ 跳转到所选日期并更新周标题
 *
 */
internal class DateSelectListener(val binding: ActivitySleepReportBinding) : (Long) -> Unit {
    override fun invoke(currentTime: Long) {
        ReportUtils.report("21002", mutableMapOf("type" to TimeUtils.millis2String(currentTime, "yyyy年M月")))
        // jumpDate takes the day as a yyyy-MM-dd string formatted from the same millis.
        binding.weekCalendar.jumpDate(TimeUtils.millis2String(currentTime, "yyyy-MM-dd"))
        binding.tvWeekTitle.text = TimeUtils.millis2String(currentTime, "yyyy年M月")
    }
}
