/*
 * Parcelable, mutable label record; words is nullable and may be omitted at construction.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OriginalityByTypeLabel(var id: Int, var labelName: String, var words: String? = "") : Parcelable
