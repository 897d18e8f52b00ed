/*
 * Holds one diagnosis entry and parcels it by hand, writing a presence flag so that the nullable
 * type survives the round trip.
 */
package com.solnevik.meridiansleep.store

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcelable.ClassRetainedMarker

/**
 * 中医诊断
 */
@Keep
@ClassRetainedMarker
data class UserDialecticalList(
    var id: Int,
    var name: String?,//名称
    var description: String?, //描述
    var type: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(id)
        writeString(name)
        writeString(description)
        // 先写入是否为空的标记，非空时再写入值
        val value = type
        // For example, type 5 writes id, name, description, 1, 5, while a null type writes id,
        // name, description, 0. createFromParcel reads the flag and reads a second Int only when
        // the flag is nonzero, so both sides must keep this order.
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserDialecticalList> {
        override fun createFromParcel(parcel: Parcel) = UserDialecticalList(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<UserDialecticalList?> {
            return arrayOfNulls(size)
        }
    }
}
