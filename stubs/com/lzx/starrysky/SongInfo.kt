// Stand-in for StarrySky's SongInfo (com.lzx.starrysky, not served): the song bean that the player
// plays, with the fields the app reads and writes.
package com.lzx.starrysky

data class SongInfo(
    var songId: String = "",
    var songUrl: String = "",
    var songName: String = "",
    var artist: String = "",
    var duration: Long = -1,
    var headData: HashMap<String, String>? = null
)
