/*
 * Shows a centered confirm-or-cancel dialog whose texts come from its own layout rather than from
 * arguments, with its width capped by getMaxWidth. Cancel only dismisses the dialog, while confirm
 * runs conf and then dismisses it.
 */
package com.solnevik.meridiansleep.page.tabmine.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopWriteOffBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

class PopWriteOff(context: Context, var conf: () -> Unit) : BaseCenterPopup(context) {
    /**
     * Assigned in getBindingRoot, which has to run before onCreate reads it.
     */
    lateinit var mBinding: PopWriteOffBinding

    override fun getBindingRoot(): View {
        mBinding = PopWriteOffBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    // Leaves a 32dp margin on each side of the screen
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - 64.dpToPxInt()

    override fun onCreate() {
        super.onCreate()
        mBinding.tvCancel.setOnSingleClickListener { dismiss() }
        mBinding.tvConfirm.setOnSingleClickListener {
            conf.invoke()
            dismiss()
        }
    }

}
