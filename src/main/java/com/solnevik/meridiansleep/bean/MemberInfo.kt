/*
 * Bundles a fixed banner list with replaceable goods and an optional picture.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class MemberInfo(val lbSecondTypeInfos: List<MemberBanner>,
                      var payProductInfos: List<MemberGoods>,
                      var payPicInfo: MemberPic?)
