/*
 * Describes a list entry with a numeric id, a name and a description, and lets it travel inside a
 * Parcel. writeToParcel writes the three fields, and the nested Creator, exposed as the static
 * CREATOR field, reads them back.
 */
package com.solnevik.meridiansleep.store

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserWuxingList(
    var id: Int,
    var name: String,
    var description: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
    }

    class Creator: Parcelable.Creator<UserWuxingList> {
        override fun createFromParcel(source: Parcel?): UserWuxingList {
            // The reads must follow the write order in writeToParcel (int, then name, then
            // description); a null source or a null string throws instead of producing an object.
            return UserWuxingList(source?.readInt()!!, source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<UserWuxingList?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }

}
