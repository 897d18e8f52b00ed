/*
 * Parcelable option record with an id and text; nextQuestionId and resultId default to null.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OptionInfo(
    val id: Int,
    val nextQuestionId: Int? = null,
    val option: String,
    val resultId: Int? = null
) : Parcelable
