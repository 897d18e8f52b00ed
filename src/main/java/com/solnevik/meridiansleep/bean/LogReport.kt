package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * 日志汇报实体
 */
@Keep
data class LogReport(
    var message: String
)
