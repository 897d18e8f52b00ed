package com.solnevik.meridiansleep.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container that shows its children from the top down to a fraction of its height, like a scroll
 * being unrolled: setPercentage(0.5f) shows the upper half, 1f shows everything (the start state).
 */
class PullToShowViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var percentage = 1f

    /** Values outside 0..1 are clamped. */
    fun setPercentage(value: Float) {
        percentage = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipRect(0f, 0f, width.toFloat(), height * percentage)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
