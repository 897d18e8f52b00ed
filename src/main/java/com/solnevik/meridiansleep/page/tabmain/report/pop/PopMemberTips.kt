/*
 * Presents a centered two-button prompt built from a required message and optional title and
 * labels. The cancel button only closes it; the confirm button runs conf first and then closes.
 * mBinding is filled in getBindingRoot and is only read afterwards in onCreate.
 */
package com.solnevik.meridiansleep.page.tabmain.report.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopMemberTipsBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

class PopMemberTips(
    context: Context,
    var title: String = "请君过目",
    var message: String,
    var cancel: String = "取消",
    var confirm: String = "确认",
    var conf: () -> Unit
) : BaseCenterPopup(context) {
    lateinit var mBinding: PopMemberTipsBinding

    override fun getBindingRoot(): View {
        mBinding = PopMemberTipsBinding.inflate(
            LayoutInflater.from(context), centerPopupContainer, false
        )
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // The popup is kept 60dp narrower than the screen, 30dp on each side.
        return ScreenUtils.getScreenWidth() - 60.dpToPxInt()

    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            tvTitle.text = title
            tvMessage.text = message
            tvCancel.text = cancel
            tvConfirm.text = confirm
            tvCancel.setOnSingleClickListener {
                // The label inside apply makes it explicit that the popup, not the binding, is
                // dismissed.
                this@PopMemberTips.dismiss()
            }
            tvConfirm.setOnSingleClickListener {
                // The callback runs first; if it throws, dismiss is never reached and the prompt
                // stays visible.
                conf()
                dismiss()
            }
        }
    }

}
