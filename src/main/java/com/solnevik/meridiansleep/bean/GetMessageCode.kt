/*
 * Groups five string fields, including mobile and deviceToken, with an integer type.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class GetMessageCode(
    var mobile:String,
    var sceneId:String,
    var certifyId:String,
    var deviceToken:String,
    var data:String,
    var type:Int
)
