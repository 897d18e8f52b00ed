/*
 * Shows a centered popup whose text line embeds two tappable document titles, each opening
 * WebActivity with a fixed URL and that title. The binding is inflated in getBindingRoot and read
 * in onCreate, so the popup base must call them in that order. Tapping agree runs func and then
 * closes the popup, while tapping disagree only closes it.
 */
package com.solnevik.aiphoto.page.login.pop

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.PopPolicyTwoBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.web.WebActivity

/**
 * func is the accept callback, and because it is a var it can be swapped before the user taps
 * agree.
 */
class PolicyTwoPop(context: Context, var func: () -> Unit) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopPolicyTwoBinding
    override fun getBindingRoot(): View {
        // Inflated without attaching, so the returned root is left for the base popup to place;
        // mBinding is lateinit, and any read before this line throws.
        mBinding = PopPolicyTwoBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // Leaves 80dp of horizontal margin in total; for example, a 1080px-wide screen at density
        // 3 gives 1080 - 240 = 840px.
        return ScreenUtils.getScreenWidth() - 80.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        setupAgreementText()
        mBinding.ivAgreeAndContinue.setOnSingleClickListener {
            // The callback runs before dismiss, so it executes while the popup is still showing.
            func.invoke()
            dismiss()
        }
        mBinding.ivDisagree.setOnSingleClickListener {
            dismiss()
        }

    }

    private fun setupAgreementText() {
        val spannableStringBuilder = SpannableStringBuilder("你可以阅读完整版 ")
        val agreement = SpannableString(context.getString(R.string.user_agreement))
        // The click span covers the whole title, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the text
        // appended after it from joining the link.
        agreement.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    context,
                    "https://docs.example/user-agreement.html",
                    context.getString(R.string.user_agreement)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The base call sets the link color and underline, and only the underline is then
                // turned off.
                ds.isUnderlineText = false
            }
        }, 0, agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreement.setSpan(
            ForegroundColorSpan(Color.parseColor("#49999A")), 0, agreement.length, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(agreement)
        spannableStringBuilder.append("和")

        val privacyPolicy = SpannableString(context.getString(R.string.privacy_policy))
        privacyPolicy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(
                    context,
                    "https://docs.example/privacy-policy.html",
                    context.getString(R.string.privacy_policy)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicy.setSpan(
            ForegroundColorSpan(Color.parseColor("#49999A")), 0, privacyPolicy.length, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(privacyPolicy)
        spannableStringBuilder.append("，来了解详细信息。")

        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan
        // callbacks.
        mBinding.tvAccept.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAccept.text = spannableStringBuilder
    }
}
