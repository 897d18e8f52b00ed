/*
 * Groups four captcha verification strings.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class AliYunCaptchaVerifyParam(
    var sceneId: String,
    var certifyId: String,
    var deviceToken: String,
    var data: String
) {

    /**
     * Renders all four fields as comma-separated key=value pairs instead of the data-class default
     * format.
     */
    override fun toString(): String {
        return "sceneId=$sceneId,certifyId=$certifyId,deviceToken=$deviceToken,data=$data"
    }
}
