/*
 * Holds two nullable integer lists, one named guzheng and one named pipa.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class GlobalConfigPlayerBgImage (
        var guzheng: List<Int>?,
        var pipa: List<Int>?
)
