package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

/*
*
  {
    "id": 0,
    "uniqueCode": "string",
    "startTime":0,
    "endTime": 0
  }
* */
@Keep
data class GetSleepIdReq(
    var id:Long?,
    var uniqueCode:String,
    var startTime:Long,
    var endTime:Long
)
