/*
 * Drives the settings screen: it shows the app version, shows the ads-settings row only on the
 * device ROM that RomUtils checks for, and wires each row to an action. Policy rows open
 * WebActivity pages. Logout and account cancellation first show a confirmation popup, and both can
 * end in logoutAndGoToLogin. Cancellation calls the account API on the IO dispatcher behind a
 * loading HUD, and only a SUCCESS returnCode reaches the logout path.
 */
package com.solnevik.meridiansleep.page.tabmine

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.RomUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.ActivitySettingBinding
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.tabmine.pop.PopConfirm
import com.solnevik.meridiansleep.page.tabmine.pop.PopWriteOff
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity() {
    /**
     * Inflated on first access. bindingRoot returns its root, so the listeners set in initView act
     * on that same view tree.
     */
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initView() {
        binding.tvAppVersion.text = "当前版本V" + AppUtils.getAppVersionName()
        // The ads row and its divider are toggled together, so a divider is never left showing
        // without its row.
        if (RomUtils.isHuawei()) {
            binding.llAdsSetting.setVisible()
            binding.lineAds.setVisible()
        } else {
            binding.llAdsSetting.setGone()
            binding.lineAds.setGone()
        }
        binding.llYinsi.setOnSingleClickListener {
            ReportUtils.report("50003")
            WebActivity.start(
                context,
                "https://cdn.example/MeridianSleep/zwjprivacyagreement.html",
                context.getString(R.string.privacy_policy)
            )
        }
        binding.llShiyong.setOnSingleClickListener {
            ReportUtils.report("50004")
            WebActivity.start(
                context,
                "https://cdn.example/MeridianSleep/zwjuseragreement.html",
                context.getString(R.string.user_agreement)
            )
        }
        binding.llZhuxiao.setOnSingleClickListener {
            ReportUtils.report("50005")
            PopupUtils.showPopup(
                PopWriteOff(
                    this
                ) {
                    ReportUtils.report("50006")
                    // Without a unique code, confirming does nothing: no request is sent and no
                    // toast is shown.
                    val uniqueCode = UserHelper.getUniqueCode()
                    if (uniqueCode != null) {
                        // The coroutine runs in this activity's lifecycleScope, so it is cancelled
                        // if the activity is destroyed mid-request.
                        lifecycleScope.launchWhenCreated {
                            showHud(true)
                            // The finally block hides the HUD on every exit path, including the
                            // CancellationException raised after cancel(), so the loading overlay
                            // does not stay up.
                            val result = try { withContext(Dispatchers.IO) {
                                val response = try {
                                    ApiConfig.apiGateway.cancelAccount(uniqueCode)
                                } catch (e: Throwable) {
                                    Log.e("ApiCaller", "request error", e)
                                    // A thrown error becomes a response object, so a network
                                    // failure goes through the same returnCode checks as a server
                                    // reply instead of escaping the coroutine.
                                    return@withContext ApiException.fromThrowable(e).toResponse()
                                }
                                // Any code other than these means the session is no longer valid
                                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                                    Log.e("ApiCaller", "request auth invalid")
                                    // cancel() makes withContext throw CancellationException once
                                    // this block returns, so the toasts below do not run for this
                                    // response.
                                    cancel()
                                }
                                if (response.returnCode == "LOGIN_ERROR") {
                                    cancel()
                                    // The login-error runnable is posted to the UI thread only
                                    // when tryStartRunning returns true.
                                    if (SessionState.tryStartRunning()) {
                                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                                    }
                                }
                                response
                            } } finally {
                                showHud(false)
                            }
                            // Only SUCCESS logs the user out. ERROR replies and converted
                            // exceptions show the failure toast and leave the session in place.
                            if (result.returnCode == "SUCCESS") {
                                ToastUtils.showShort(getString(R.string.tips_account_cancellation_success))
                                logoutAndGoToLogin()
                            } else {
                                ToastUtils.showShort(getString(R.string.tips_account_cancellation_fail))
                            }
                        }
                    }
                })
        }
        binding.llLoginOut.setOnSingleClickListener {
            ReportUtils.report("50007")
            PopupUtils.showPopup(
                PopConfirm(
                    this,
                    message = "确认退出登录吗？",
                ) {
                    ReportUtils.report("50008")
                    // Plain logout makes no server call and goes straight to clearing local state.
                    logoutAndGoToLogin()
                })
        }
        binding.llAdsSetting.setOnSingleClickListener {
            AdsSettingActivity.start(this)
        }
    }

    override fun initData() {
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    private fun logoutAndGoToLogin() {
        // Music is stopped before UserHelper.logout() clears the user. finish() runs before
        // LoginActivity starts, so the settings screen is not left behind the login screen.
        MusicPlayManager.stopBackgroundMusicIfPlaying()
        UserHelper.logout()
        finish()
        LoginActivity.start(context)
    }
}
