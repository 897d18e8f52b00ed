/*
 * Mutable response holder: data string, two order identifiers, integer pay type.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MakeOrderAndPayRsp(
    var data: String,
    var orderId: String,
    var mhtOrderNo: String,
    var payType:Int,
)
