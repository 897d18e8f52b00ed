/*
 * Countdown option whose length in milliseconds is worked out from hour and minute on every read,
 * so 1 hour 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class CountDownInfo(
    var id: Int,

    var hour: Int,

    var minute: Int,
) {
    // 倒计时总时长（毫秒）
    val ms: Long
        get() = hour * 3600000L + minute * 60000L
}
