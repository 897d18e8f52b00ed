/*
 * Mutable response holder pairing a url with an order number.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MakeOrderRsp(
    var url: String,
    var mhtOrderNo:String,
)
