/*
 * Holds an id, key word, off-status code and remark as mutable fields.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class ThroughsInfo(
    var id: Int,
    var keyWord: String,
    var offStatus: Int,
    var remark: String
)
