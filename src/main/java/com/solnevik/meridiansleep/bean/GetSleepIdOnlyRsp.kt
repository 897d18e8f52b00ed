package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

//{
//  "id": 0
//}
@Keep
data class GetSleepIdOnlyRsp(
    var id:Long
)
