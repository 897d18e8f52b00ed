/*
 * Draws each cell of the Miui9Calendar: the day number, a filled circle behind selected days, and
 * a small dot under days that have a sleep record. Records come in through updateDrawInfo or
 * setSleepReports. Both fill one shared day map and then ask the calendar to redraw. The three
 * CalendarPainter callbacks differ only in the text colour they hand to drawDay.
 */
package com.solnevik.meridiansleep.page.tabmain.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.necer.calendar.Miui9Calendar
import com.necer.painter.CalendarPainter
import com.solnevik.meridiansleep.bean.CalendarPainterDrawInfo
import com.solnevik.meridiansleep.bean.SleepReportState
import org.joda.time.LocalDate

/**
 * 睡眠日历绘制：日期数字，选中日期的圆底，有睡眠记录的日期下方一个圆点（好眠绿色，否则红色）
 */
class SleepReportDatePainter(context: Context?, private val calendar: Miui9Calendar) : CalendarPainter {
    private val density = calendar.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        // Sized with scaledDensity so the number follows the user's font scale; the circles below
        // use density and do not follow it.
        textSize = 15 * calendar.resources.displayMetrics.scaledDensity
    }

    /**
     * Sleep quality per day: true is good sleep.
     */
    private val sleepDays = HashMap<LocalDate, Boolean>()

    /**
     * Marks the days of the given records and redraws.
     */
    fun updateDrawInfo(infoList: List<CalendarPainterDrawInfo>) {
        // Entries are added or overwritten but never removed, so days from earlier calls of either
        // method stay marked.
        infoList.forEach { sleepDays[LocalDate(it.date)] = it.isGood }
        calendar.notifyCalendar()
    }

    /**
     * Marks the days of a month's reports and redraws.
     */
    fun setSleepReports(reports: List<SleepReportState>) {
        reports.forEach { sleepDays[LocalDate(it.timeStamp)] = it.isGood() }
        calendar.notifyCalendar()
    }

    override fun onDrawToday(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, selectedDateList, Color.parseColor("#49999A"))
    }

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, selectedDateList, Color.parseColor("#333333"))
    }

    override fun onDrawLastOrNextMonth(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, selectedDateList, Color.parseColor("#CCCCCC"))
    }

    private fun drawDay(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>, textColor: Int) {
        val cx = rectF.centerX()
        val cy = rectF.centerY()
        val selected = localDate in selectedDateList
        if (selected) {
            paint.color = Color.parseColor("#49999A")
            canvas.drawCircle(cx, cy, 16 * density, paint)
        }
        // The paint is shared by every draw, so its colour is set again here: white on the
        // selected circle, otherwise the caller's colour.
        paint.color = if (selected) Color.WHITE else textColor
        // Subtracting the mean of descent and ascent centres the glyphs vertically; for example
        // ascent -14 and descent 4 put the baseline at cy + 5.
        canvas.drawText(localDate.dayOfMonth.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint)
        sleepDays[localDate]?.let { isGood ->
            paint.color = Color.parseColor(if (isGood) "#49999A" else "#DC4648")
            // The dot centre is 21dp below the cell centre with a 3dp radius, so it spans 18dp to
            // 24dp and clears the 16dp selection circle; at density 2 it sits 42px down with a 6px
            // radius.
            canvas.drawCircle(cx, cy + 21 * density, 3 * density, paint)
        }
    }
}
