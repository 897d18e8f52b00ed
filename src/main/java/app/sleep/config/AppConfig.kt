package app.sleep.config

import config.MusicConfig

/**
 * App-wide constants: song header keys and flags, music type ids, request type codes, order states and
 * notification ids.
 */
object AppConfig {
    /** SongInfo headData key, and its value for songs the main player plays itself. */
    const val musicTag = "HEADER_MUSIC_TAG"
    const val musicTagCommon = "common"

    /** SongInfo headData key marking songs for the second player, and its set value. */
    const val otherPlayer = MusicConfig.otherPlayerKey
    const val otherPlayerFlag = "1"

    /** Music type of a combination (two tracks). */
    const val combineMusicType = MusicConfig.combineMusicType

    /** Player background styles: guzheng and pipa. */
    const val bgStyleGuzheng = 1
    const val bgStylePipa = 2

    /** defaultFlag of the default background music. */
    const val defaultMusicFlag = 1

    /** Entry types of the bind-phone page: unknown, after WeChat login, from the account page. */
    const val bindFromUnknown = 0
    const val bindFromWeChatLogin = 1
    const val bindFromAccount = 2

    /** SMS code types: login and bind. */
    const val smsTypeLogin = 1
    const val smsTypeBind = 2

    /** storeFlag of a music that is not collected (0 = collected). */
    const val storeFlagNotCollected = 1

    /** Order states: pending and paid. */
    const val minValue = 0
    const val baseValue = 1

    /** delOrRenameMusicDir type that deletes the collection. */
    const val dirTypeDelete = 0

    /** Most custom collections a user may have. */
    const val maxCustomCollections = 10

    /** Notification ids: the sleep clock, and the sound-recording service. */
    const val sleepClockNotificationId = 1001
    const val recordingNotificationId = 1002

    fun getDatePattern(): String = "yyyy年MM月dd日"
}
