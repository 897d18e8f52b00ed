/*
 * Phone-number login screen: the user enters an 11-digit number, passes a captcha popup to request
 * an SMS code, and then submits the number and code to log in. A click on get-code runs
 * showCaptchaPopup, whose callback sends the captcha result and the phone to fetchMessageCode; on
 * SUCCESS it starts the shared 60-second codeTimer. A click on login runs validateAndLogin, which
 * calls performLogin. Both network calls run on Dispatchers.IO inside lifecycleScope and read
 * returnCode the same way. A successful login stores the token and user, opens either the leading
 * page or the main page, and closes both this screen and LoginActivity.
 */
package com.solnevik.meridiansleep.page.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GetMessageCode
import com.solnevik.meridiansleep.bean.LoginBackBody
import com.solnevik.meridiansleep.databinding.ActivityLoginPhoneBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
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
import com.solnevik.meridiansleep.utils.YlDeviceUtil
import app.sleep.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.AliyunCaptchaPop

class LoginPhoneActivity : BaseActivity(){

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context, LoginPhoneActivity::class.java))
        }
    }

    /**
     * Inflated on first access in bindingRoot, and shared by every listener and by the timer
     * callbacks below.
     */
    private val binding by lazy { ActivityLoginPhoneBinding.inflate(layoutInflater) }

    /**
     * Built in initView by startCodeTimer but started only after an SMS code request succeeds;
     * onDestroy cancels it.
     */
    lateinit var codeTimer: CountDownTimer

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()

        // This only builds the timer; nothing counts down until codeTimer.start() is called.
        startCodeTimer()

        // 3 is the loginType that performLogin stores after a phone login, so the flag shows when
        // phone was the last method used.
        if (SleepSettingsStore.loginType == 3) {
            binding.ivLastPhoneFlag.setVisible()
        }else {
            binding.ivLastPhoneFlag.setGone()
        }

        //获取验证码
        binding.tvGetCode.setOnSingleClickListener {
            ReportUtils.report("10006", mapOf("type" to "登录页面"))
            val phone = binding.edtPhone.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnSingleClickListener
            }
            // Only the length is checked, so any 11 characters, for example "12345678901", reach
            // the captcha.
            if (phone.length != 11) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnSingleClickListener
            }
            //显示阿里验证码
            showCaptchaPopup(phone)
        }
        binding.tvLoginPhone.setOnSingleClickListener {
            validateAndLogin(binding)
        }
        //初始化输入手机号码，登录按钮为灰色不可点击状态
        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length != 11){
                    binding.tvLoginPhone.setBackgroundResource(R.mipmap.btn_login_disable)
                    binding.tvLoginPhone.setTextColor(Color.parseColor("#FFFFFF"))
                    binding.tvLoginPhone.setEnabled(false)
                }else {
                    binding.tvLoginPhone.setBackgroundResource(R.mipmap.btn_login_normal)
                    binding.tvLoginPhone.setTextColor(Color.parseColor("#54402F"))
                    binding.tvLoginPhone.setEnabled(true)
                }
            }

        })
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // Guards the lateinit field so that onDestroy cannot throw if initView never ran.
        if (::codeTimer.isInitialized) {
            codeTimer.cancel()
        }
        super.onDestroy()
    }

    private fun startCodeTimer() {
        // 60 s in total, ticking every second; with 59,500 ms left, integer division shows "59S".
        codeTimer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvGetCode.text = "${millisUntilFinished / 1_000}S"
                binding.tvGetCode.isEnabled = false
            }

            override fun onFinish() {
                binding.tvGetCode.text = "重新获取"
                binding.tvGetCode.isEnabled = true
            }
        }
    }

    //显示阿里验证码
    private fun showCaptchaPopup(phone:String){
        // The lambda receives the captcha result as it; its sceneId, certifyId, deviceToken and
        // data go into the SMS request together with the phone.
        val pop = AliyunCaptchaPop(this){
            // launchWhenCreated suspends the block while the lifecycle is below CREATED, and
            // lifecycleScope cancels it when the activity is destroyed.
            lifecycleScope.launchWhenCreated {
                showHud(true)
                val result = withContext(Dispatchers.IO) {
                    val resp = kotlin.runCatching {
                        ApiConfig.apiGateway.fetchMessageCode(
                                GetMessageCode(
                                        phone,
                                        it.sceneId,
                                        it.certifyId,
                                        it.deviceToken,
                                        it.data,
                                        AppConfig.smsTypeLogin
                                )
                        )
                    }.getOrElse { t ->
                        Log.e("ApiCaller", "request error", t)
                        // A thrown request error becomes an error response through ApiException,
                        // so the code below handles it like a server failure and toasts its
                        // errorMsg.
                        return@withContext ApiException.fromThrowable(t).toResponse()
                    }

                    // Any returnCode other than these three hides the HUD and cancels the
                    // coroutine; withContext then ends cancelled, so nothing after it handles this
                    // response.
                    if (
                        resp.returnCode != "SUCCESS" && resp.returnCode != "ERROR" && resp.returnCode != "LOGIN_ERROR"
                    ) {
                        Log.e("ApiCaller", "request auth invalid")
                        ThreadUtils.runOnUiThread { showHud(false) }
                        cancel()
                    }

                    // LOGIN_ERROR is cancelled the same way; the session-expired runnable is
                    // posted only when SessionState.tryStartRunning returns true, so the prompt
                    // appears once.
                    if (resp.returnCode == "LOGIN_ERROR") {
                        ThreadUtils.runOnUiThread { showHud(false) }
                        cancel()
                        // 登录失效提示只弹出一次
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }

                    resp
                }
                showHud(false)
                if (result.returnCode == "SUCCESS"){
                    // In debug builds the code returned in data is filled into edtCode, so no SMS
                    // is needed.
                    if (ApiConfig.isDebug){//测试
                        result.data?.let {
                              binding.edtCode.setText(it)
                        }
                    }
                    // Each tick disables tvGetCode, which blocks repeat code requests until
                    // onFinish re-enables it after 60 s.
                    codeTimer.start()
                }else {
                    ToastUtils.showShort(result.errorMsg)
                }
            }

        }
        PopupUtils.showPopup(pop)
    }

    //手机号码，验证码登录
    private fun performLogin(loginType:Int,openid:String = "",phone : String = "",code : String = "",nickName:String = "",headImgUrl:String = ""){
        // openid, nickName and headImgUrl default to empty; this screen passes only loginType 3,
        // phone and code. The HUD is shown before the coroutine starts and hidden on every path.
        showHud(true)
        lifecycleScope.launchWhenCreated {
            val result = withContext(Dispatchers.IO) {
                val resp = kotlin.runCatching {
                    val api = ApiConfig.apiGateway
                    // Device identifiers are read on the IO thread, inside runCatching, so a
                    // failure here also becomes an error response.
                    val imei  = YlDeviceUtil.getIMEI(context)
                    val oaid = YlDeviceUtil.getOAID()
                    val androidId = DeviceUtils.getAndroidID()
                    api.loginByPhoneNew(
                        LoginBackBody(
                            openId = openid,
                            nickName = nickName,
                            headPic = headImgUrl,
                            loginType = loginType,
                            mobile = phone,
                            code = code,
                            imei = imei,
                            oaid = oaid,
                            androidId = androidId,
                        )

                    )
                }.getOrElse { t ->
                    Log.e("ApiCaller", "request error", t)
                    return@withContext ApiException.fromThrowable(t).toResponse()
                }

                // The same returnCode handling as the SMS request: unknown codes and LOGIN_ERROR
                // cancel before the result reaches the success branch.
                if (
                    resp.returnCode != "SUCCESS" && resp.returnCode != "ERROR" && resp.returnCode != "LOGIN_ERROR"
                ) {
                    Log.e("ApiCaller", "request auth invalid")
                    ThreadUtils.runOnUiThread { showHud(false) }
                    cancel()
                }

                if (resp.returnCode == "LOGIN_ERROR") {
                    ThreadUtils.runOnUiThread { showHud(false) }
                    cancel()
                    // 登录失效提示只弹出一次
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }

                resp
            }
            showHud(false)


            // SUCCESS alone is not enough: data must also be non-null, otherwise the "登录出错" toast
            // is shown.
            if (result.returnCode == "SUCCESS") {
                val userInfo = result.data
                if (userInfo != null) {
                    // The loginType and token are saved before the user, and the user is then read
                    // back from UserHelper to choose the next page.
                    SleepSettingsStore.loginType = loginType
                    SleepSettingsStore.userToken = userInfo.token
                    UserHelper.putUniqueCode(userInfo.uniqueCode!!)
                    UserHelper.putUser(userInfo)
                    ReportUtils.report("10009", mapOf("type" to "手机号"))
                    ToastUtils.showShort("登录成功")
                    //跳转引导页或首页
                    val user = UserHelper.getUser()
                    // A stored user without a resultId goes to the leading page; any other user
                    // goes straight to MainActivity.
                    if (user?.resultId == null) {
                        StartLeadingActivity.start(this@LoginPhoneActivity)
                    } else {
                        MainActivity.start(this@LoginPhoneActivity)
                    }
                    MusicPlayManager.playBackgroundMusic()

                    // LoginActivity is finished too, so pressing back from the next page does not
                    // return to either login screen.
                    com.blankj.utilcode.util.ActivityUtils.finishActivity(LoginActivity::class.java)
                    finish()
                } else {
                    ToastUtils.showShort("登录出错")
                }
            } else {
                // Error responses, including converted exceptions, show the server or exception
                // message.
                ToastUtils.showShort(result.errorMsg)
            }
        }
    }

    //验证登录数据是否填写完整
    private fun validateAndLogin(binding: ActivityLoginPhoneBinding) {
        // Reads from the binding parameter, which is the same instance as the activity's binding
        // field.
        val phone = binding.edtPhone.text.toString()
        val code = binding.edtCode.text.toString()
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (phone.length != 11) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        // The phone checks match the get-code click, but no check confirms that a code was
        // actually requested for this number.
        if (code.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        // Both report events fire only after every check passes, just before the request.
        ReportUtils.report("10005", mapOf("type" to "登录页面"))
        ReportUtils.report("10008", mapOf("type" to "登录页面"))
        //登录
        performLogin(3, phone = phone,code = code)
    }

}
