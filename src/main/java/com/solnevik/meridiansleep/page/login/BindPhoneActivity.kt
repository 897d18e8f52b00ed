/*
 * Binds a phone number to the logged-in user with an SMS code, then routes onward according to how
 * the screen was opened. initView reads the entry type from the intent, sets up back handling and
 * wires the two buttons: getting a code first shows a captcha popup whose callback requests the
 * SMS, and binding validates input before calling the bind endpoint. Both network paths turn
 * exceptions into a response object, cancel on unknown or LOGIN_ERROR codes and hide the HUD in a
 * finally block. The countdown timer is created in initView, started by a successful send and
 * cancelled in onDestroy.
 */
package com.solnevik.meridiansleep.page.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.BindMobileAndWechat
import com.solnevik.meridiansleep.bean.GetMessageCode
import com.solnevik.meridiansleep.databinding.ActivityBindPhoneBinding
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.CustomToolBar
import app.sleep.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.AliyunCaptchaPop

class BindPhoneActivity : BaseActivity() {
    /**
     * Inflated on first access, which is bindingRoot, so initView and the timer callbacks see the
     * same inflated views.
     */
    private val binding by lazy {
        ActivityBindPhoneBinding.inflate(layoutInflater)
    }

    /**
     * Assigned by startCodeCountdown during initView; onDestroy checks isInitialized because
     * lateinit would throw if it had never been set.
     */
    lateinit var codeTimer: CountDownTimer  //倒计时对象
    /**
     * Holds the placeholder until initView overwrites it from the intent; it then drives back
     * handling, the report label and where a successful bind goes.
     */
    var loginType = AppConfig.bindFromUnknown    //判断是否是手机登录进入

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        // A missing extra yields bindFromUnknown, which hides the back icon and blocks back like
        // any non-account entry.
        loginType = intent.getIntExtra(
            EXTRA_TYPE_KEY,
            AppConfig.bindFromUnknown
        )
        with(binding) {
            // Only builds the timer and does not start it; counting begins after a code has been
            // sent successfully.
            startCodeCountdown()
            // The back icon is shown only for bindFromAccount, matching onBackPressed, which lets
            // back through only for that type.
            if (loginType != AppConfig.bindFromAccount) {
                //微信进入不需要返回图标
                titleBar.getLeftIcon()?.setGone()
            } else {
                titleBar.getLeftIcon()?.setVisible()
                titleBar.setEvenListener(object : CustomToolBar.BackClickListener {
                    override fun onBackClick() {
                        finish()
                    }
                })
            }
            tvGetCode.setOnSingleClickListener {
                ReportUtils.report(
                    "10006",
                    mapOf("type" to "登录-绑定手机页面")
                )
                val phone = edtPhone.text.toString()
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号")
                    return@setOnSingleClickListener
                }
                // Only the length is checked, not the characters, so "1380013800a" passes while a
                // 10-digit number is rejected.
                if (phone.length != 11) {
                    ToastUtils.showShort("请输入正确的手机号")
                    return@setOnSingleClickListener
                }
                // No request is sent here; the SMS request runs only after the captcha popup
                // reports a passed check.
                showCaptchaAndSendCode(phone)
            }
            ivBind.setOnSingleClickListener {
                ReportUtils.report(
                    "10008",
                    mapOf("type" to "登录-绑定手机页面")
                )
                val phone = edtPhone.text.toString()
                val code = edtCode.text.toString()
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号")
                    return@setOnSingleClickListener
                }
                if (phone.length != 11) {
                    ToastUtils.showShort("请输入正确的手机号")
                    return@setOnSingleClickListener
                }
                if (code.isEmpty()) {
                    ToastUtils.showShort("请输入验证码")
                    return@setOnSingleClickListener
                }
                // The label distinguishes the account-settings entry from every other entry type.
                ReportUtils.report(
                    "10005",
                    mapOf(
                        "type" to if (loginType == AppConfig.bindFromAccount) "我的-绑定手机" else "登录-绑定手机页面"
                    )
                )
                bindMobileAndWechat(phone, code)
            }
            edtPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Only the button image changes with length; the bind click handler still runs its
                // own checks, so clicking with 10 characters still shows the toast.
                override fun afterTextChanged(s: Editable?) {
                    if ((s?.length ?: 0) != 11) {
                        ivBind.setImageResource(R.mipmap.btn_bind_disable)
                    } else {
                        ivBind.setImageResource(R.mipmap.btn_bind_normal)
                    }
                }
            })
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks from touching binding after the activity is gone.
        if (::codeTimer.isInitialized) {
            codeTimer.cancel()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back is swallowed unless the page was opened with bindFromAccount, so the other entry
        // flows can only leave through a successful bind.
        if(loginType == AppConfig.bindFromAccount){
            super.onBackPressed()
        }
    }

    /**
     * If no stored user exists, nothing happens and no feedback is shown.
     */
    private fun bindMobileAndWechat(phone: String,code: String) {
        UserHelper.getUser()?.let {
            lifecycleScope.launchWhenCreated {
                // The matching showHud(false) sits in finally, so the HUD is hidden on success,
                // error and cancellation alike.
                showHud(true)
                val response = try { withContext(Dispatchers.IO) {
                    val result = try {
                        ApiConfig.apiGateway.bindMobileAndWechat(
                            BindMobileAndWechat(
                                it.id,
                                mobile = phone,
                                code = code,
                                bindType = 1
                            )
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        // A thrown error becomes a response with returnCode and errorMsg, so the
                        // code below shows a toast instead of crashing.
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // Any code other than the three known ones cancels the scope, so withContext
                    // ends by throwing CancellationException and the code after the try does not
                    // run.
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    // Login expiry also cancels, and SessionState.tryStartRunning lets only the
                    // first caller post ShowLoginErrorRunnable to the UI thread.
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // 登录失效只处理一次
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                    result
                } } finally {
                    showHud(false)
                }
                if (response.returnCode == "SUCCESS") {
                    ToastUtils.showShort("手机号绑定成功")
                    // The stored user is read again, given the new mobile and written back, so
                    // later getUser calls see the bound number.
                    val userInfo = UserHelper.getUser()
                    userInfo?.let { userInfo ->
                        userInfo.mobile = phone
                        UserHelper.putUser(userInfo)
                    }
                    /*微信登录进来的去首页，手机登出进来的发送通知后返回到刷新用户数据*/
                    if (loginType == AppConfig.bindFromWeChatLogin) {
                        ReportUtils.report("10009", mapOf("type" to "微信"))
                        // A null resultId sends the user to the leading page; any value goes to
                        // MainActivity.
                        if (UserHelper.getUser()?.resultId == null) {
                            // 进入引导页
                            StartLeadingActivity.start(this@BindPhoneActivity)
                        } else {
                            MainActivity.start(this@BindPhoneActivity)
                        }
                        MusicPlayManager.playBackgroundMusic()
                    } else {
                        // Other entry types notify listeners with "reload_user_info" and return
                        // to the previous page.
                        BusUtils.post("reload_user_info")
                        finish()
                    }
                } else {
                    // errorMsg comes either from the server or from the ApiException conversion of
                    // a failed request.
                    ToastUtils.showShort(response.errorMsg)
                }
            }
        }
    }

    private fun startCodeCountdown() {
        // Runs 60 seconds with 1-second ticks; onTick with millisUntilFinished 59400 shows "59S"
        // because of integer division.
        codeTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onFinish() {
                binding.tvGetCode.setText("重新获取")
                binding.tvGetCode.setEnabled(true)
            }

            /**
             * 用于显示剩余时间
             *
             * @param millisUntilFinished
             */
            override fun onTick(millisUntilFinished: Long) {
                binding.tvGetCode.setText("${millisUntilFinished / 1000}S")
                // Disabling on every tick keeps the button locked for the whole countdown until
                // onFinish enables it again.
                binding.tvGetCode.setEnabled(false)
            }
        }
    }


    private fun showCaptchaAndSendCode(phone: String) {
        // The popup callback supplies the captcha verification fields, which are sent together
        // with the phone and smsTypeBind.
        PopupUtils.showPopup(AliyunCaptchaPop(this) { param ->
            lifecycleScope.launchWhenCreated {
                showHud(true)
                val response = try { withContext(Dispatchers.IO) {
                    val result = try {
                        ApiConfig.apiGateway.fetchMessageCode(
                            GetMessageCode(
                                mobile = phone,
                                sceneId = param.sceneId,
                                certifyId = param.certifyId,
                                deviceToken = param.deviceToken,
                                data = param.data,
                                type = AppConfig.smsTypeBind
                            )
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // 登录失效只处理一次
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                    result
                } } finally {
                    showHud(false)
                }
                if (response.returnCode == "SUCCESS") {
                    // Debug builds receive the code in data and fill it into the input, skipping
                    // manual entry.
                    if (ApiConfig.isDebug) {
                        response.data?.let {
                            binding.edtCode.setText(it)
                        }
                    }
                    // The timer exists already because initView created it; calling start on a
                    // running timer begins a new 60-second count.
                    codeTimer.start()
                } else {
                    ToastUtils.showShort(response.errorMsg)
                }
            }
        })
    }

    companion object {
        /**
         * The same key is written by start and read back by initView, so both sides must use it.
         */
        private const val EXTRA_TYPE_KEY = "param.data.type"

        /**
         * Exposes the private key so other callers can build an intent with the entry type.
         */
        fun getExtraKey() : String  = EXTRA_TYPE_KEY

        /**
         * The default bindFromWeChatLogin is the entry type that leads on to the home or leading page
         * after binding. initView reads the extra back with bindFromUnknown as the fallback.
         */
        fun start(context: Context,loginType: Int = AppConfig.bindFromWeChatLogin) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra(getExtraKey(), loginType)
            context.startActivity(intent)
        }
    }
}
