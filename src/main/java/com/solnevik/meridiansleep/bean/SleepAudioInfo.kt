package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * @ Description   睡眠音频存储地址
 *
 */
@Keep
data class SleepAudioInfo(
    var id: Int,
    var sleepId: Long,
    var classify: Int,//分类
    var path: String,
    var duration: Long, //录制时长
    var createTime: Long,
) {}
