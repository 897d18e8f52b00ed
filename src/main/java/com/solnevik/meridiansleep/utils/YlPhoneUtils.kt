/*
 * Reports the device manufacturer in lowercase, or "unknown" when it is null or empty, and
 * isHuaWei tests that value for the listed brand substrings.
 */
package com.solnevik.meridiansleep.utils

import android.os.Build
import java.util.Locale

/**
 * 手机对应的工具类
 *
 */
object YlPhoneUtils {
    fun getPhoneBrand(): String {
        val brand = Build.MANUFACTURER
        return if (brand != null && !brand.isEmpty()) {
            brand.lowercase(Locale.getDefault())
        } else {
            "unknown"
        }
    }

    fun isHuaWei(): Boolean {
        var isHuaWei = false
        val brand = getPhoneBrand()
        isHuaWei = brand.contains("HUAWEI") || brand.contains("OCE") ||
                brand.contains("huawei") || brand.contains("honor")
        return isHuaWei
    }
}
