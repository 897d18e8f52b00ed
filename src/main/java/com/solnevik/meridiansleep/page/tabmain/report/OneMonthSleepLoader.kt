/*
 * Loads sleep states for a time range on the IO dispatcher and, when the call succeeds, gives them
 * to the week calendar's painter for drawing. The response is returned unchanged in every case.
 */
package com.solnevik.meridiansleep.page.tabmain.report

import com.solnevik.meridiansleep.bean.SleepReportState
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.page.tabmain.calendar.SleepReportDatePainter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SleepReportActivity.oneMonthSleepLoader(uniqueCode: String, beginAt: Long, endAt: Long): ApiResponse<List<SleepReportState>> {
    // The withContext block supplies the CoroutineScope receiver, so any cancel() inside the
    // request targets that scope.
    val result = withContext(Dispatchers.IO) {
        oneMonthSleepRequest(
                uniqueCode = uniqueCode,
                beginAt = beginAt,
                endAt = endAt,
        )
    }

    // Only a SUCCESS code with non-null data reaches the painter. The cast throws
    // ClassCastException if the calendar's painter is not a SleepReportDatePainter.
    result.takeIf { it.returnCode == "SUCCESS" }
            ?.data
            ?.let { reports ->
                (bind.weekCalendar
                        .calendarPainter as SleepReportDatePainter)
                        .setSleepReports(reports)
            }
    return result
}
