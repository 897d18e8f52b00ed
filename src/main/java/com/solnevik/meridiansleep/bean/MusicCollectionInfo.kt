/*
 * Names a music collection whose item list may be null, not just empty.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MusicCollectionInfo(
    var name: String,
    var id: Int,
    var groupMusics: MutableList<GroupMusicsItem>?,
)
