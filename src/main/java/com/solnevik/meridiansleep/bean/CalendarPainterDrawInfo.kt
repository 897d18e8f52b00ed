package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * 日历绘制信息
 * date：时间
 * isGood：是否好眠
 */
@Keep
data class CalendarPainterDrawInfo(var date: Long, var isGood: Boolean)
