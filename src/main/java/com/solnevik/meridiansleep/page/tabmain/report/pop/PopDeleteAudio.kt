/*
 * Shows a centered confirm dialog whose title, message and button labels come from constructor
 * parameters; only message and conf have no default. Cancel just dismisses, while confirm runs
 * conf and then dismisses. onCreate reads the lateinit mBinding, so getBindingRoot must have
 * inflated it first.
 */
package com.solnevik.meridiansleep.page.tabmain.report.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopDeleteAudioBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

class PopDeleteAudio(
    context: Context,
    var title: String = "请君过目",
    var message: String,
    var cancel: String = "取消",
    var confirm: String = "确认",
    var conf: () -> Unit
) : BaseCenterPopup(context) {
    lateinit var mBinding: PopDeleteAudioBinding

    override fun getBindingRoot(): View {
        mBinding = PopDeleteAudioBinding.inflate(
            LayoutInflater.from(context), centerPopupContainer, false
        )
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // The width cap is the screen width minus 60dp, leaving 30dp of margin on each side.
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
                // The qualified receiver names the popup explicitly inside the binding's apply
                // scope.
                this@PopDeleteAudio.dismiss()
            }
            tvConfirm.setOnSingleClickListener {
                // conf runs before dismiss, so an exception thrown from conf leaves the dialog
                // open.
                conf()
                dismiss()
            }
        }
    }

}
