/*
 * Holds one track, or a combined track when groupItem is set, and converts it into a player
 * SongInfo, a GroupMusicsItem or a save request body. The style name is looked up lazily from the
 * cached type list in SleepSettingsStore and then kept on the instance. Parcel support writes
 * fields in a fixed order, with a 0/1 presence flag before each nullable Int and the group item,
 * and Creator reads them back in that same order.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.lzx.starrysky.SongInfo
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.store.UserHelper
import config.MusicConfig

//音乐信息
@Keep
data class MusicInfo(
        var id: Int, //音乐id
        var name: String, //音乐名
        var musicUrl: String, //播放地址
        var duration: Int, //总时长
        var storeFlag: Int,
        private var secondTypeName: String?, //音频风格名称
        var vipMusicFlag: Int = 1, //0 免费 1 Vip
        var typeId: Int = -1, //类型id
        var secondTypeId: Int = -1, //音频风格id
        var firstCopywriting: String? = "", //标签
        var specificCopywriting: String? = "", //具体文案
        var volume: Int? = null, //音量
        var speed: String? = null, //播放速度
        var collectMusicId: Int? = null, //收藏id
        var groupItem: GroupMusicsItem? = null
) : Parcelable {

    //未设置时按风格id从已缓存的风格列表中查找并缓存
    fun getSecondTypeName(): String? {
        if (secondTypeName != null) {
            return secondTypeName
        }

        val dataList: List<MusicClassType>? = SleepSettingsStore.getMusicTypeList()

        // indexOfFirst yields -1 when no style matches; the safe call yields null only when the
        // list itself is null.
        val index = dataList?.indexOfFirst {
            it.id == secondTypeId
        }

        // Neither a missing list nor a missing match is cached, so later calls repeat the lookup.
        if (dataList == null || index == -1) {
            return null
        }

        // After the check above, index cannot be null, so the 0 fallback is never used; the
        // matched type's way becomes the cached name.
        secondTypeName = dataList[index ?: 0].way

        return secondTypeName
    }

    val isCombineMusic: Boolean get() {
        return groupItem != null
    }

    /**
     * A group's own VIP rule overrides vipMusicFlag; on its own, only flag 1 requires VIP and any
     * other value is free.
     */
    val isNeedVip: Boolean get() {
        if (groupItem != null) {
            return groupItem!!.isNeedVip
        }

        return vipMusicFlag == 1
    }

    fun haveStore(): Boolean {
        // Only storeFlag 0 counts as stored.
        return storeFlag == 0
    }

    fun toGroupItem(): GroupMusicsItem {
        if (groupItem != null) {
            return groupItem!!
        }

        // Builds a new single-type group on every call, whose list holds just this track.
        return GroupMusicsItem(name, MusicConfig.singleMusicType, firstCopywriting, specificCopywriting, mutableListOf(this))
    }

    fun toSaveBody(playModel: Int): SaveCombinationMusicBody? {
        if (groupItem != null) {
            // The first and last storeMusics supply the two ids, volumes and speeds, so a
            // one-element list uses the same track for both. first() and last() throw on an empty
            // list, and !! throws if either track's volume or speed is null.
            return SaveCombinationMusicBody(
                    groupItem!!.storeMusics.first().id,
                    playModel,
                    UserHelper.getUser()?.id,
                    name,
                    groupItem!!.storeMusics.last().id,
                    groupItem!!.storeMusics.first().volume!!,
                    groupItem!!.storeMusics.last().volume!!,
                    groupItem!!.storeMusics.first().speed!!,
                    groupItem!!.storeMusics.last().speed!!,
                    MusicConfig.combineMusicType
            )
        }

        return null
    }

    fun toSongInfo(otherPlayer: Boolean = false): SongInfo {
        // A missing style name becomes an empty artist.
        val artist = getSecondTypeName().orEmpty()
        val extra = HashMap<String, String>()
        extra["TYPE_ID"] = typeId.toString()
        extra["firstCopywriting"] = firstCopywriting.toString()
        extra["specificCopywriting"] = specificCopywriting.toString()
        extra["vipMusicFlag"] = if (isNeedVip) "1" else "0"
        // The header tells the player which kind of track this is, using the same MusicConfig
        // constants as toGroupItem and toSaveBody.
        extra["HEADER_IS_COMBINE"] = (if (groupItem == null) MusicConfig.singleMusicType else MusicConfig.combineMusicType).toString()
        // The whole object is serialized to JSON so the receiver can rebuild it from the song
        // header.
        extra["HEADER_MUSIC_INFO"] = GsonUtils.toJson(this)

        if (otherPlayer) {
            extra[MusicConfig.otherPlayerKey] = "1"
        }

        return SongInfo(
                id.toString(),
                musicUrl,
                name,
                artist,
                duration = duration.toLong(),
                headData = extra
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(musicUrl)
        parcel.writeInt(duration)
        parcel.writeInt(storeFlag)
        // This writes the private field as it stands and does not trigger the lookup, so it may be
        // null.
        parcel.writeString(secondTypeName)
        parcel.writeInt(vipMusicFlag)
        parcel.writeInt(typeId)
        parcel.writeInt(secondTypeId)
        parcel.writeString(firstCopywriting)
        parcel.writeString(specificCopywriting)
        // A volume of 40 is written as 1 then 40, while a null volume is written as just 0.
        // Creator relies on this flag to decide whether to read a value.
        parcel.writeInt(if (volume == null) 0 else 1)
        if (volume != null) parcel.writeInt(volume!!)
        parcel.writeString(speed)
        parcel.writeInt(if (collectMusicId == null) 0 else 1)
        if (collectMusicId != null) parcel.writeInt(collectMusicId!!)
        parcel.writeInt(if (groupItem == null) 0 else 1)
        if (groupItem != null) parcel.writeParcelable(groupItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MusicInfo> {
        override fun createFromParcel(parcel: Parcel): MusicInfo {
            // Reads must follow writeToParcel's order exactly. name and musicUrl are asserted
            // non-null.
            return MusicInfo(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readParcelable(GroupMusicsItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<MusicInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicInfo> = Creator()
    }
}
