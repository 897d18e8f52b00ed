/*
 * Mutable holder for one goods entry: its ids, names, unit, price and discount price, day count
 * and integer flags.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MemberGoods(
    var id: Int,
    var productId: String,
    var productName: String,
    var subName: String,
    var unit: String,
    var price: Double,
    var discountPrice: Double,
    var chooseFlag: Int,
    var indexNum: Int,
    var channel: String,
    var vipStatus: Int,
    var status: Int,
    var dayNum: Int,
)
