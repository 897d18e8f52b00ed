/*
 * Holds one music track: its URL, duration and default flag, all as mutable fields.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class GlobalConfigMusic(
    var id: Int,
    var name: String,
    var musicUrl:String,
    var duration:Int,
    var defaultFlag:Int
)
