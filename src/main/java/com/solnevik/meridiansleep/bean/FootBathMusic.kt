/*
 * Pairs a list of FirstType entries with a list of MusicInfo entries.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class FootBathMusic(
    var typeInfos: List<FirstType>,
    var sleepMusicInfos: List<MusicInfo>
)
