/*
 * Groups one or more MusicInfo tracks under a shared name, parcelable for passing between Android
 * components. Derived properties read storeMusics to report VIP needs and whether the group
 * combines tracks. toMusic collapses the group into a single MusicInfo whose groupItem points back
 * to this group.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class GroupMusicsItem(
    var name: String,
    var type: Int,
    var firstCopywriting: String?,
    var specificCopywriting: String?,
    var storeMusics: MutableList<MusicInfo>
) :
    Parcelable {
    /**
     * The first track flagged as VIP, or null when no track is.
     */
    val needVipMusic: MusicInfo?
        get() = storeMusics.filter { it.isNeedVip }.firstOrNull()
    val isNeedVip: Boolean get() = storeMusics.any { it.isNeedVip }
    val isCombineMusic get() = storeMusics.size > 1
    /**
     * Returns the id of the longest track in storeMusics, leaving the shared list's order
     * untouched. Throws on an empty list.
     */
    val longMusicId: Int
        get() {
            if (storeMusics.size > 1) {
                return storeMusics.sortedByDescending { it.duration }.first().id
            }
            return storeMusics.first().id
        }

    /**
     * Reads the first track's collectMusicId and throws on an empty list; after toMusic, the first
     * track is the longest one.
     */
    val collectionId: Int? get() = storeMusics.first().collectMusicId

    fun toMusic(): MusicInfo {
        if (storeMusics.size == 1) {
            return storeMusics.first().apply { groupItem = null }
        }
        if (storeMusics.size > 1) {
            // Reorders storeMusics in place, unlike longMusicId; durations 30, 90 become 90, 30,
            // so the returned copy takes its fields from the 90 track.
            storeMusics.sortByDescending { it.duration }
        }
        val music = storeMusics.first()
        return MusicInfo(
            id = music.id,
            name = this.name,
            musicUrl = music.musicUrl,
            duration = music.duration,
            secondTypeName = music.getSecondTypeName(),
            vipMusicFlag = music.vipMusicFlag,
            typeId = music.typeId,
            secondTypeId = music.secondTypeId,
            firstCopywriting = music.firstCopywriting,
            specificCopywriting = music.specificCopywriting,
            volume = music.volume,
            speed = music.speed,
            storeFlag = music.storeFlag,
            collectMusicId = music.collectMusicId,
            groupItem = this
        )
    }
}
