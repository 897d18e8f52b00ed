package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * 结束睡眠请求
 */
@Keep
data class EndSleepReq(var uniqueCode: String, var sleepId: Long, var endTimeStamp: Long, var endType: Int, var noises: MutableList<Int>)
