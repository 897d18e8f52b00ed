package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

//音乐举报的数据类
@Keep
data class MusicReportData (
        var id: Int, //音频id
        var name: String, //音频名
        var reportHelp: String, //举报帮助
        var reportVipPop: String //会员下架弹窗
)
