/*
 * Shows whether the stored user has a phone number and a WeChat account bound, and starts binding
 * for whichever one is missing. onResume and refreshBindStatus read the user from UserHelper to
 * set the labels and arrow icons. Taps on each row either open phone binding or start WeChat
 * login, or show an already-bound toast. The WeChat path is a chain: a code posted on the
 * "wechat_login_success" bus tag goes to loginWithWechatCode, which fetches a token and then the
 * profile. bindMobileAndWechat then sends the openId to the server and, on success, writes the
 * openId, nickname and avatar back into the stored user before refreshing the labels.
 */
package com.solnevik.meridiansleep.page.tabmine

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import bind.BindSource
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.BindMobileAndWechat
import com.solnevik.meridiansleep.bean.WXUserInfoRsp
import com.solnevik.meridiansleep.bean.WXtokenRsp
import com.solnevik.meridiansleep.databinding.ActivityAccoutManagerBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.maskPhoneNumber
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.login.BindPhoneActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.CustomToolBar
import com.solnevik.meridiansleep.wxapi.WxLoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * @Description 绑定管理页面
 */

class AccountManagerActivity : BaseActivity() {

    /**
     * Inflated on first access, so every later use gets the same view tree that bindingRoot
     * returns.
     */
    private val viewBinding by lazy {
        ActivityAccoutManagerBinding.inflate(
            layoutInflater
        )
    }

    companion object {
        /**
         * Starts the screen with no extras, because everything it shows comes from UserHelper.
         */
        fun start(context: Context) {
            val starter = Intent(context, AccountManagerActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return viewBinding.root
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        viewBinding.titleBar.setEvenListener(object : CustomToolBar.BackClickListener {
            override fun onBackClick() {
                ReportUtils.report("50015")
                finish()
            }
        })
        // The check reads the stored user at tap time, and a null user counts as unbound, which
        // opens the phone binding screen.
        viewBinding.llPhoneContainer.setOnSingleClickListener {
            ReportUtils.report("50017")
            if (UserHelper.getUser()?.mobile.isNullOrEmpty()) {
                BindPhoneActivity.start(this, BindSource.current())
            } else {
                ToastUtils.showShort("该账号已成功绑定")
            }
        }
        viewBinding.llWxContainer.setOnSingleClickListener {
            ReportUtils.report("50016")
            // A null user or an empty openId starts WeChat login; the authorization code comes
            // back later through eventWechatLogin.
            if (UserHelper.getUser()?.openId.isNullOrEmpty()) {
                WxLoginHelper(this)
            } else {
                ToastUtils.showShort("该账号已成功绑定")
            }
        }
        // Only when ApiConfig.isDebug is set, tapping the title bar writes the app version and the
        // stored user, as formatted JSON, into tvAppLog.
        viewBinding.titleBar.setOnClickListener {
            if (ApiConfig.isDebug) {
                viewBinding.tvAppLog.text =
                    "App Version = ${AppUtils.getAppVersionName()}，\n User info = ${JsonUtils.formatJson(GsonUtils.toJson(UserHelper.getUser()))}"
            }
        }

    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a phone number saved while BindPhoneActivity was open shows up
        // on return; the arrows are shown only for unbound rows.
        refreshBindStatus()
        if (UserHelper.getUser()?.mobile.isNullOrEmpty()) {
            viewBinding.ivPhoneArr.setVisible()
        } else {
            viewBinding.ivPhoneArr.setGone()
        }
        if (UserHelper.getUser()?.openId.isNullOrEmpty()) {
            viewBinding.ivWxArr.setVisible()
        } else {
            viewBinding.ivWxArr.setGone()
        }
    }

    /**
     * Only the user id and openId are sent, always with bindType 0; nick and header are stored
     * locally and only after the server reports SUCCESS.
     */
    private fun bindMobileAndWechat(openId: String?, nick: String?, header: String?) {
        // Without a stored user there is no id to send, so no request is made.
        val user = UserHelper.getUser() ?: return
        lifecycleScope.launchWhenCreated {
            val retData: ApiResponse<String> = try { withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.bindMobileAndWechat(
                        BindMobileAndWechat(
                            id = user.id,
                            openId = openId,
                            bindType = 0
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Thrown errors are turned into a response, so the code below still gets a
                    // returnCode and an errorMsg to show.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Any other returnCode cancels the coroutine, so the toast branch below does not
                // run for it.
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // show the login error only once
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            } } finally {
                // Hides the HUD that loginWithWechatCode showed, whether the request succeeded,
                // failed or was cancelled.
                showHud(false)
            }
            if (retData.returnCode == "SUCCESS") {
                ToastUtils.showShort("微信绑定成功")
                // The user is read again instead of reusing the one captured at launch, and only
                // these three fields are overwritten before saving.
                val user = UserHelper.getUser()
                if (user != null) {
                    user.openId = openId
                    user.nickName = nick
                    user.headPic = header
                    UserHelper.putUser(user)
                }
                refreshBindStatus()
            } else {
                // ERROR responses and converted exceptions both end here with their errorMsg.
                ToastUtils.showShort(retData.errorMsg)
            }
        }
    }

    private fun refreshBindStatus() {
        val user = UserHelper.getUser() ?: return
        // An openId of null or "" shows the unbound label; a non-empty mobile goes through
        // maskPhoneNumber, and the !! holds because isNullOrEmpty has just returned false.
        viewBinding.tvWx.text = if (user.openId.isNullOrEmpty()) "去绑定" else "已绑定"
        viewBinding.tvPhone.text =
            if (user.mobile.isNullOrEmpty()) "去绑定" else maskPhoneNumber(user.mobile!!)
    }

    private fun loginWithWechatCode(code: String) {
        // This HUD stays up across both WeChat requests and is hidden either by the null checks
        // below or by the finally block in bindMobileAndWechat.
        showHud(true)
        lifecycleScope.launchWhenCreated {
            val token: WXtokenRsp? = withContext(Dispatchers.IO) {
                try {
                    ApiConfig.apiGateway.wxAccessToken(
                        appid = "YOUR_WECHAT_APP_ID",
                        secret = "YOUR_WECHAT_APP_SECRET",
                        code = code
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A failed request yields a default-constructed instance rather than null, so
                    // only a null from the gateway ends the flow at the next check.
                    WXtokenRsp::class.java.newInstance()
                }
            }
            if (token == null) {
                showHud(false)
                return@launchWhenCreated
            }
            // The token's access_token and openid select the profile; its openid, nickname and
            // headimgurl become the bind arguments.
            val user = withContext(Dispatchers.IO) {
                try {
                    ApiConfig.apiGateway.wxAccessUserInfo(
                        accessToken = token.access_token,
                        openId = token.openid
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    WXUserInfoRsp::class.java.newInstance()
                }
            }
            if (user != null) {
                bindMobileAndWechat(
                    openId = user.openid,
                    nick = user.nickname,
                    header = user.headimgurl
                )
            } else {
                showHud(false)
            }
        }
    }

    /**
     * Called on the main thread for each post to this tag; the String payload is used as the code
     * for the token request.
     */
    @BusUtils.Bus(tag = "wechat_login_success", threadMode = BusUtils.ThreadMode.MAIN)
    fun eventWechatLogin(data: String) {
        loginWithWechatCode(data)
    }

}
