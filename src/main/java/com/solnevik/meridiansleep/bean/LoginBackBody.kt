/*
 * Bundles login account fields with device identifiers. The ua and model defaults are read from
 * SleepSettingsStore and DeviceUtils at each construction unless passed explicitly, and os
 * defaults to "0".
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

import com.blankj.utilcode.util.DeviceUtils
import com.solnevik.meridiansleep.ext.SleepSettingsStore

@Keep
data class LoginBackBody(
    var openId: String?,
    var nickName: String?,
    var headPic: String?,
    /**
     * 登陆类型
     */
    var loginType: Int = 0,
    var systemType: Int = 0,
    var mobile: String?,
    var code: String?,
    //以下为用户基础信息
    var imei: String,
    var oaid: String,
    var androidId: String,
    var ua: String = SleepSettingsStore.userAgent,
    var model: String = DeviceUtils.getModel(),
    var os: String = "0",
)
