/*
 * Offers sign-in by phone or by WeChat, and only after the agreement is accepted; it also marks
 * whichever login type was used last. The WeChat path only constructs WxLoginHelper. The auth code
 * comes back through the bus to eventWechatLogin, which runs loginWithWechatCode: two WeChat calls
 * on the IO dispatcher, then the app's user lookup through apiCall, with the HUD shown across the
 * whole chain. On success the login type, token, unique code and user are all stored before
 * navigating. The activity finishes only on that path and stays open on any failure.
 */
package com.solnevik.meridiansleep.page.login

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.aiphoto.page.login.pop.PolicyTwoPop
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.databinding.ActivityLoginBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.apiCall
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.YlDeviceUtil
import com.solnevik.meridiansleep.wxapi.WxLoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The sign-in choice: phone number (LoginPhoneActivity) or WeChat. Both need the agreement ticked; an
 * unticked one opens the agreement popup first. A WeChat sign-in comes back as the auth code of the
 * "wechat_login_success" bus event.
 */
class LoginActivity : BaseActivity() {

    companion object {
        /** The login type stored for WeChat; phone sign-in stores 3. */
        private const val LOGIN_TYPE_WECHAT = 1
        private const val LOGIN_TYPE_PHONE = 3

        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Lazy, so whichever of bindingRoot or initView runs first inflates it, and both share the one
     * instance.
     */
    private val binding by lazy { ActivityLoginBinding.inflate(layoutInflater) }

    override fun bindingRoot(): View = binding.root

    override fun initView() {
        observeLifecycleCreateDestroy()
        // Only a stored value equal to one of the two types shows a flag; any other value hides
        // both.
        val lastType = SleepSettingsStore.loginType
        if (lastType == LOGIN_TYPE_PHONE) binding.ivLastPhoneFlag.setVisible() else binding.ivLastPhoneFlag.setGone()
        if (lastType == LOGIN_TYPE_WECHAT) binding.ivLastWeixinFlag.setVisible() else binding.ivLastWeixinFlag.setGone()

        // The whole row toggles the tick, and ivProtocol's selected state is the only record of
        // acceptance that afterAgreement reads.
        binding.llProtocolContainer.setOnSingleClickListener {
            binding.ivProtocol.isSelected = !binding.ivProtocol.isSelected
        }
        binding.llLoginPhone.setOnSingleClickListener {
            afterAgreement { LoginPhoneActivity.start(this) }
        }
        binding.llLoginWechat.setOnSingleClickListener {
            // Only constructs the helper; the sign-in result does not come back here but later, as
            // the wechat_login_success bus event below.
            afterAgreement { WxLoginHelper(this) }
        }
    }

    override fun initData() {
    }

    /**
     * When the box is unticked, the popup's callback ticks it before running next, so a later tap
     * on either row skips the popup.
     */
    private fun afterAgreement(next: () -> Unit) {
        if (binding.ivProtocol.isSelected) {
            next()
            return
        }
        PopupUtils.showPopup(PolicyTwoPop(this) {
            binding.ivProtocol.isSelected = true
            next()
        })
    }

    /**
     * Runs on the main thread as the subscriber for this tag, so the coroutine below starts from
     * the UI thread.
     */
    @BusUtils.Bus(tag = "wechat_login_success", threadMode = BusUtils.ThreadMode.MAIN)
    fun eventWechatLogin(code: String) {
        loginWithWechatCode(code)
    }

    /**
     * Code → access token → WeChat user → the app's user for that openId. A failed step toasts and stops.
     */
    private fun loginWithWechatCode(code: String) {
        showHud(true)
        // launchWhenCreated suspends the block while the activity is below CREATED, and
        // lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            val wxUser = withContext(Dispatchers.IO) {
                // An exception from either WeChat call becomes null here, so every failure on the
                // WeChat side ends in the same toast.
                runCatching {
                    val api = ApiConfig.apiGateway
                    val token = api.wxAccessToken(appid = WxLoginHelper.APP_ID, secret = WxLoginHelper.APP_SECRET, code = code)
                    // The user-info call needs both access_token and openid from the token
                    // response, which is why the two calls run in this order.
                    api.wxAccessUserInfo(accessToken = token.access_token, openId = token.openid)
                }.onFailure { Log.e("ApiCaller", "request error", it) }.getOrNull()
            }
            if (wxUser == null) {
                showHud(false)
                ToastUtils.showShort("微信登录失败")
                return@launchWhenCreated
            }
            // The finally hides the HUD whether apiCall returns or throws; an exception still
            // leaves the coroutine after that.
            val result = try { apiCall {
                ApiConfig.apiGateway.fetchUserByOpenId(
                    wxUser.openid, YlDeviceUtil.getIMEI(context), YlDeviceUtil.getOAID(), DeviceUtils.getAndroidID()
                )
            } } finally {
                showHud(false)
            }
            val user = result.data
            // A SUCCESS code with no data counts as a failure too, and a null errorMsg falls back
            // to a generic message.
            if (result.returnCode != "SUCCESS" || user == null) {
                ToastUtils.showShort(result.errorMsg ?: "登录出错")
                return@launchWhenCreated
            }
            // Stored before navigating, so the next page sees this token and this page shows the
            // WeChat flag the next time it opens.
            SleepSettingsStore.loginType = LOGIN_TYPE_WECHAT
            SleepSettingsStore.userToken = user.token
            UserHelper.putUniqueCode(user.uniqueCode!!)
            UserHelper.putUser(user)
            // An account without a phone binds one first; that page goes on to the leading or main page.
            if (user.mobile.isNullOrEmpty()) {
                BindPhoneActivity.start(this@LoginActivity)
            } else {
                ToastUtils.showShort("登录成功")
                if (user.resultId == null) {
                    StartLeadingActivity.start(this@LoginActivity)
                } else {
                    MainActivity.start(this@LoginActivity)
                }
                // Background music starts only when a phone number is already bound; accounts sent
                // to BindPhoneActivity do not start it here.
                MusicPlayManager.playBackgroundMusic()
            }
            // Reached by both branches, so Back does not return to sign-in; the failure paths
            // return earlier and keep this page open.
            finish()
        }
    }
}
