/*
 * Plain data record identified by an integer id and two integer type ids, with its name, result id
 * and indication text kept as strings.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class ChinesePatent(
    var id: Int,
    var typeId: Int,
    var secondTypeId: Int,
    var name: String,
    var resultId: String,
    var indication: String
)
