package com.solnevik.meridiansleep.page.tabmain.report

import com.solnevik.meridiansleep.page.tabmain.calendar.SleepReportDatePainter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SleepReportActivity.oneMonthSleepLoader(uniqueCode: String, beginAt: Long, endAt: Long) {
    val result = withContext(Dispatchers.IO) {
        oneMonthSleepRequest(
                uniqueCode = uniqueCode,
                beginAt = beginAt,
                endAt = endAt,
        )
    }

    // Only a SUCCESS response with non-null data reaches the painter. The cast requires the week
    // calendar's painter to be a SleepReportDatePainter.
    result.takeIf { it.returnCode == "SUCCESS" }
            ?.data
            ?.let { reports ->
                (bind.weekCalendar
                        .calendarPainter as SleepReportDatePainter)
                        .setSleepReports(reports)
            }
}
