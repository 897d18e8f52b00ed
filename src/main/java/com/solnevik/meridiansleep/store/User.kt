/*
 * User holds one account's profile, VIP, device and result fields, plus six nested result lists,
 * and copies itself through an Android Parcel. writeToParcel writes every field in one fixed
 * order, and UserCreator.createFromParcel reads them back in exactly that order. A Parcel stores
 * no field names, so adding, removing or reordering a field means changing the writer, the reader
 * and the constructor call together. Nullable Int and Long fields are written as a presence flag
 * followed by the value. Lists are written as a flag, a size and then each element, and are
 * rebuilt through the element classes' CREATOR objects.
 */
package com.solnevik.meridiansleep.store

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep tells the shrinker not to remove or rename this class, so the Parcelable lookup of CREATOR
 * and any reflective use of the property names keep working in release builds.
 */
@Keep
data class User(
    var id: Long,//ID
    var openId: String?,//openID
    var headPic: String?,//头像
    var nickName: String?,//昵称
    var gender:Int,//性别
    var birthday: String?,//生日
    var vipStatus: Int? = 0,//VIP状态

    var vipStartTime: Long?,//VIP开始时间
    var vipEndTime: Long?,//VIP结束时间
    var vipNickName: String?,//微信昵称
    var musicFlag: Int,
    var systemType: Int?,//系统类型
    var loginType: Int?,//登录类型
    var createTime: String?,//创建时间
    var status: Int,//状态
    var uniqueCode: String?,//设备识别号
    var day: Int,//天数
    var symptom: String?,//病症
    var verse: String?,//经络剖析
    var translation: String?,//数字疗法
    var description: String?,//现代症候
    var solution: String?,//启发

//辩证
    var resultId: Int?,//结果编号
    var bodyResultId: String?,//体质结果id
    var bodyList: ArrayList<UserBodyList>?,
    var wuxingList: ArrayList<UserDialecticalList>?,
    var qiJuList: ArrayList<UserDialecticalList>?,
    var sportList: ArrayList<UserDialecticalList>?,
    var eatList: ArrayList<UserDialecticalList>?,
    var seasonList: ArrayList<UserDialecticalList>?,

    var mobile: String?,//手机号
    var listenNum: Int,//免费听数
    var listenNumExample: Int,//免费体验数
    var token: String?//token
): Parcelable {
    /**
     * True only for vipStatus values 1, 2, 3 and 4. Null, 0 or any other number gives false, so
     * vipStatus = 3 gives true and vipStatus = 5 gives false.
     */
    val isVip: Boolean
        get() = vipStatus == 1 || vipStatus == 2 || vipStatus == 3 || vipStatus == 4 //是否是VIP


    companion object {
        /**
         * JvmField exposes CREATOR as a static field on User, which is where the Android
         * Parcelable machinery looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order here defines the wire layout. Plain Ints and Longs are written as is, nullable Strings
     * go straight to writeString, and nullable numbers and lists get a leading flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(openId)
        parcel.writeString(headPic)
        parcel.writeString(nickName)
        parcel.writeInt(gender)
        parcel.writeString(birthday)
        // 手动判异
        if (vipStatus == null) {
            // A null vipStatus takes a single int 0. A value of 2 takes two ints, 1 then 2, and
            // the reader uses the first int to decide whether a second one follows.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipStatus!!)
        }

        // 手动判异
        if (vipStartTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The value is written with writeLong, so the reader must use readLong here; readInt
            // would shift every later field.
            parcel.writeLong(vipStartTime!!)
        }

        // 手动判异
        if (vipEndTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(vipEndTime!!)
        }
        parcel.writeString(vipNickName)
        parcel.writeInt(musicFlag)

        // 手动判异
        if (systemType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(systemType!!)
        }

        // 手动判异
        if (loginType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loginType!!)
        }

        // writeString accepts null and readString returns it, so String fields need no separate
        // flag.
        parcel.writeString(createTime)
        parcel.writeInt(status)
        parcel.writeString(uniqueCode)
        parcel.writeInt(day)
        parcel.writeString(symptom)
        parcel.writeString(verse)
        parcel.writeString(translation)
        parcel.writeString(description)
        parcel.writeString(solution)

        // 手动判异
        if (resultId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resultId!!)
        }

        parcel.writeString(bodyResultId)

        // 集合只需要判空即可
        if (bodyList == null) {
            // A null list writes only 0. An empty list writes 1 and then a size of 0 with no
            // items, so null and empty stay distinct after a round trip. A list of two items
            // writes 1, 2 and then both items.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bodyList!!.size)
            for (item in bodyList!!) {
                // Each element appends its own fields directly after the size. The reader knows
                // where one element ends only by letting that element's CREATOR consume it.
                item.writeToParcel(parcel, flags)
            }
        }

        // The next five lists use the same flag, size and items layout, with UserDialecticalList
        // elements instead of UserBodyList.
        if (wuxingList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(wuxingList!!.size)
            for (item in wuxingList!!) {
                item.writeToParcel(parcel, flags)
            }
        }

        if (qiJuList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(qiJuList!!.size)
            for (item in qiJuList!!) {
                item.writeToParcel(parcel, flags)
            }
        }

        if (sportList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sportList!!.size)
            for (item in sportList!!) {
                item.writeToParcel(parcel, flags)
            }
        }

        if (eatList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eatList!!.size)
            for (item in eatList!!) {
                item.writeToParcel(parcel, flags)
            }
        }

        if (seasonList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seasonList!!.size)
            for (item in seasonList!!) {
                item.writeToParcel(parcel, flags)
            }
        }

        // These last four fields close the layout and are read back last, in the same order.
        parcel.writeString(mobile)
        parcel.writeInt(listenNum)
        parcel.writeInt(listenNumExample)
        parcel.writeString(token)
    }

    /**
     * The reader must consume fields in exactly the order writeToParcel wrote them. Each readInt
     * flag decides whether a value or a list follows.
     */
    class UserCreator: Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            val id = parcel.readLong()
            val openId = parcel.readString()
            val headPic = parcel.readString()
            val nickName = parcel.readString()
            val gender = parcel.readInt()
            val birthday = parcel.readString()

            // 手动判异
            val vipStatus = if (parcel.readInt() == 0) null else parcel.readInt()

            // 手动判异
            val vipStartTime = if (parcel.readInt() == 0) null else parcel.readLong()

            // 手动判异
            val vipEndTime = if (parcel.readInt() == 0) null else parcel.readLong()

            val vipNickName = parcel.readString()
            val musicFlag = parcel.readInt()

            // systemType uses the same flag and value layout as the other nullable Ints.
            val systemType = if (parcel.readInt() == 0) null else parcel.readInt()

            // 手动判异
            val loginType = if (parcel.readInt() == 0) null else parcel.readInt()

            val createTime = parcel.readString()
            val status = parcel.readInt()
            val uniqueCode = parcel.readString()
            val day = parcel.readInt()
            val symptom = parcel.readString()
            val verse = parcel.readString()
            val translation = parcel.readString()
            // This value is passed as the description argument below.
            val descriptionReadString = parcel.readString()
            val solution = parcel.readString()

            // 手动判异
            val resultId = if (parcel.readInt() == 0) null else parcel.readInt()

            val bodyResultId = parcel.readString()

            // 集合需要判空后，再取集合的长度
            val bodyList = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<UserBodyList>(length)
                var i = 0
                // The loop reads exactly length elements. A length of 0 skips the loop and leaves
                // an empty list.
                while (i != length) {
                    list.add(UserBodyList.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }

            // The five UserDialecticalList lists are read in the same order as they were written:
            // wuxing, qiJu, sport, eat, season.
            val wuxingList = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<UserDialecticalList>(length)
                var i = 0
                while (i != length) {
                    list.add(UserDialecticalList.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }

            val qiJuList = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<UserDialecticalList>(length)
                var i = 0
                while (i != length) {
                    list.add(UserDialecticalList.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }

            val sportList = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<UserDialecticalList>(length)
                var i = 0
                while (i != length) {
                    list.add(UserDialecticalList.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }

            val eatList = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<UserDialecticalList>(length)
                var i = 0
                while (i != length) {
                    list.add(UserDialecticalList.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }

            val seasonList = if (parcel.readInt() == 0) null else {
                val length = parcel.readInt()
                val list = ArrayList<UserDialecticalList>(length)
                var i = 0
                while (i != length) {
                    list.add(UserDialecticalList.CREATOR.createFromParcel(parcel))
                    i++
                }
                list
            }

            val mobile = parcel.readString()
            val listenNum = parcel.readInt()
            val listenNumExample = parcel.readInt()
            val token = parcel.readString()
            // Arguments are positional and must follow the constructor's declaration order.
            // Swapping two values of the same type would compile but store them in the wrong
            // fields.
            return User(
                id, openId, headPic, nickName, gender, birthday, vipStatus, vipStartTime, vipEndTime, vipNickName, musicFlag, systemType,
                loginType, createTime, status, uniqueCode, day, symptom, verse, translation, descriptionReadString, solution,
                resultId, bodyResultId, bodyList, wuxingList, qiJuList, sportList, eatList, seasonList, mobile, listenNum,
                listenNumExample, token
            )
        }

        /**
         * newArray gives Parcel an array of nulls of the requested size, which it fills when
         * reading an array of User.
         */
        override fun newArray(size: Int): Array<out User?> {
            return arrayOfNulls(size)
        }
    }

}
