/*
 * Mutable pairing of a QuestionChoose list with a uniqueCode string.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class QuestionChooseResp(var list: List<QuestionChoose>, var uniqueCode: String)
