/*
 * Mutable holder for a banner id and an optional picture url.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MemberBanner(
    var id: Int,
    var picUrl: String?,
)
