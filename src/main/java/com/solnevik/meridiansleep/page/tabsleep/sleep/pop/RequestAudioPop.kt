/*
 * Centered popup, at most 80 dp narrower than the screen. Its single llSetting action runs the
 * func passed in and then dismisses the popup.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopRequestAudioBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

/**
 * func is a var, so it can be replaced after construction. The click handler invokes whatever
 * value it holds at tap time.
 */
class RequestAudioPop(context: Context, var func: () -> Unit) :BaseCenterPopup(context) {
    private lateinit var mBinding: PopRequestAudioBinding

    override fun getBindingRoot(): View {
        mBinding = PopRequestAudioBinding.inflate(LayoutInflater.from(context),centerPopupContainer,false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // Max width is ScreenUtils.getScreenWidth() less 80 dp.
        return ScreenUtils.getScreenWidth() - 80.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()

        // func runs before dismiss, so it executes while the popup is still showing.
        mBinding.llSetting.setOnSingleClickListener {
            func.invoke()
            dismiss()
        }
    }
}
