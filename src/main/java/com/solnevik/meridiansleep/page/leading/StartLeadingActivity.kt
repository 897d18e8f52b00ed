/*
 * Runs the age and gender step of the sleep test, both on the first run and when a user retakes
 * it, and sends the chosen values to the server. initView reads the retest flag from the intent
 * and switches the layout between an intro screen and the gender and birthday form. The click
 * handlers store the user's choices in the gender and birthday fields. submit checks those fields,
 * calls setBaseInfo off the main thread, and then either moves on or shows the server's error.
 */
package com.solnevik.meridiansleep.page.leading

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.ActivityLeadingStartBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.leading.pop.DatePickerPop
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import app.sleep.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity

class StartLeadingActivity : BaseActivity() {
    var isReTest = false
    /**
     * The value 2 means no gender is chosen yet, and submit refuses it. selectMale sets 0 and
     * selectFemale sets 1, and the value is passed to setBaseInfo unchanged.
     */
    var gender: Int = 2
    /**
     * Holds a date string in the AppConfig.getDatePattern() format. A retest fills it from the
     * stored user and the date picker callback overwrites it. While it is null or empty, submit
     * stops with a toast.
     */
    var birthday: String? = null
    /**
     * The layout is inflated once, on first access in bindingRoot, and initView and the click
     * handlers reuse that same instance.
     */
    private val binding by lazy { ActivityLeadingStartBinding.inflate(layoutInflater) }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initView() {
        // If the extra is missing, this defaults to false, so a plain launch without start() runs
        // as a first test.
        isReTest = intent.getBooleanExtra(extraKey, false)
        //首测流程设置引导流程为true
        if (!isReTest) {
            SleepSettingsStore.haveLeadIng = true
        }

        binding.apply {
            // A retest opens straight on the form with the save button and title bar, prefilled
            // from the stored user. A first test shows the intro, and ivStart reveals the form.
            if (isReTest) {
                ivContinue.setGone()
                ivSave.setVisible()
                clLeadingContainer.setGone()
                clGenderContainer.setVisible()
                titleBar.setVisible()
                UserHelper.getUser()?.let {
                    tvBirthday.text = it.birthday
                    birthday = it.birthday
                    gender = it.gender
                    // A stored gender of 0 checks rd_boy and any other value checks rd_girl.
                    rgContainer.check(if (it.gender == 0) R.id.rd_boy else R.id.rd_girl)
                }
            } else {
                ivContinue.setVisible()
                ivSave.setGone()
                clGenderContainer.setGone()
                clLeadingContainer.setVisible()
                titleBar.setGone()
            }
            ivStart.setOnClickListener {
                showGenderPage(this, it)
            }
            // These clicks only set the gender field. submit never reads the radio group's checked
            // state.
            rdBoy.setOnClickListener {
                selectMale(this@StartLeadingActivity, it)
            }
            rdGirl.setOnClickListener {
                selectFemale(this@StartLeadingActivity, it)
            }
            birthTvTitle.setOnSingleClickListener {
                showDatePicker(this)
            }
            tvBirthday.setOnSingleClickListener {
                showDatePicker(this)
            }
            // 重测保存
            ivSave.setOnSingleClickListener {
                ReportUtils.report("20014")
                submit()
            }
            // 首测继续
            ivContinue.setOnSingleClickListener {
                ReportUtils.report("10017", mapOf("type" to "年龄性别"))
                ReportUtils.report("10029")
                submit()
            }
        }
    }

    override fun initData() {
    }

