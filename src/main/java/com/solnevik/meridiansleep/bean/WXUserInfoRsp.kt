/*
 * Holds a user's openid, nickname and headimgurl as non-null strings.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class WXUserInfoRsp(
    var openid: String,
    var nickname: String,
    var headimgurl: String
)
