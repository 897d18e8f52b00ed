/*
 * Shows a centred confirmation dialog that reports the user's choice through func, closing itself
 * first on either button.
 */
package com.solnevik.meridiansleep.page.tabsleep.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopAreSureDeleteBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

/**
 * In the code shown, func is called only from the two buttons: true for confirm and false for
 * cancel.
 */
class DeleteCollectPop(context: Context, var func:(da:Boolean) -> Unit) :
    BaseCenterPopup(context) {
    private lateinit var mBinding: PopAreSureDeleteBinding
    override fun getBindingRoot(): View {
        mBinding = PopAreSureDeleteBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // Width is capped at ScreenUtils.getScreenWidth() less 80dp.
        return ScreenUtils.getScreenWidth()-80.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            confirm.setOnSingleClickListener {
                dismiss()
                // dismiss() runs before func, so a callback that opens another popup does so after
                // this one has been told to close.
                func.invoke(true)
            }
            cancel.setOnSingleClickListener {
                dismiss()
                func.invoke(false)
            }
        }
    }
}
