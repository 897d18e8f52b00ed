package com.solnevik.meridiansleep.view.verticaltextview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * A TextView that writes its text in vertical columns, one character under the other, the columns going
 * from right to left. A line break starts a new column, and so does a column that reaches the bottom.
 */
open class VerticalTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val charHeight: Float
        get() = paint.fontMetrics.let { it.descent - it.ascent }

    private val columnWidth: Float
        get() = paint.textSize * 1.2f

    /** The columns for a given number of characters per column (at least one). */
    private fun columns(perColumn: Int): List<String> {
        val result = mutableListOf<String>()
        text.toString().split('\n').forEach { line ->
            if (line.isEmpty()) result.add("") else line.chunked(perColumn.coerceAtLeast(1)).forEach { result.add(it) }
        }
        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val longest = text.toString().split('\n').maxOfOrNull { it.length } ?: 0
        val contentHeight = if (heightMode == MeasureSpec.UNSPECIFIED) {
            longest * charHeight
        } else {
            (MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom).toFloat()
                .let { if (heightMode == MeasureSpec.AT_MOST) minOf(it, longest * charHeight) else it }
        }
        val perColumn = (contentHeight / charHeight).toInt()
        val width = (columns(perColumn).size * columnWidth).toInt() + paddingLeft + paddingRight
        val height = ceil(contentHeight).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        val perColumn = ((height - paddingTop - paddingBottom) / charHeight).toInt()
        var x = width - paddingRight - columnWidth
        columns(perColumn).forEach { column ->
            var y = paddingTop - paint.fontMetrics.ascent
            column.forEach { c ->
                canvas.drawText(c.toString(), x + (columnWidth - paint.measureText(c.toString())) / 2, y, paint)
                y += charHeight
            }
            x -= columnWidth
        }
    }
}
