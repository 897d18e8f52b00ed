/*
 * Holds the access_token and openid strings of a token response.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class WXtokenRsp(
    var access_token: String,
    var openid: String,
)
