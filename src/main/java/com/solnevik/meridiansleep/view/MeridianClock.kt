/*
 * Declares a View with a black, anti-aliased paint of stroke width 8, a one-second tick interval,
 * and four bitmap slots that all start as null. The one- and two-argument constructors chain down
 * to the three-argument one, which passes everything to View.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 时间轴
 */
class MeridianClock : View {
    private val tickIntervalMillis: Long = 1000L
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        strokeWidth = 8f
    }

    private var faceBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null
    private var minuteBitmap: Bitmap? = null
    private var hourBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)
}
