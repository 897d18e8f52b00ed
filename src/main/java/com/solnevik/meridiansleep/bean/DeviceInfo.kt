/*
 * Groups device identifiers and a user-agent string.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep
import com.blankj.utilcode.util.DeviceUtils

/**
 * Omitted model is filled from DeviceUtils.getModel() per construction.
 */
@Keep
data class DeviceInfo(
    var imei: String,
    var oaid: String,
    var androidId: String,
    var distinctId: String,
    var ua: String,
    var model: String = DeviceUtils.getModel()
)
