package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 *lastMusicType Int	最后一次选择的音乐类型(1:单首歌曲 2:合辑单曲 3:adhd)
 * collectionId Int 合辑音乐ID(类型为合辑音乐时)/ADHD ID(类型为adhd时)
 * firstTabId Int	单首歌曲一级tab ID
 * secondTabId Int	单首歌曲二级tab ID
 * lastSongId Int	最后一次播放的单首歌曲ID
 */
@Keep
data class UserMusicConfig(
    var lastMusicType: Int,
    var collectionId: Int?,
    var firstTabId: Int? = null,
    var secondTabId: Int? = null,
    var lastSongId: Int? = null,

    )
