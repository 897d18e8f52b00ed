/*
 * Data record with a required name, subtitle and verse, a nullable description, way and picture
 * URL, an Int duration, and integer id and type id.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class CustomSolutionItem(
    var id: Int,
    var typeId: Int,
    var name: String,
    var subName: String,
    var verse: String,
    var describe: String?,
    var way: String?,
    var picUrl: String?,
    var duration: Int,
)
