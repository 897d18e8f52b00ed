/*
 * Wraps an IndicatorSeekBarListener in a plain listener. The wrapper forwards every callback and,
 * on each progress change, also passes the thumb centre worked out from the padding and the
 * min..max range. Any other listener, including null, goes straight to SeekBar unchanged.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A SeekBar that also tells an IndicatorSeekBarListener where its thumb is, so an indicator can follow
 * it: onIndicatorProgress gets the thumb's centre x in this view's pixels.
 */
class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    interface IndicatorSeekBarListener : OnSeekBarChangeListener {
        fun onIndicatorProgress(seekBar: SeekBar?, progress: Int, value: Float)
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        if (l !is IndicatorSeekBarListener) {
            super.setOnSeekBarChangeListener(l)
            return
        }
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                l.onProgressChanged(seekBar, progress, fromUser)
                // Runs after the forwarded onProgressChanged, with the same progress, for changes
                // by the user and by code alike.
                l.onIndicatorProgress(seekBar, progress, thumbCenterX())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = l.onStartTrackingTouch(seekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar?) = l.onStopTrackingTouch(seekBar)
        })
    }

    private fun thumbCenterX(): Float {
        val track = width - paddingLeft - paddingRight
        val range = max - min
        // An empty or inverted range puts the centre at the left padding, so nothing is divided by
        // zero.
        if (range <= 0) return paddingLeft.toFloat()
        // For example, width 300 with 20 padding on each side, min 0, max 100 and progress 25
        // gives 20 + 260 * 25 / 100 = 85.
        return paddingLeft + track * (progress - min) / range.toFloat()
    }
}
