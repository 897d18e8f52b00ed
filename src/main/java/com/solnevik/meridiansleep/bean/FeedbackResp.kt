/*
 * Carries a user's uid with their suggestion and contact text.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class FeedbackResp(var uid: Long, var suggestion: String, var contact: String)
