/*
 * Hands the calendar library a new white ColorDrawable on every call, whatever the date and both
 * distance values passed in.
 */
package com.solnevik.meridiansleep.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.necer.painter.CalendarBackground
import org.joda.time.LocalDate

/**
 * 睡眠报告日历背景：周视图和月视图都是白底
 */
class ReportCalendarBackground : CalendarBackground {
    override fun getBackgroundDrawable(localDate: LocalDate, currentDistance: Int, totalDistance: Int): Drawable {
        return ColorDrawable(Color.WHITE)
    }
}
