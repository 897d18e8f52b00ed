/*
 * Shows a bottom-sheet wheel for picking a day from January 1 a hundred years back up to today,
 * preselecting defaultValuePs when one is given. onCreate configures the wheel through setupPicker
 * before wiring the buttons. Confirm turns the selected year, month and day into epoch
 * milliseconds for func and then dismisses; close only dismisses.
 */
package com.solnevik.meridiansleep.page.tabmain.report.pop

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.databinding.PopReportDatePickerBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.spToPx
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import java.util.Calendar

class ReportDatePickerPop(
    context: Context,
    var defaultValuePs: DateEntity?,
    var func: (time: Long) -> Unit
) : BaseBottomPopup(context) {

    /**
     * This is only assigned from defaultValuePs in setupPicker, and it is then passed to setRange
     * as the initial selection.
     */
    private var selectedDate: DateEntity? = null

    /**
     * This is the number of years before the current year at which the earliest selectable date
     * starts.
     */
    private val yearRange = 100

    lateinit var mBinding: PopReportDatePickerBinding

    override fun getBindingRoot(): View {
        mBinding =
            PopReportDatePickerBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        setupPicker()
        mBinding.tvConfirm.setOnSingleClickListener {
            // The calendar starts at the current time in the default zone, and only the date
            // fields are overwritten. The millis passed to func therefore keep the current hour,
            // minute, second and millisecond.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, mBinding.calendarPickerBodyVertical.selectedYear)
            // Calendar months are zero-based while the picker's are 1-based, so picking March (3)
            // sets MONTH to 2.
            calendar.set(Calendar.MONTH, mBinding.calendarPickerBodyVertical.selectedMonth - 1)
            calendar.set(Calendar.DAY_OF_MONTH, mBinding.calendarPickerBodyVertical.selectedDay)
            func(calendar.timeInMillis)
            dismiss()
        }
        mBinding.tvClose.setOnSingleClickListener {
            dismiss()
        }
    }

    /**
     * 设置选择器选项
     */
    private fun setupPicker() {
        runCatching {
            selectedDate = defaultValuePs
        }
        val currentDate = Calendar.getInstance()
        val currentYear = currentDate.get(Calendar.YEAR)
        // Adding 1 converts Calendar's zero-based month to the 1-based value DateEntity.target
        // takes; December goes from 11 to 12.
        val currentMonth = currentDate.get(Calendar.MONTH) + 1
        val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)

        // For a current year Y, the earliest selectable date is January 1 of Y - 100.
        val minDate = DateEntity.target(
            currentYear - yearRange, 1, 1
        )
        // Today is the upper bound, so no future date can be picked.
        val maxDate = DateEntity.target(currentYear, currentMonth, currentDay)
        // 设置ui风格样式
        mBinding.calendarPickerBodyVertical.apply {
            indicatorEnabled = false
            curtainEnabled = false
            curvedEnabled = false
            visibleItemCount = 5
            selectedTextSize = spToPx(18f)
            selectedTextColor = Color.parseColor("#333333")
            textSize = spToPx(18f)
            textColor = Color.parseColor("#999999")
        }
        // 设置日期范围及默认值
        mBinding.calendarPickerBodyVertical.setRange(
            minDate, maxDate, selectedDate
        )
        // 设置显示类型
        mBinding.calendarPickerBodyVertical.setDateMode(1)
        // 格式化显示日期
        mBinding.calendarPickerBodyVertical.dateFormatter = UnitDateFormatter()
    }
}
