package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/**
 * 睡眠报告正常上传请求类
 * @property sleepRecordId Long sleepTime 方法返回,中途唤醒要进行更新
 * @property type Int 报告类型  0:正常结束睡眠（到时间自然醒，看报告） 1:中途唤醒  2:杀进程  3:上传报告
 * @property decibel Int? 最后一次播放时间点上报
 * @property configId Int? 最后一次播放时间点上报
 * @property duration Int? 最后一次播放时间点上报
 */
@Keep
data class UploadSleepReportReq(
    var sleepRecordId: Long,
    var type: Int,
    var decibel: Int?,
    var configId: Int?,
    var duration: Int?
)
