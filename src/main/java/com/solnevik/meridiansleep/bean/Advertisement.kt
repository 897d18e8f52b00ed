/*
 * Wraps one integer status, and isOpen treats only status 0 as open.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class Advertisement(var status: Int) {
    fun isOpen() = status == 0
}
