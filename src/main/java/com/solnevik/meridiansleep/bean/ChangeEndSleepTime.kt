/*
 * Plain data holder pairing a Long id and a string code with a Long timestamp.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class ChangeEndSleepTime(
    var id: Long,
    var uniqueCode: String,
    var timeStamp: Long,
)
