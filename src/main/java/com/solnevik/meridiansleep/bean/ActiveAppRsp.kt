/*
 * Carries four ad identifier strings; @Keep keeps it from being shrunk away.
 */
package com.solnevik.meridiansleep.bean

import androidx.annotation.Keep

@Keep
data class ActiveAppRsp(
    var adAccountId: String,
    var adGroupId: String,
    var adPlanId: String,
    var adCreativeId: String
)
