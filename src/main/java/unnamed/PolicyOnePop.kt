/*
 * Shows a consent popup with a paragraph holding three tappable links, each opening a web page in
 * WebActivity. Its agree and disagree buttons report true or false through func and then dismiss
 * it. getBindingRoot creates mBinding, and onCreate builds the linked text before wiring the
 * buttons.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.PopPolicyOneBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.web.WebActivity

class PolicyOnePop(
    context: Context, var func: (Boolean) -> Unit
) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopPolicyOneBinding

    override fun getMaxWidth(): Int {
        // This margin is wider than in the other popups: if 80.dpToPxInt() gives 240, a 1080-pixel
        // screen limits the width to 840 pixels.
        return ScreenUtils.getScreenWidth() - 80.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        mBinding = PopPolicyOneBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        buildPolicyText()
        mBinding.apply {
            ivAgreeAndContinue.setOnSingleClickListener {
                func.invoke(true)
                dismiss()
            }
            ivDisagree.setOnSingleClickListener {
                func.invoke(false)
                dismiss()
            }
        }
    }

    /**
     * Builds the paragraph piece by piece in a SpannableStringBuilder. Each link label is its own
     * SpannableString whose spans run from 0 to its own length, and appending it moves those spans
     * to the label's new offset in the paragraph.
     */
    private fun buildPolicyText() {
        val content = "我们深知个人信息对您的重要性，我们会根据您使用具体功能的需要收集必要的用户信息。我们会坚决保障您的信息安全。请您在使用前，请仔细阅读" + " "

        val text = SpannableStringBuilder(content)

        // The label comes from a string resource, and the same resource gives the web page its
        // title, so the link text and the page heading always match.
        val userProtocolSpan = SpannableString(context.getString(R.string.user_agreement))
        userProtocolSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context,"https://cdn.example/sleep/useragreement.html",context.getString(R.string.user_agreement))
            }

            // super applies the default link styling. Turning off the underline afterwards keeps
            // that styling but removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, userProtocolSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Sets a fixed color on the label instead of relying on the theme's link color.
        userProtocolSpan.setSpan(ForegroundColorSpan(Color.parseColor("#49999A")), 0, userProtocolSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(userProtocolSpan)
        // Separators are plain appends, so they have no span and cannot be tapped.
        text.append("、")
        val privacySpan = SpannableString(context.getString(R.string.privacy_policy))
        privacySpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context,"https://cdn.example/sleep/privacyagreement.html",context.getString(R.string.privacy_policy))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, privacySpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacySpan.setSpan(ForegroundColorSpan(Color.parseColor("#49999A")), 0, privacySpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(privacySpan)
        text.append("及")

        val sdkListSpan = SpannableString(context.getString(R.string.three_sdk))
        sdkListSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(context,"https://cdn.example/sleep/sdk.html",context.getString(R.string.three_sdk))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, sdkListSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sdkListSpan.setSpan(ForegroundColorSpan(Color.parseColor("#49999A")), 0, sdkListSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(sdkListSpan)
        text.append("，当您选择【同意并继续】则表示您已充分阅读、理解并接受前述所有内容。")

        mBinding.apply {
            tvContent.apply {
                // Without LinkMovementMethod the TextView does not pass taps to the
                // ClickableSpans, and the links would do nothing.
                movementMethod = LinkMovementMethod.getInstance()
                setText(text)
            }
        }
    }

}
