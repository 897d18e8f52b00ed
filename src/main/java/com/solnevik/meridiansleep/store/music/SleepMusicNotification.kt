/*
 * Builds the player's notification from two RemoteViews layouts, each filled with the song name
 * and a play or pause icon. It posts the result under one fixed id, so each startNotification
 * replaces the one before it, and stopNotification cancels that same id. The playback stage
 * decides the icon and whether the notification can be swiped away.
 */
package com.solnevik.meridiansleep.store.music

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.notification.INotification
import com.lzx.starrysky.notification.NotificationConfig
import com.solnevik.meridiansleep.R

/**
 * The player's notification: the view_notify_play and view_notify_big_play layouts show the song's
 * name and a play/pause button. The button sends com.lzx.starrysky.play_or_pause; a tap elsewhere
 * sends the config's target class (the app's receiver) a broadcast.
 */
class SleepMusicNotification(
    private val context: Context,
    private val config: NotificationConfig = NotificationConfig()
) : INotification {

    private val manager = NotificationManagerCompat.from(context)

    override fun startNotification(songInfo: SongInfo?, playbackState: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "音乐", android.app.NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Any stage other than PLAYING shows the play icon and, through setOngoing(false), lets
        // the user swipe the notification away.
        val playing = playbackState == PlaybackStage.PLAYING
        val small = remoteViews(R.layout.view_notify_play, songInfo, playing)
        val big = remoteViews(R.layout.view_notify_big_play, songInfo, playing)
        // A config smallIconRes of -1 counts as unset, and the app's own icon is used instead.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (config.smallIconRes != -1) config.smallIconRes else R.drawable.ic_notifiy)
            .setCustomContentView(small)
            .setCustomBigContentView(big)
            .setContentIntent(contentIntent())
            .setOngoing(playing)
            .build()
        // The same id on every call updates the shown notification in place rather than adding a
        // new one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    override fun stopNotification() {
        manager.cancel(NOTIFICATION_ID)
    }

    private fun remoteViews(layout: Int, songInfo: SongInfo?, playing: Boolean): RemoteViews {
        return RemoteViews(context.packageName, layout).apply {
            // A null song or song name shows an empty title rather than failing.
            setTextViewText(R.id.txt_notifySongName, songInfo?.songName.orEmpty())
            setImageViewResource(
                R.id.img_notifyPlayOrPause,
                if (playing) R.mipmap.icon_wake_up_pause else R.mipmap.icon_wake_up_play
            )
            // setPackage makes the broadcast explicit to this app; request code 1 and an equal
            // intent in both layouts give one shared PendingIntent.
            val action = Intent(INotification.ACTION_PLAY_OR_PAUSE).setPackage(context.packageName)
            setOnClickPendingIntent(
                R.id.img_notifyPlayOrPause,
                PendingIntent.getBroadcast(context, 1, action, PendingIntent.FLAG_IMMUTABLE)
            )
        }
    }

    /**
     * Returns null when the config names no target, which leaves the notification with no tap
     * action.
     */
    private fun contentIntent(): PendingIntent? {
        val target = config.targetClass ?: return null
        val intent = Intent().setClassName(context, target)
        config.targetClassBundle?.let { intent.putExtras(it) }
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // A broadcast rather than an activity start, so targetClass has to name a receiver;
        // FLAG_UPDATE_CURRENT puts the newest bundle into an existing PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    private companion object {
        const val CHANNEL_ID = "sleep_music"
        const val NOTIFICATION_ID = 0x5311
    }
}
