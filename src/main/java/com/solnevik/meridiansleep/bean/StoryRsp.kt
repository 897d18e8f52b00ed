/*
 * Holds a story's id, title, full content and a mutable list of strings.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class StoryRsp(
    var id: Int,
    var storyTitle: String,
    var storyContent: String,
    var storyList: MutableList<String>
)
