package com.solnevik.meridiansleep.store.music

import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.notification.NotificationConfig
import com.solnevik.meridiansleep.App

/**
 * 播放器通知栏的刷新：按播放器当前的歌曲和状态，重新显示 SleepMusicNotification 的那条通知。
 */
object MusicNotificationManager {

    /**
     * Shows the notification as the player's stages show it: playing or paused. A stopped player
     * has no notification, so nothing is shown then.
     */
    fun updateNotification() {
        val player = StarrySkyMusicHelper.playerManager
        val stage = when {
            player.isPlaying() -> PlaybackStage.PLAYING
            player.isPaused() -> PlaybackStage.PAUSE
            else -> return
        }
        SleepMusicNotification(App.instance, StarrySkyMusicHelper.notificationConfig ?: NotificationConfig())
            .startNotification(player.getNowPlayingSongInfo(), stage)
    }
}
