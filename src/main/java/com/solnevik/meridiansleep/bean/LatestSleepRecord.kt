/*
 * Holds one sleep record with start and end timestamps. isGood is derived from goodFlag, where
 * only 0 means good sleep.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class LatestSleepRecord(
    var id: Int,
    /**
     * 开始时间，时间戳
     */
    var startTime: Long,
    /**
     * 结束时间，时间戳
     */
    var endTime: Long,
    /**
     * 睡眠质量id
     */
    var sleepQualityId: Int,
    /**
     * 是否好眠 0：好眠 1：不好眠
     */
    var goodFlag: Int
) {
    /**
     * 是否好眠
     */
    val isGood: Boolean
        get() = goodFlag == 0
}
