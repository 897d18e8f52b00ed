/*
 * Collects a feedback text and an optional contact string from two input fields and posts them
 * through the API gateway for the signed-in user. A debounced tap on the submit view reports an
 * event, rejects empty text, then calls submitFeedback. submitFeedback shows a loading HUD, runs
 * the request on the IO dispatcher and hides the HUD in a finally block. The reply's returnCode
 * picks the outcome: SUCCESS closes the screen, and other known codes show a failure toast.
 */
package com.solnevik.meridiansleep.page.tabmine

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.FeedbackResp
import com.solnevik.meridiansleep.databinding.ActivityFeedbackBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.ReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseActivity() {
    /**
     * Lazy, so bindingRoot and initView share one inflated binding instance.
     */
    private val mBinding by lazy { ActivityFeedbackBinding.inflate(layoutInflater) }
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return mBinding.root
    }

    override fun initData() {

    }

    override fun initView() {
        // Truncates typed or pasted input at 1000 characters, the same limit the counter shows.
        mBinding.edtInput.filters = arrayOf(InputFilter.LengthFilter(1000))
        mBinding.edtInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // After 12 characters the counter reads "12/1000"; a null Editable shows 0.
                mBinding.tvInputCount.text = "${s?.length ?: 0}/1000"
            }
        })
        mBinding.ivSubmit.setOnSingleClickListener {
            ReportUtils.report("50012")
            val content = mBinding.edtInput.text.toString()
            // Only a zero-length string is rejected; whitespace-only text is still sent.
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入您想要反馈的内容")
                return@setOnSingleClickListener
            }
            val contact = mBinding.edtContact.text.toString()
            submitFeedback(content, contact)
        }
    }

    private fun submitFeedback(suggestion: String, contact: String?) {
        // With no stored user the method returns silently: no HUD, no request, no toast.
        UserHelper.getUser()?.let {
            val uid = it.id
            // Tied to lifecycleScope, so destroying the activity cancels the request; the block
            // waits while the lifecycle is below CREATED.
            lifecycleScope.launchWhenCreated {
                showHud(true)
                val resp = try { withContext(Dispatchers.IO) {
                    val result = try {
                        ApiConfig.apiGateway.addFeedback(FeedbackResp(uid, suggestion, contact ?: ""))
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        // Turns a thrown error into a response object and returns it straight
                        // away, skipping the status checks, so it reaches the SUCCESS comparison
                        // at the end.
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // A status other than the known ones is treated as an invalid session
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // cancel() does not stop this block at once; it runs on to return result,
                        // but withContext then throws CancellationException, so nothing after it
                        // runs except the finally that hides the HUD.
                        cancel()
                    }
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // The login-error runnable is posted to the UI thread only when
                        // tryStartRunning returns true.
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                    result
                } } finally {
                    showHud(false)
                }
                // Reached only when the block above was not cancelled.
                if (resp.returnCode == "SUCCESS") {
                    ToastUtils.showShort("反馈成功")
                    finish()
                } else {
                    ToastUtils.showShort("反馈失败")
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
