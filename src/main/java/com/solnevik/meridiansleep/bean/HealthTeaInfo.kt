/*
 * Carries one health tea list entry so Android can pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR
 * rebuilds each instance through that constructor.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 保健茶列表信息
 */
@Keep
data class HealthTeaInfo(
    var id: Int,
    var secondTypeId: Int?,
    var rawMaterial: String?,
    var method: String?,
    var effect: String?,
    var course: String?,
    var taboo: String?,
    var source: String?,
    var name: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. For secondTypeId, a flag of
     * 0 gives null and any other flag reads the next int, so 1 followed by 7 yields 7.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // 可空字段：先写入是否存在的标记，再写入值
        val secondTypeId = secondTypeId
        // The presence flag lets a reader tell null apart from a stored value such as 0.
        if (secondTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(secondTypeId)
        }
        parcel.writeString(rawMaterial)
        parcel.writeString(method)
        parcel.writeString(effect)
        parcel.writeString(course)
        parcel.writeString(taboo)
        parcel.writeString(source)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HealthTeaInfo> {
        override fun createFromParcel(parcel: Parcel): HealthTeaInfo {
            return HealthTeaInfo(parcel)
        }

        override fun newArray(size: Int): Array<HealthTeaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
