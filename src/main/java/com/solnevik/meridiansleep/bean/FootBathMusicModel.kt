/*
 * Holds a required firstTab, a nullable secondTab and nullable FootBathMusic data.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class FootBathMusicModel(
    var firstTab:Int,
    var secondTab:Int?,
    var data:FootBathMusic?,
)
