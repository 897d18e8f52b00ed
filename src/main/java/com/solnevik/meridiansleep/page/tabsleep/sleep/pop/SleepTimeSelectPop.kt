/*
 * Shows a bottom popup with an hour wheel (0–23) and a minute wheel (0–59), both zero-padded and
 * starting at hourTime and minTime. Each wheel listener stores the chosen value in selectHour or
 * selectMin. On confirm, 0:00 is refused with a temporary note. Any other time goes to onCallback,
 * and the popup closes.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.databinding.PopSelectSleepTimeBinding
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter

//选择时间弹窗
class SleepTimeSelectPop(context: Context,var hourTime: Int,var minTime:Int,var onCallback:TimeSelectCallback) :
    BaseBottomPopup(context) {

    /**
     * Assigned in getBindingRoot and read throughout onCreate, so it must be set before onCreate
     * runs or any access throws.
     */
    lateinit var mBinding: PopSelectSleepTimeBinding
    /**
     * Hold the current wheel choice and are what confirm sends; they start at 0 until onCreate
     * copies hourTime and minTime in.
     */
    var selectHour = 0
    var selectMin = 0

    override fun getBindingRoot(): View {
        mBinding = PopSelectSleepTimeBinding.inflate(LayoutInflater.from(context),bottomPopupContainer,false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()

        // Any exception from range, formatter or default-position setup is swallowed here, so the
        // listeners below are still attached.
        runCatching {
            mBinding.timeHour.setRange(0,23,1)
            mBinding.timeMinute.setRange(0,59,1)

            mBinding.timeHour.setFormatter(HourFormatter())
            mBinding.timeMinute.setFormatter(MinuteFormatter())

            selectHour = hourTime
            selectMin = minTime


            // A position equals its value because both ranges start at 0 with step 1, e.g. hour 7
            // is position 7.
            mBinding.timeHour.setDefaultPosition(selectHour)
            mBinding.timeMinute.setDefaultPosition(minTime)
        }

        mBinding.tvClose.setOnSingleClickListener(block = { dismiss() })

        mBinding.timeHour.setOnWheelChangedListener(object : OnWheelChangedListener {
            // Because of that range setup, the position can be stored directly as the hour.
            override fun onWheelSelected(view: com.github.gzuliyujiang.wheelview.widget.WheelView?, position: Int) {
                selectHour = position
            }

            override fun onWheelLoopFinished(p0: com.github.gzuliyujiang.wheelview.widget.WheelView?) {

            }

            override fun onWheelScrollStateChanged(p0: com.github.gzuliyujiang.wheelview.widget.WheelView?, p1: Int) {

            }

            override fun onWheelScrolled(p0: com.github.gzuliyujiang.wheelview.widget.WheelView?, p1: Int) {

            }
        })

        mBinding.timeMinute.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelSelected(p0: com.github.gzuliyujiang.wheelview.widget.WheelView?, p1: Int) {
                selectMin = p1
            }

            override fun onWheelLoopFinished(p0: com.github.gzuliyujiang.wheelview.widget.WheelView?) {

            }

            override fun onWheelScrollStateChanged(p0: com.github.gzuliyujiang.wheelview.widget.WheelView?, p1: Int) {

            }

            override fun onWheelScrolled(p0: com.github.gzuliyujiang.wheelview.widget.WheelView?, p1: Int) {

            }

        })


        mBinding.tvConfirm.setOnSingleClickListener(block = {
            if (selectHour == 0 && selectMin == 0){
                mBinding.tvNote.setVisible()
                mBinding.tvNote.postDelayed({mBinding.tvNote.setGone()},2000)
            } else{
                onCallback.callback(selectHour, selectMin)
                dismiss()
            }
        })



    }

    class HourFormatter : WheelFormatter {
        override fun formatItem(t : Any) : String {
            // Pads single digits with a leading zero, e.g. 5 becomes "05" and 12 stays "12".
            val hours = t as Int
            return if (hours < 10) {
                "0$hours"
            } else hours.toString()
        }
    }

    class MinuteFormatter : WheelFormatter {
        override fun formatItem(t : Any) : String {
            val minutes = t as Int
            return if (minutes < 10) {
                "0$minutes"
            } else minutes.toString()
        }
    }

    /**
     * Receives the confirmed hour (0–23) and minute (0–59), never both zero.
     */
    interface TimeSelectCallback{
        fun callback(hour: Int , min:Int)
    }


}
