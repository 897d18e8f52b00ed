/*
 * Carries an id, a bind type and optional account and profile strings, which default to empty.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class BindMobileAndWechat(
    var id: Long,
    var openId: String? = "",
    var iosId: String? = "",
    var mobile: String? = "",
    var code: String? = "",
    var nickName: String? = "",
    var headPic: String? = "",
    var bindType: Int
)
