/*
 * Contact entry whose name is always present, while the subtitle, picture URL and way may each be
 * null.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class ContactUs(
    var name: String,
    var subName: String?,
    var picUrl: String?,
    var way: String?
)
