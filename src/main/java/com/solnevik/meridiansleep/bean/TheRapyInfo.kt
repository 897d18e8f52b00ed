/*
 * Holds an id, name, description, picture URL and count as mutable fields.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class TheRapyInfo(
    var id: Int,
    var name: String,
    var describe: String,
    var picUrl: String,
    var num: Int
)
