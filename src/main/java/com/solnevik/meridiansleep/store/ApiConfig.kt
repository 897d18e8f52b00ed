/*
 * Holds fixed network settings: two endpoint URLs, a gateway built once on first use, and timing
 * values whose debug branches never apply because isDebug is always false.
 */
package com.solnevik.meridiansleep.store

import com.solnevik.meridiansleep.net.ApiService
import com.solnevik.meridiansleep.net.NetClient

object ApiConfig {

    val weChatAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token"
    val weChatUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo"
    val apiGateway: ApiService by lazy(ApiGatewayProvider)
    val isDebug: Boolean
        get() = false

    /**
     * The values in effect are 3 * 60 * 60 * 1000 = 10,800,000 ms here and in alarmIntervalMillis,
     * and 90 * 60 = 5400 s in timeoutSeconds.
     */
    val retryIntervalMillis: Long
        get() = if (isDebug) 5 * 60 * 1000 else 3 * 60 * 60 * 1000
    val alarmIntervalMillis: Long
        get() = if (isDebug) 3 * 60 * 1000 else 3 * 60 * 60 * 1000
    val timeoutSeconds: Long
        get() = if (isDebug) 1 * 60 else 90 * 60

    private object ApiGatewayProvider : () -> ApiService {
        override fun invoke(): ApiService {
            return NetClient.getInstance().setBaseUrl("https://gateway.example/").build().create(ApiService::class.java)
        }
    }
}
