// Stand-in for StarrySky's notification API (com.lzx.starrysky.notification, not served): the config
// the app builds with the DSL, the notification interface the player drives, and the factory that
// makes the app's own notification, which sends the target class a broadcast (the one
// pendingIntentMode the app sets).
package com.lzx.starrysky.notification

import android.content.Context
import android.os.Bundle
import com.lzx.starrysky.SongInfo

interface INotification {
    fun startNotification(songInfo: SongInfo?, playbackState: String)
    fun stopNotification()

    companion object {
        const val ACTION_PLAY = "com.lzx.starrysky.play"
        const val ACTION_PAUSE = "com.lzx.starrysky.pause"
        const val ACTION_PLAY_OR_PAUSE = "com.lzx.starrysky.play_or_pause"
    }
}

class NotificationConfig {
    var targetClass: String? = null
    var targetClassBundle: Bundle? = null
    var smallIconRes: Int = -1

    fun targetClass(init: () -> String?) { targetClass = init() }
    fun targetClassBundle(init: () -> Bundle?) { targetClassBundle = init() }
    fun smallIconRes(res: Int) { smallIconRes = res }
    fun pendingIntentMode(init: () -> Int) {}

    companion object {
        fun create(init: NotificationConfig.() -> Unit) = NotificationConfig().apply(init)
    }
}

class NotificationManager {
    interface NotificationFactory {
        fun build(context: Context, config: NotificationConfig?): INotification
    }
}
