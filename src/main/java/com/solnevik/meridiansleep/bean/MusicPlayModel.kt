package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

//播放模式
@Keep
data class MusicPlayModel(
    var model: Int, //播放模式
    var icon: Int, //图标
    var modelName: String //模式名称
)
