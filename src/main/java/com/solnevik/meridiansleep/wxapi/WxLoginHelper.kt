package com.solnevik.meridiansleep.wxapi

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Asks WeChat for a sign-in as soon as it is made. WeChat answers through WXEntryActivity, which posts
 * the auth code on the bus as "wechat_login_success".
 */
class WxLoginHelper(activity: Activity) {

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    }

    init {
        val api = WXAPIFactory.createWXAPI(activity, APP_ID, true)
        api.registerApp(APP_ID)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请安装最新版微信")
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "meridiansleep_login"
            api.sendReq(req)
        }
    }
}
