/*
 * Carries two optional music results plus a flag telling whether anything changed.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MusicChangeRsp(
    var natureMusic: MusicInfo?,//自然流音乐
    var pentatonicMusic: MusicInfo?,//五声音乐
    var haveChange: Boolean,
)
