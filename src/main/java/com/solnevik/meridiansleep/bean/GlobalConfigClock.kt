/*
 * Holds one clock entry: start and end times, several text fields, and an optional music id with
 * nested music details.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class GlobalConfigClock(
    var id: Int,
    var name: String,
    var startTime: Int,
    var endTime:Int,
    var meridian:String,
    var science:String,
    var suggestion:String,
    var trackTitle:String,
    var musicId:Int?,
    var musicInfo:MusicInfo?
)
