/*
 * Holds the outcome shown for a question: an id, a symptom, a verse and its translation. It is
 * parceled by hand, and Creator reads the int and then the three strings in the order
 * writeToParcel writes them.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcelable.ClassRetainedMarker

/**
 * 问题结果
 */
@Keep
@ClassRetainedMarker
data class QuestionResult(
    val id: Int,
    val symptom: String,
    val verse: String,
    val translation: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionResult> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract that createFromParcel must follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(symptom)
        out.writeString(verse)
        out.writeString(translation)
    }

    class Creator : android.os.Parcelable.Creator<QuestionResult> {

        override fun createFromParcel(parcel: Parcel): QuestionResult {
            val id = parcel.readInt()
            val symptom = parcel.readString()
            val verse = parcel.readString()
            val tranlation = parcel.readString()
            // Any string read back as null makes its !! throw.
            return QuestionResult(id, symptom!!, verse!!, tranlation!!)
        }

        override fun newArray(size: Int): Array<QuestionResult?> = arrayOfNulls(size)
    }
}
