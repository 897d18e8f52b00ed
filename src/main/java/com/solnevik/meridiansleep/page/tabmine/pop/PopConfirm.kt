/*
 * Shows a centered confirmation dialog whose title, message and button labels come from the
 * constructor, with defaults for all but the message. getBindingRoot inflates the layout and
 * stores the binding, and onCreate then fills in the texts and wires the buttons. Cancel only
 * dismisses the dialog, while confirm runs conf and then dismisses it.
 */
package com.solnevik.meridiansleep.page.tabmine.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopConfirmBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

class PopConfirm(
    context: Context,
    var title: String = "提示",
    var message: String,
    var cancel: String = "取消",
    var confirm: String = "确认",
    var conf: () -> Unit,
) : BaseCenterPopup(context) {
    /**
     * Assigned only in getBindingRoot, so onCreate must run after it or this lateinit access
     * throws.
     */
    lateinit var mBinding: PopConfirmBinding

    override fun getBindingRoot(): View {
        mBinding = PopConfirmBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    // Leaves a 32dp margin on each side of the screen
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - 64.dpToPxInt()

    override fun onCreate() {
        super.onCreate()
        mBinding.tvTitle.text = title
        mBinding.tvMessage.text = message
        mBinding.tvCancel.text = cancel
        mBinding.tvConfirm.text = confirm

        mBinding.tvCancel.setOnSingleClickListener { dismiss() }
        mBinding.tvConfirm.setOnSingleClickListener {
            // The callback runs before dismiss, so if conf throws, the dialog stays open.
            conf.invoke()
            dismiss()
        }
    }

}
