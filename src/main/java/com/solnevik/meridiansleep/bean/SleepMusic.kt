package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * 功能:辅助诱眠音乐
 */
@Keep
data class SleepMusic(
    var id: Int,
    var sleepRecordId: Int?,  //所属睡眠记录的id
    var type: Int,
    var decibel: Int?, //音量大小
    var duration: Int,  //时长
    var configId: Int,
) {

}
