package com.solnevik.meridiansleep.page.tabsleep.sleep

import com.solnevik.meridiansleep.bean.GlobalConfigClock
import com.solnevik.meridiansleep.ext.SleepSettingsStore

import java.util.Calendar

object ClockTimeHelper {

    // Next occurrence of hours:minutes; moves to tomorrow if that time has already passed today.
    fun nextTriggerMillis(hours: Int, minutes: Int): Long {
        val timeMs = System.currentTimeMillis()
        val wakeUpCal = Calendar.getInstance()
        wakeUpCal.timeInMillis = timeMs
        val nowHours = wakeUpCal.get(Calendar.HOUR_OF_DAY)
        val nowMinutes = wakeUpCal.get(Calendar.MINUTE)

        if (hours < nowHours) {
            wakeUpCal.add(Calendar.DAY_OF_MONTH, 1)
        } else if (hours == nowHours && minutes < nowMinutes) {
            wakeUpCal.add(Calendar.DAY_OF_MONTH, 1)
        }

        wakeUpCal.set(Calendar.HOUR_OF_DAY, hours)
        wakeUpCal.set(Calendar.MINUTE, minutes)
        wakeUpCal.set(Calendar.SECOND, 0)

        return wakeUpCal.timeInMillis
    }

    // Last config whose [startTime, endTime) range contains time; falls back to the last entry.
    fun findClockConfig(time: Int): GlobalConfigClock? {
        val list = SleepSettingsStore.getGlobalConfigClockList() ?: return null
        var find = list.lastOrNull()
        list.forEach {
            if (it.startTime <= it.endTime) {
                if (time in it.startTime until it.endTime) {
                    find = it
                }
            }
        }
        return find
    }
}
