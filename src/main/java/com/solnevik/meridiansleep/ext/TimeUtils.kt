/*
 * Time helpers that turn millisecond timestamps and second or minute counts into Chinese or
 * clock-style text, find calendar month bounds and split a time range into equal slices. Calendar
 * and date-format code uses the device's default time zone.
 */
package com.solnevik.meridiansleep.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 获取当前日期的小时
 */
@JvmName("getHourOfDay")
fun Long.getHourOfDay(): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar.get(Calendar.HOUR_OF_DAY).toString()
}

fun formatMinutesSeconds(minutes: Int): String {
    return when {
        minutes == 0 -> "00:00" // 分钟为0
        // Here the fields are hours and minutes: 75 becomes 01:15, and below 60 the left field is
        // 00, so 45 becomes 00:45.
        minutes >= 60 -> { // 分钟数为整数, 例如 10:10
            val hours = minutes / 60
            val remainingMinutes = minutes % 60
            "${String.format("%02d", hours)}:${String.format("%02d", remainingMinutes)}"
        }
        else -> "00:${String.format("%02d", minutes)}"
    }
}

/** 格式化时长 */
fun Long.formatSecondsDuration(): String {
    return when {
        this == 0L -> "00:00" // 分钟为0
        // Same arithmetic on a Long: 125 gives 02:05 from 125/60=2 and 125%60=5.
        this >= 60 -> { // 分钟数为整数, 例如 10:10
            val hours = this / 60
            val remainingMinutes = this % 60
            "${String.format("%02d", hours)}:${String.format("%02d", remainingMinutes)}"
        }
        else -> "00:${String.format("%02d", this)}"
    }
}

/**
 * 格式化时间间隔 例如 52分钟 | 1小时23分钟
 */
fun Long.formatElapsed(sleepAt: Long): String {
    // this is the end time and sleepAt the start, both in millis; 4,980,000 ms gives 4980 s, 1
    // hour and 23 minutes, so 1小时23分钟.
    val totalSeconds = ((this - sleepAt) / 1000).toInt()
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60 // 计算分钟部分
    // A span under a minute reaches the else branch and prints 0分钟; whole hours print with no
    // minutes part.
    return if (hours > 0 || minutes > 0) {
        val hoursStr = if (hours > 0) "${hours}小时" else ""
        val minutesStr = if (minutes > 0) "${minutes}分钟" else ""
        "$hoursStr$minutesStr"
    } else {
        "${minutes}分钟"
    }
}

/**
 * 获取此日期当月月初时间和月尾时间
 *
 * @param timeMillis 某一天的时间
 * @return 当月月初时间和月尾时间
 */
fun getMonthBounds(timeMillis: Long): Pair<Long, Long> {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMillis
    // 获取当月月初
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    // The start is midnight of the first day and the end is the last millisecond of the last day.
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    val startOfMonth = calendar.timeInMillis
    // 获取当月月末
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MILLISECOND, 999)
    val endOfMonth = calendar.timeInMillis

    return Pair(startOfMonth, endOfMonth)
}

/**
 * 检查是否是同一个月
 *
 * @param timeInMillis1 两个不同时间
 * @param timeInMillis2
 */
fun isSameMonth(timeInMillis1: Long, timeInMillis2: Long): Boolean {
    // Comparing the yyyy-MM strings checks year and month together; a new formatter is built on
    // each call.
    val dateFormat = SimpleDateFormat("yyyy-MM")
    val date1 = Date(timeInMillis1)
    val date2 = Date(timeInMillis2)
    return dateFormat.format(date1) == dateFormat.format(date2)
}

fun Long.formatMillisDuration(): String {
    val totalSeconds = (this / 1000).toInt() // 毫秒转换为秒
    val hours = totalSeconds / 3600
    // Zero parts are skipped, so 3,661,000 ms gives 1小时1分钟1秒 and anything under one second gives
    // an empty string.
    val minutes = (totalSeconds % 3600 / 60).toInt() // 计算分钟部分
    val seconds = totalSeconds % 60 // 计算秒部分

    return StringBuilder().apply {
        if (hours > 0) append("${hours}小时")
        if (minutes > 0) append("${minutes}分钟")
        if (seconds > 0) append("${seconds}秒")
    }.toString()
}

/** 将秒数转为 ***小时 ***分钟 ***秒 */
fun Int.formatSecondsDuration(): String {
    // Same text built from seconds: 90 gives 1分钟30秒, and 0 gives an empty string.
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60 // 计算秒部分

    return StringBuilder().apply {
        if (hours > 0) append("${hours}小时")
        if (minutes > 0) append("${minutes}分钟")
        if (seconds > 0) append("${seconds}秒")
    }.toString()

}

/**
 * 将秒数转为格式化格式 00:00:00
 *
 * @param seconds 秒
 */
fun formatClock(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60 // 计算剩余的分钟数
    val remainingSeconds = seconds % 60 // 计算剩余的秒数
    return StringBuilder().apply {
        // Hours appear only when non-zero, so 3725 gives 01:02:05 while 125 gives 02:05.
        if (hours > 0) append(String.format("%02d:", hours))
        if (minutes > 0) append(String.format("%02d:", minutes)) else append("00:")
        if (remainingSeconds > 0) append(String.format("%02d", remainingSeconds)) else append("00")
    }.toString()
}

/**
 * 将一个时间范围分成指定数量的等份
 *
 * @param parts 要分成的等份数
 * @param startTime 起始时间（以毫秒为单位）
 * @param endTime 结束时间（以毫秒为单位）
 * @return 等时间间隔的List<Pair<Long, Long>>
 */
fun splitTimeRange(parts: Int, startTime: Long, endTime: Long): List<Pair<Long, Long>> {
    // 计算每份时间长度
    val partDuration = (endTime - startTime) / parts
    // 创建结果列表
    val resultList = mutableListOf<Pair<Long, Long>>()
    // 循环构建每份时间段
    for (i in 0 until parts) {
        // partDuration is cut down by integer division, so slices join end to end but the last can
        // stop short of endTime; parts 3 over 0..10 gives 0-3, 3-6, 6-9.
        val partStartTime = startTime + i * partDuration
        val partEndTime = startTime + (i + 1) * partDuration
        // 将时间段添加到列表中
        resultList.add(Pair(partStartTime, partEndTime))
    }
    return resultList
}
