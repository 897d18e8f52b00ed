/*
 * Holds a plan entry whose enable flag can be toggled, and makes it Parcelable by hand.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order, with
 * duration written as a presence int followed by the value.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GlobalConfigPlan(
    var id: Int,
    var name: String,
    var subName: String,
    var verse:String,
    var describe:String?,
    var way:String?,
    var picUrl:String?,
    var duration:Int?,
    var enable:Int = 0
):Parcelable{
    /**
     * Only 1 counts as enabled; any other value reads as disabled.
     */
    fun haveEnable():Boolean = enable == 1
    fun revert(){
        // Maps 0 to 1 and every other value to 0, so 2 becomes 0.
        enable = if(enable == 0) 1 else 0
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(subName)
        parcel.writeString(verse)
        parcel.writeString(describe)
        parcel.writeString(way)
        parcel.writeString(picUrl)
        // Presence marker followed by the value when duration is set
        val durationValue = duration
        if (durationValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationValue)
        }
        parcel.writeInt(enable)
    }

    class Creator : Parcelable.Creator<GlobalConfigPlan> {
        override fun createFromParcel(parcel: Parcel): GlobalConfigPlan {
            // Reads in write order; the three non-null strings throw on null, and duration is read
            // only after a non-zero marker.
            return GlobalConfigPlan(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GlobalConfigPlan?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalConfigPlan> = Creator()
    }

}
