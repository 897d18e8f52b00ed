/*
 * Sets and cancels exact wake-up alarms that broadcast to SleepClockReceiver with one of two
 * actions. Every PendingIntent uses request code requestCodeSleep, so the two alarm kinds differ
 * only by action. When exact alarms are not permitted, neither scheduling nor cancelling touches
 * an alarm, and scheduleAlarm runs its callback instead.
 */
package com.solnevik.meridiansleep.store

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import com.solnevik.meridiansleep.page.tabsleep.sleep.SleepClockReceiver

/**
 * 睡眠闹钟的设置与取消（通过 SleepClockReceiver 广播触发）
 */
object SleepClockAlarm {
    val actionSleepClock: String = "alarm_action_sleep_clock"
    val actionTimeToLong: String = "alarm_action_sleep_clock_time_to_long"
    /**
     * requestCodeTimeToLong only picks the action in cancelAlarm and is never passed as a
     * PendingIntent request code.
     */
    val requestCodeSleep: Int = 10010
    val requestCodeTimeToLong: Int = 10011

    // Android 12 起需要检查精确闹钟权限
    private fun canScheduleExact(alarmManager: AlarmManager): Boolean {
        return if (Build.VERSION.SDK_INT >= 31) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
    }

    fun cancelAll(context: Context, alarmManager: AlarmManager) {
        cancelAlarm(context, alarmManager, requestCodeSleep)
        cancelAlarm(context, alarmManager, requestCodeTimeToLong)
    }

    /**
     * Cancels only when exact alarms are allowed. The intent is rebuilt with the same receiver,
     * action and request code, because AlarmManager.cancel matches only an equal PendingIntent.
     * requestCode names the alarm kind; scheduleAlarm sets both kinds under requestCodeSleep.
     */
    fun cancelAlarm(context: Context, alarmManager: AlarmManager, requestCode: Int) {
        if (canScheduleExact(alarmManager)) {
            val intent = Intent(context, SleepClockReceiver::class.java)
            intent.action = if (requestCode == requestCodeTimeToLong) actionTimeToLong else actionSleepClock
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
            // there, and older versions get FLAG_UPDATE_CURRENT.
            val flag = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, requestCodeSleep, intent, flag)
            alarmManager.cancel(pendingIntent)
        }
    }

    fun scheduleAlarm(context: Context, alarmManager: AlarmManager, triggerAtMillis: Long,action:String = actionSleepClock,onPermissoin:()->Unit) {
        if (canScheduleExact(alarmManager)) {
            val intent = Intent(context, SleepClockReceiver::class.java)
            intent.action = action
            val flag = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val pendingIntent: PendingIntent =
                PendingIntent.getBroadcast(context.applicationContext, requestCodeSleep, intent, flag)
            // Cancelling first removes any pending alarm with the same action. Type 0 is
            // RTC_WAKEUP, so triggerAtMillis is wall-clock epoch time, the device wakes for it,
            // and the alarm fires even while idle.
            alarmManager.cancel(pendingIntent)
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, 0, triggerAtMillis, pendingIntent)
        } else {
            onPermissoin.invoke()
        }
    }

}
