package com.solnevik.meridiansleep.store.music

import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.meridiansleep.App

/**
 * 播放器通知栏的刷新：按播放器当前的歌曲，重新显示 SleepMusicNotification 的那条通知。
 */
object MusicNotificationManager {

    /**
     * Shows the notification of a paused player: its caller (MusicPlayerView's play button) runs it right after the
     * pause.
     */
    fun updateNotification() {
        SleepMusicNotification(App.instance, StarrySkyMusicHelper.notificationConfig)
            .startNotification(StarrySkyMusicHelper.playerManager.getNowPlayingSongInfo(), PlaybackStage.PAUSE)
    }
}
