package config

/**
 * Music kinds: one track or a combination of two, and the SongInfo headData key of songs for the second
 * player.
 */
object MusicConfig {
    const val singleMusicType = 1
    const val combineMusicType = 2
    const val otherPlayerKey = "HEADER_OTHER_PLAYER"
}
