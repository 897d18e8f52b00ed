package com.solnevik.meridiansleep.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The page WeChat returns to. A granted sign-in posts its auth code as "wechat_login_success" (the login
 * and account pages listen); a finished payment posts "reload_purchase_members" so the member page
 * checks the order. The page closes at once.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WxLoginHelper.APP_ID, false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> when {
                resp is SendAuth.Resp -> BusUtils.post("wechat_login_success", resp.code)
                resp.type == PayReq.COMMAND_PAY_BY_WX -> BusUtils.post("reload_purchase_members")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.showShort("已取消")
            BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtils.showShort("授权被拒绝")
            else -> ToastUtils.showShort(resp.errStr ?: "微信返回错误")
        }
        finish()
    }
}
