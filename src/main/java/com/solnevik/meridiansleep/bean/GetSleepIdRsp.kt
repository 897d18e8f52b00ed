package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/*
*{
    "id": 3,
    "sleepQualityId": 1
}
* */
@Keep
data class GetSleepIdRsp(
    var id:Long,
    var sleepQualityId:Int
)
