package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * @Description 功能:助眠推荐
 */

@Keep
data class SleepRecommend(
    var id: Int,
    var name: String,
    var type: Int,  //类型
) {
}
