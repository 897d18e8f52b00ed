/*
 * Holds the seven string fields of a payment order, none of them nullable.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class WXPayOrder(
    var appid: String,
    var packageX: String,
    var sign: String,
    var partnerid: String,
    var prepayid: String,
    var noncestr: String,
    var timestamp: String,
)
