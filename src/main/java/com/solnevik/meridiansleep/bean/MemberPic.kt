/*
 * Describes one picture record; only id is required, other fields may be null.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MemberPic(
    var id: Int,
    var systemType: Int?,
    var picUrl: String?,
    var channel: String?,
    var version: String?
)
