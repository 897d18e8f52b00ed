/*
 * Carries one dish's detail fields and flattens them into an Android Parcel by hand. Because a
 * Parcel stores no field names, writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcelable.ClassRetainedMarker

/**
 * 说明 ：食疗菜详情
 */
@Keep
@ClassRetainedMarker
data class MedicatedFoodInfo(
    var id: Int,
    var secondTypeId: Int?,
    var foodIngredients: String?,
    var practice: String?,
    var effect: String?,
    var course: String?,
    var taboo: String?,
    var source: String?,
    var name: String
):Parcelable {


    class Creator : Parcelable.Creator<MedicatedFoodInfo> {
        override fun createFromParcel(parcel: Parcel): MedicatedFoodInfo {
            return MedicatedFoodInfo(
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MedicatedFoodInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Android runtime looks it up when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MedicatedFoodInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // presence flag, followed by the value when present
        val secondTypeId = secondTypeId
        if (secondTypeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, secondTypeId = 7 writes 1 and then 7, while null writes only 0, so the
            // reader consumes one int fewer.
            out.writeInt(secondTypeId)
        }
        // Parcel records null strings itself, so the nullable fields need no flag.
        out.writeString(foodIngredients)
        out.writeString(practice)
        out.writeString(effect)
        out.writeString(course)
        out.writeString(taboo)
        out.writeString(source)
        out.writeString(name)
    }

}
