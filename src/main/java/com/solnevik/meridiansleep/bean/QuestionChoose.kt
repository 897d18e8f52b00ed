/*
 * Mutable record of four required integer fields, without Parcelable support.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class QuestionChoose(
    var id: Int,
    var index: Int,
    var resultId: Int,
    var resultIndex: Int
)
