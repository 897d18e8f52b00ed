/*
 * Groups wake-up settings: a clock option and a refresh option, each with an enable flag and a
 * music id, plus a vibration flag and an integer volume rate.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class ClockWakeUpConfig(
    var clockEnable:Boolean,
    var clockMusicId: Int,
    var vibrateEnable: Boolean,
    var volumeRate: Int,
    var refreshEnable:Boolean,
    var refreshMusicId: Int,
)
