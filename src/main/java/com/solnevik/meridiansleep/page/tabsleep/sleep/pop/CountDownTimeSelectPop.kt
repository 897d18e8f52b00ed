/*
 * Shows a bottom popup with two wheels for picking an hour (0–23) and a minute (0–59), under a
 * title built from titleName. getBindingRoot must run before onCreate, because onCreate reads
 * mBinding. Both wheels start at hourTime and minTime. Each wheel selection is copied into
 * selectHour or selectMin, and the confirm button hands that pair to TimeSelectCallback.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.databinding.PopSelectSleepTimeBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter

/**
 *      倒计时设置
 */
class CountDownTimeSelectPop(
    context: Context,
    private val titleName: String,
    var hourTime: Int,
    var minTime: Int,
    var onCallback: TimeSelectCallback,
) : BaseBottomPopup(context) {

    lateinit var mBinding: PopSelectSleepTimeBinding
    /**
     * These hold the last selected values. The ranges start at 0 with step 1, so a wheel position
     * equals its value: position 7 means 7 hours.
     */
    var selectHour = 0
    var selectMin = 0

    override fun getBindingRoot(): View {
        mBinding = PopSelectSleepTimeBinding.inflate(
            LayoutInflater.from(context),
            bottomPopupContainer,
            false
        )
        return mBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = mBinding
        binding.tvName.text = "${titleName}时长"
        // Any exception from the range, formatter or default-position setup is caught and dropped.
        // A failure here can leave the wheels only partly configured, with selectHour and
        // selectMin possibly still 0.
        runCatching {
            binding.timeHour.setRange(0, 23, 1)
            binding.timeMinute.setRange(0, 59, 1)
            binding.timeHour.setFormatter(HourFormatter())
            binding.timeMinute.setFormatter(MinuteFormatter())

            selectHour = hourTime
            selectMin = minTime
            binding.timeHour.setDefaultPosition(selectHour)
            binding.timeMinute.setDefaultPosition(minTime)
        }
        binding.tvClose.setOnSingleClickListener {
            dismiss()
        }

        binding.timeHour.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelLoopFinished(view: WheelView?) {

            }

            override fun onWheelScrollStateChanged(view: WheelView?, position: Int) {

            }

            override fun onWheelScrolled(view: WheelView?, position: Int) {

            }

            override fun onWheelSelected(view: WheelView?, position: Int) {
                selectHour = position
            }

        })
        binding.timeMinute.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelLoopFinished(view: WheelView?) {

            }

            override fun onWheelScrollStateChanged(view: WheelView?, position: Int) {

            }

            override fun onWheelScrolled(view: WheelView?, position: Int) {

            }

            override fun onWheelSelected(view: WheelView?, position: Int) {
                selectMin = position
            }

        })
        binding.tvConfirm.setOnSingleClickListener {
            // Both branches report the selection. A pick of 0 h 0 min leaves the popup open, while
            // any other pick also closes it.
            if(selectHour == 0 && selectMin == 0){
                onCallback.callback(selectHour, selectMin)
            }else{
                onCallback.callback(selectHour, selectMin)
                dismiss()
            }

        }
    }

    /**
     * Casts each wheel item to Int and pads values below 10 with a leading zero: 5 becomes "05",
     * and 12 stays "12".
     */
    class HourFormatter : WheelFormatter {
        override fun formatItem(item: Any): String {
            val hour = item as Int
            return if (hour < 10) "0$hour" else hour.toString()
        }
    }

    class MinuteFormatter : WheelFormatter {
        override fun formatItem(item: Any): String {
            val minute = item as Int
            return if (minute < 10) "0$minute" else minute.toString()
        }
    }

    /**
     * Receives the hour and minute that were selected when confirm is tapped.
     */
    interface TimeSelectCallback {
        fun callback(hour: Int, minute: Int)
    }
}