    companion object {
        /**
         * Both start() and initView read the key through this getter, so they always use the same
         * extra name.
         */
        val extraKey: String
            get() = this.extraBoolKey
        private val extraBoolKey: String = "param.bool"
        fun start(context: Context, isReTest: Boolean = false) {
            val it = Intent(context, StartLeadingActivity::class.java)
            // A first test starts in a new, cleared task. A retest adds no flag, so
            // finish() after saving returns to the caller.
            if (!isReTest)
            {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            it.putExtra(extraKey, isReTest)
            context.startActivity(it)
        }
    }

    private fun showDatePicker(binding: ActivityLeadingStartBinding) {
        val birthday = this.birthday
        // With no birthday yet, the picker opens on a fixed default date, parsed with the same
        // pattern as stored birthdays. Otherwise it opens on the current birthday.
        val targetPicker = if (birthday == null) {
            DateEntity.target(TimeUtils.string2Date("1992年01月01日", AppConfig.getDatePattern()))
        } else {
            DateEntity.target(TimeUtils.string2Date(birthday, AppConfig.getDatePattern()))
        }

        // The callback receives the chosen date string and stores it, so both submit and the next
        // opening of the picker use it.
        PopupUtils.showPopup(DatePickerPop(this.context, targetPicker) {//it是birthday
            ReportUtils.report("10012", mapOf("type" to it));
            this.birthday = it
            binding.tvBirthday.text = it
        })
    }


    /**
     * Used only on the first test to swap the intro for the form. The report is sent before the
     * swap.
     */
    private fun showGenderPage(binding: ActivityLeadingStartBinding, view: View) {
        ReportUtils.report("10028")
        binding.clGenderContainer.setVisible()
        binding.clLeadingContainer.setGone()
    }

    private fun selectMale(activity: StartLeadingActivity, view: View) {
        activity.gender = 0
    }

    private fun selectFemale(activity: StartLeadingActivity, view: View) {
        activity.gender = 1
    }

    private fun submit() {
        // Birthday is checked before gender, so if both are missing the user only sees the
        // birthday toast.
        if (birthday.isNullOrEmpty()) {
            ToastUtils.showShort("请选择出生年月日！")
            return
        }
        if (gender == 2) {
            ToastUtils.showShort("请完善信息！")
            return
        }

        // This report is sent before the unique code check, so it goes out even when submission
        // stops there.
        if (!isReTest)
        {
            ReportUtils.report("10011", mapOf("type" to (if (gender == 0) "男" else "女")))
        }

        // If there is no unique code, submit ends silently, with no toast and no progress
        // indicator.
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        // The job belongs to lifecycleScope, so destroying the activity cancels the request and
        // the handling that follows.
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val resp = try { withContext(Dispatchers.IO)
            {
                // A thrown error becomes a response through ApiException and returns early. That
                // skips the returnCode checks in also below and goes straight to the result
                // handling.
                try
                {
                    ApiConfig.apiGateway.setBaseInfo(gender, birthday!!, uniqueCode)
                }
                catch (throwable: Throwable)
                {
                    Log.e("ApiCaller", "request error", throwable)
                    return@withContext ApiException.fromThrowable(throwable).toResponse()
                }.also {
                    // Any code other than the known ones means the request is not authorized
                    if (it.returnCode !in arrayOf("SUCCESS", "ERROR", "LOGIN_ERROR")) {
                        Log.e("ApiCaller", "request auth invalid")
                        // Cancelling the withContext scope makes withContext throw
                        // CancellationException. The finally block still hides the progress
                        // indicator, but the result handling below never runs, so no toast
                        // appears.
                        cancel()
                    }
                    if (it.returnCode == "LOGIN_ERROR")
                    {
                        // The same cancellation applies here, so the login error is shown only
                        // through ShowLoginErrorRunnable and not as a toast.
                        cancel()
                        SessionState.apply {
                            // The running flag lets only one ShowLoginErrorRunnable go to ThreadUtils.runOnUiThread
                            // until something clears it.
                            if (tryStartRunning())
                            {
                                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                            }
                        }

                    }
                }

            }
            } finally {
                // This runs on success, on failure and on cancellation, so the indicator shown
                // above is always dismissed.
                showHud(false)
            }
            // An ERROR code or a converted exception shows errorMsg, and the user stays on the
            // form to try again.
            if (resp.returnCode == "SUCCESS") {
                if (isReTest) {
                    // A retest sends the refresh event to BusUtils subscribers and returns to the
                    // caller. A first test moves on to QuestionNewActivity instead.
                    BusUtils.post("re_test_done_refresh")
                    finish()
                } else {
                    QuestionNewActivity.start(this@StartLeadingActivity.context)
                    finish()
                }
            } else {
                ToastUtils.showShort(resp.errorMsg)
            }
        }
    }
}
