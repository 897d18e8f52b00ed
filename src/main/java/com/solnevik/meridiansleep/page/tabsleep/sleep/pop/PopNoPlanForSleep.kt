/*
 * Centered popup, at most 80% of the screen width, with two actions. Each action reports its own
 * event id and closes the popup. The settings action then also opens CustomPlanActivity with
 * argument 1.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopSetSleepHelpBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.page.leading.CustomPlanActivity
import com.solnevik.meridiansleep.utils.ReportUtils

/**
 * 入睡页面弹窗 无入睡计划时
 */
class PopNoPlanForSleep(
    context: Context
) : BaseCenterPopup(context) {
    lateinit var mBinding: PopSetSleepHelpBinding
    override fun getBindingRoot(): View {
        mBinding = PopSetSleepHelpBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer,
            false
        )
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // Max width is 80% of ScreenUtils.getScreenWidth(), truncated toward zero: 1080 gives 864.
        return (ScreenUtils.getScreenWidth() * 0.8).toInt()
    }

    override fun onCreate() {
        super.onCreate()

        // The report call runs first, so the event is logged before the popup is dismissed.
        // CustomPlanActivity is then started with the popup's context.
        mBinding.llSetting.setOnSingleClickListener {
            ReportUtils.report("30006")
            dismiss()
            CustomPlanActivity.start(context, 1)
        }

        // Cancel only reports its event id and closes, with no callback or navigation.
        mBinding.llCancel.setOnSingleClickListener {
            ReportUtils.report("30007")
            dismiss()
        }
    }
}
