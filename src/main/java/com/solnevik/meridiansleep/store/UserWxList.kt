/*
 * Holds a nullable name and description and implements Parcelable by hand.
 */
package com.solnevik.meridiansleep.store

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcelable.ClassRetainedMarker

/**
 * 微信
 */
@Keep
@ClassRetainedMarker
data class UserWxList(
    var name: String?,//名称
    var description: String?//描述
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the two strings back in this same order without null checks, so a
     * null name or description comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(name)
        writeString(description)

    }

    companion object CREATOR : Parcelable.Creator<UserWxList> {
        override fun createFromParcel(parcel: Parcel) = UserWxList(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<UserWxList?> {
            return arrayOfNulls(size)
        }
    }
}
