/*
 * Carries one body symptom with its body-part text and writes both to a Parcel by hand.
 */
package com.solnevik.meridiansleep.store

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcelable.ClassRetainedMarker

/**
 * 身体症状
 */
@Keep
@ClassRetainedMarker
data class UserBodyList(
    var symptom: String,//症状
    var bodyExplain: String//代表身体
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the two fields in the order createFromParcel reads them; the reader's !! throws if
     * either string comes back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(symptom)
        writeString(bodyExplain)

    }

    companion object CREATOR : Parcelable.Creator<UserBodyList> {
        override fun createFromParcel(parcel: Parcel) = UserBodyList(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<UserBodyList?> {
            return arrayOfNulls(size)
        }
    }
}
