/*
 * Shows a bottom popup with a year-month-day wheel that covers the last hundred years up to today,
 * and passes the chosen date to func as a string. getBindingRoot inflates the layout into
 * mBinding, and onCreate configures the wheel through setupPicker before wiring the buttons.
 * Confirm builds a Calendar from the wheel's selection, formats it with
 * FormatConstants.birthDayFormatStr, calls func and dismisses, while close only dismisses.
 */
package com.solnevik.meridiansleep.page.leading.pop

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.databinding.PopDatePickerBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.spToPx
import constants.FormatConstants
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import java.util.Calendar
import java.util.Date

class DatePickerPop constructor(context: Context, var defaultValuePs: DateEntity?, var func: (String) -> Unit) : BaseBottomPopup(context) {
  override fun getBindingRoot(): View {
    mBinding = PopDatePickerBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
    return mBinding.root
  }

  /**
   * Assigned only in getBindingRoot, so that must run before setupPicker or onCreate reads it.
   */
  lateinit var mBinding: PopDatePickerBinding
  private var selectedValue: DateEntity? = null

  private val yearRange = 100

  private fun setupPicker() {
    runCatching {
      selectedValue = defaultValuePs
    }
    // 构建今年日期
    val instance = Calendar.getInstance()
    val year = instance.get(Calendar.YEAR)
    // Calendar.MONTH counts from zero while DateEntity counts from one, so March reads as 2 and
    // becomes 3.
    val month = instance.get(Calendar.MONTH) + 1
    val day = instance.get(Calendar.DATE)

    // The earliest choice is January 1, yearRange years back: with current year Y the wheel starts
    // in year Y-100, and endDate stops it at today, so no future date is offered.
    val startDate = DateEntity.target(year - yearRange, 1, 1)
    val endDate = DateEntity.target(year, month, day)

    mBinding.calendarPickerBodyVertical.setIndicatorEnabled(false)
    mBinding.calendarPickerBodyVertical.setCurtainEnabled(false)
    mBinding.calendarPickerBodyVertical.setCurvedEnabled(false)
    mBinding.calendarPickerBodyVertical.setVisibleItemCount(5)
    mBinding.calendarPickerBodyVertical.setSelectedTextSize(spToPx(18f))
    mBinding.calendarPickerBodyVertical.setSelectedTextColor(Color.parseColor("#333333"))

    mBinding.calendarPickerBodyVertical.setTextSize(spToPx(18f))
    mBinding.calendarPickerBodyVertical.setTextColor(Color.parseColor("#999999"))

    mBinding.calendarPickerBodyVertical.setRange(startDate, endDate, selectedValue)
    mBinding.calendarPickerBodyVertical.setDateMode(0)
    mBinding.calendarPickerBodyVertical.setDateFormatter(UnitDateFormatter())
  }

  override fun onCreate() {
    super.onCreate()
    setupPicker()
    mBinding.apply {
      tvConfirm.setOnSingleClickListener {
        // Starts from now and overwrites only year, month and day, so the time of day in the
        // result is the current one; the month goes back to zero-based, e.g. wheel month 3 becomes
        // 2.
        val instance = Calendar.getInstance()
        instance[Calendar.YEAR] = calendarPickerBodyVertical.getSelectedYear()
        instance[Calendar.MONTH] = calendarPickerBodyVertical.getSelectedMonth() - 1
        instance[Calendar.DATE] = calendarPickerBodyVertical.getSelectedDay()
        val s = TimeUtils.date2String(Date(instance.timeInMillis), FormatConstants.birthDayFormatStr)
        func(s)
        dismiss()
      }
      tvClose.setOnSingleClickListener {
        dismiss()
      }
    }
  }
}
