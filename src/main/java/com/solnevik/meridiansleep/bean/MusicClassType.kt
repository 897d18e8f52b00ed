package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * 音乐分类
 * */
@Keep
data class MusicClassType(
    var id: Int,
    var typeId:Int = -1,
    var name: String?,
    var subName: String,
    var way: String,
    var verse: String,
    var describe: String,
    var resultId:String?,
    var recommendFlag: Int,//是否推荐出去的分类
    var children: MutableList<MusicClassType>?
)
