/*
 * Handles two alarm broadcasts, each checked by its own `if` so the actions never depend on one
 * another. For the sleep-clock action it posts a bus event, makes sure the notification channel
 * exists on Android 8.0 and later, and shows a notification whose tap opens MainActivity with an
 * extra. For the time-too-long action it launches MainActivity at once, with a different extra.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.sleep.config.AppConfig
import com.blankj.utilcode.util.BusUtils
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.store.SleepClockAlarm

class SleepClockReceiver : BroadcastReceiver() {

    /**
     * The two request codes keep the two MainActivity PendingIntents apart: with one shared code,
     * FLAG_UPDATE_CURRENT would swap in the other action's extras, because extras are ignored when
     * matching PendingIntents.
     */
    private val notifyRequestCode = 11
    private val tooLongRequestCode = 12

    private val channelId = "SleepClockReceiver"
    private val channelName = "SleepClockReceiver" + "_name"

    override fun onReceive(context: Context, intent: Intent) {

        if (intent.action == SleepClockAlarm.actionSleepClock) {
            BusUtils.post("notification_clock_wake_up")

            // Channels exist only from API 26, and creating an already registered channel id does
            // not duplicate it, so this can run on every alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel =
                    NotificationChannel(channelId, channelName, importance)
                notificationChannel.lockscreenVisibility =
                    Notification.VISIBILITY_PRIVATE
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // A fixed notification id means a repeated alarm replaces the shown notification
            // instead of stacking another.
            NotificationManagerCompat.from(context)
                .notify(AppConfig.sleepClockNotificationId, buildNotification(context))
        }

        if (intent.action == SleepClockAlarm.actionTimeToLong) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("KEY_SLEEP_CLOCK_TIME_TO_LONG", "VALUE_SLEEP_CLOCK_TIME_TO_LONG")
                // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and
                // delivers this intent to it through onNewIntent instead of recreating it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

            PendingIntent.getActivity(
                context,
                tooLongRequestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).send()
        }
    }

    private fun buildNotification(context: Context): Notification {

        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("DO_SLEEP_NOTIFY", "DO_SLEEP_NOTIFY_VAL")
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val pi = PendingIntent.getActivity(
            context, notifyRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat
            .Builder(
                context,
                channelId
            )
            .setSmallIcon(R.drawable.ic_notifiy)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText("“寐不多时，盖应陶疏矣。”孙思邈提醒您，睡眠不宜过多，适度即可。")
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
    }

    fun getChannelName() : String {
        return channelName
    }
}
