/*
 * Shows a bottom popup with an hour wheel and a minute wheel that start at hourTime and minTime,
 * and reports the chosen pair through TimeCallback. onCreate sets ranges, padding formatters and
 * initial positions, then wheel listeners keep selectHour and selectMin current. Confirm passes
 * both to onCallback and dismisses, while close only dismisses.
 */
package com.solnevik.meridiansleep.page.leading.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.databinding.PopSelectPlanTimeBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter

class PlanTimeSelectPop constructor(
  context: Context,
  var hourTime: Int,
  var minTime: Int,
  var onCallback: TimeCallback
) : BaseBottomPopup(
  context
) {
  lateinit var mBinding: PopSelectPlanTimeBinding
  override fun getBindingRoot(): View {
    mBinding = PopSelectPlanTimeBinding.inflate(
      LayoutInflater.from(context),
      this.bottomPopupContainer,
      false
    )
    return mBinding.root
  }

  /**
   * Pads single-digit values with a leading zero, e.g. 7 shows as "07" and 12 as "12"; the item
   * must be an Int or the cast throws.
   */
  class HourFormatter : WheelFormatter {
    override fun formatItem(item: Any): String {
      val hour = item as Int
      return if (hour < 10) {
        "0$hour"
      } else "$hour"
    }
  }

  class MinuteFormatter : WheelFormatter {
    override fun formatItem(item: Any): String {
      val min = item as Int
      return if (min < 10) {
        "0$min"
      } else "$min"
    }
  }

  /**
   * Hold the last selected values; if the user confirms without scrolling, they keep the hourTime
   * and minTime copied in onCreate.
   */
  var selectHour = 0
  var selectMin = 0
  override fun onCreate() {
    super.onCreate()
    mBinding.apply {
      // Any exception thrown during setup is swallowed here, and the listeners below are still
      // attached.
      runCatching {
        timeHour.setRange(0, 23, 1)
        timeMinute.setRange(0, 59, 1)
        timeHour.setFormatter(HourFormatter())
        timeMinute.setFormatter(MinuteFormatter())
        selectHour = hourTime
        selectMin = minTime
        // Both ranges start at 0 with step 1, so a position equals its value: hour 9 sits at
        // position 9.
        timeHour.setDefaultPosition(selectHour)
        timeMinute.setDefaultPosition(minTime)
      }
      tvClose.setOnSingleClickListener {
        dismiss()
      }
      timeHour.setOnWheelChangedListener(object : OnWheelChangedListener {
        override fun onWheelLoopFinished(wheelView: WheelView?) {}
        override fun onWheelScrolled(wheelView: WheelView?, i: Int) {}
        override fun onWheelScrollStateChanged(wheelView: WheelView?, i: Int) {}
        override fun onWheelSelected(wheelView: WheelView?, i: Int) {
          // The selected position is stored as the hour, which holds because position and value
          // coincide for this range.
          selectHour = i
        }
      })
      timeMinute.setOnWheelChangedListener(object : OnWheelChangedListener {
        override fun onWheelLoopFinished(wheelView: WheelView?) {}
        override fun onWheelScrolled(wheelView: WheelView?, i: Int) {}
        override fun onWheelScrollStateChanged(wheelView: WheelView?, i: Int) {}
        override fun onWheelSelected(wheelView: WheelView?, i: Int) {
          selectMin = i
        }
      })
      tvConfirm.setOnSingleClickListener {
        onCallback.callback(selectHour, selectMin)
        dismiss()
      }
    }
  }

  fun interface TimeCallback {
    fun callback(hour: Int, min: Int)
  }
}
