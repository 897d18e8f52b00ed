/*
 * Holds the last chosen second-level audio category, track name and id, and a repeat mode that
 * defaults to repeat-one.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep
import com.lzx.starrysky.control.RepeatMode

@Keep
data class WakeUpMusicRecord(
    //最后选择的二级音频分类ID
    var lastSecondTypeId: Int? = null,
    var lastSecondTypeName: String? = null,
    var lastMusicName: String? = null,
    var lastMusicId: Int? = null,
    var repeatModel: Int = RepeatMode.REPEAT_MODE_ONE
)
