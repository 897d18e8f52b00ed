/*
 * Mutable holder of ids and an index; callers must pass lastMusicType and collectionId, while the
 * rest default to null or 0.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class MusicHistory(
    // 上次听的是哪一种Type
    var lastMusicType: Int,
    // 当前合集id
    var collectionId: Int?,
    // 子分类typeId
    var typeId: Int? = null,
    // 子分类第一级typeId
    var typeFirstId: Int? = null,
    // 单个歌曲id
    var id: Int? = null,
    var lastSongId: Int? = null,
    var indexForCollection: Int = 0
)
