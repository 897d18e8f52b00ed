/*
 * Mutable holder for one report music entry; only sleepId may be null.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class ReportMusic(
    var id: Int,
    var name: String,
    var musicUrl: String,
    var duration: Int,
    var defaultFlag: Int,
    var sleepId: Long?,
    var storeFlag: Int
)
