/*
 * Holds one quality entry; isTranslation reports true only when translation equals the string "0".
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class GlobalConfigQuality(
    var id: Int,
    var symptom: String,
    var verse: String,
    var translation: String,
) {
    fun isTranslation(): Boolean {
        return translation == "0"
    }
}
