/*
 * Shows a bottom popup with hour and minute wheels plus an on/off switch image for a timed stop.
 * checkedOn tracks the switch, and setSwitch keeps it in step with the background image. The
 * switch starts on when hourTime or minTime is non-zero. Moving either wheel turns the switch off.
 * Tapping the switch then either cancels by reporting 0, 0 or, for a non-zero pick, reports that
 * pick and closes.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.PopSelectMusicTimeBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter

class MusicTimeSelectPop(
    context: Context,
    var hourTime: Int,
    var minTime: Int,
    var onCallback: TimeSelectCallback,
) : BaseBottomPopup(context) {

    lateinit var mBinding: PopSelectMusicTimeBinding
    var selectHour = 0
    var selectMin = 0
    /**
     * The switch click handler reads this state. Only setSwitch and setCheckedOn write it.
     */
    private var checkedOn = false

    override fun getBindingRoot(): View {
        mBinding = PopSelectMusicTimeBinding.inflate(
            LayoutInflater.from(context),
            bottomPopupContainer,
            false
        )
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        val binding = mBinding
        // setSwitch touches mBinding, so this relies on getBindingRoot having run first. For
        // example, 0 h 30 min starts with the switch on.
        if(hourTime == 0 && minTime == 0){
            setSwitch(false)
        }else{
            setSwitch(true)
        }

        // Exceptions during wheel setup are swallowed. If the failure comes before selectHour and
        // selectMin are assigned, they stay at 0.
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
                // Turning the switch off here means a changed time only takes effect after the
                // switch is tapped again.
                setSwitch(false)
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
                setSwitch(false)
                selectMin = position

            }

        })
        binding.switchCountDown.setOnSingleClickListener {
            // When the switch is on, a tap cancels and the callback gets 0, 0. When it is off, a 0
            // h 0 min pick only shows a toast and keeps the popup open. Any other pick is reported
            // and the popup closes.
            if (isCheckedOn()) {
                setSwitch(false)
                onCallback.callback(0, 0)
                dismiss()
            } else {
                if (selectHour == 0 && selectMin == 0) {
                    ToastUtils.showShort("时间不能设置为0！")
                } else {
                    setSwitch(true)
                    onCallback.callback(selectHour, selectMin)
                    dismiss()
                }

            }
        }
    }

    fun setSwitch(isOn: Boolean) {
        if (isOn) {
            checkedOn = true
            mBinding.switchCountDown.setBackgroundResource(R.mipmap.switch_on)
        } else {
            checkedOn = false
            mBinding.switchCountDown.setBackgroundResource(R.mipmap.switch_off)
        }
    }

    fun isCheckedOn(): Boolean {
        return checkedOn
    }

    /**
     * Sets only the flag and leaves the background image unchanged, unlike setSwitch.
     */
    fun setCheckedOn(isOn: Boolean) {
        checkedOn = isOn
    }

    /**
     * Casts items to Int and pads single digits, so 9 shows as "09".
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

    interface TimeSelectCallback {
        fun callback(hour: Int, minute: Int)
    }
}
