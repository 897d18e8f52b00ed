/*
 * Shows a centered popup with one of two title and body text pairs, chosen by type, and closes it
 * after reporting an event when its button is tapped. onCreate reads mBinding, which only
 * getBindingRoot assigns, so getBindingRoot must run before onCreate.
 */
package com.solnevik.meridiansleep.page.tabmain.report.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.PopInterruptExceptionBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.utils.ReportUtils

/**
 * 睡眠中断提示弹窗
 */
class InterruptionUnExpectPop(context: Context, var type: Int) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopInterruptExceptionBinding
    override fun getBindingRoot(): View {
        mBinding = PopInterruptExceptionBinding.inflate(LayoutInflater.from(context),centerPopupContainer,false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // The width cap is the screen width minus 80dp. For example, on a 1080px-wide screen at
        // density 3.0 this leaves 1080 - 240 = 840px.
        return ScreenUtils.getScreenWidth() - 80.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        // Only type 1 selects the too-long texts. Every other value, including 0 or a negative
        // number, falls through to the normal texts.
        if (type == 1) {
            mBinding.tvContent.text = context.getString(R.string.report_note_too_long_title)
            mBinding.tvContent2.text = context.getString(R.string.report_note_too_long_content)
        } else {
            mBinding.tvContent.text = context.getString(R.string.report_note_normal_title)
            mBinding.tvContent2.text = context.getString(R.string.report_note_normal_content)
        }

        mBinding.ivAgreeAndContinue.setOnSingleClickListener {
            // The event is reported before dismiss, so each tap that closes the popup sends it
            // once.
            ReportUtils.report("31034")
            dismiss()
        }
    }
}
