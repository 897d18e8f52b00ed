/*
 * Draws a line chart of integer values. The chart has a filled background, solid horizontal grid
 * lines labelled with a scale from 0 up to the maximum, dashed vertical column lines, and one dot
 * per value joined by a polyline. setData stores the values and invalidates the view, and
 * onMeasure records its size. onDraw then derives every coordinate from that size, the paddings
 * and the largest value. Both axes come from buildTicks, which splits a length into equal integer
 * steps.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.solnevik.meridiansleep.ext.dpToPx
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.spToPx

/**
 * 绘制图表
 */
class LineChartView : View {
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * These are filled from the measure specs in onMeasure. onDraw lays everything out from them
     * rather than from the view's laid-out size.
     */
    private var width = 0
    private var height = 0
    /**
     * Holds the values plotted left to right, one column each. It is replaced only through
     * setData.
     */
    private val data = mutableListOf<Int>()
    private val gridPaint: Paint?
    private val linePaint: Paint?
    private val textPaint: TextPaint?
    private val dashPaint: Paint?
    private val bgPaint: Paint?
    private var maxValue = 25
    private var segmentCount = 5 // 坐标轴的分段数
    private var pointList: List<Int> = mutableListOf()

    /**
     * The left gutter holds the scale labels; the plot and grid start to the right of it.
     */
    private val leftPadding = 25.dpToPxInt()
    private val strokeWidth = dpToPx(1f) // 绘制线条的宽度
    private val pointRadius = dpToPx(4f) // 圆点半径
    /**
     * Half of this padding goes above the plot and half below, so the plot spans from topPadding/2
     * to height - topPadding/2.
     */
    private val topPadding = 20.dpToPxInt() // 上下留白
    private val textSize = spToPx(13f) // 刻度文字大小

    init {
        gridPaint =
            Paint().apply {
                color = Color.parseColor("#D7EBE7")
                flags = Paint.ANTI_ALIAS_FLAG
                strokeWidth = dpToPx(1f)
            }
        dashPaint =
            Paint().apply {
                color = Color.parseColor("#D7EBE7")
                flags = Paint.ANTI_ALIAS_FLAG
                strokeWidth = dpToPx(1f)
                pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0F)
            }
        bgPaint =
            Paint().apply {
                color = Color.parseColor("#F4F9F4")
                flags = Paint.ANTI_ALIAS_FLAG
                style = Paint.Style.FILL
            }
        linePaint =
            Paint().apply {
                color = Color.parseColor("#49999A")
                flags = Paint.ANTI_ALIAS_FLAG
                strokeWidth = dpToPx(1f)
            }
        textPaint =
            TextPaint().apply {
                color = Color.parseColor("#999999")
                flags = Paint.ANTI_ALIAS_FLAG
                textSize = this@LineChartView.textSize
            }
    }

    /**
     * Returns segments + 1 offsets: the multiples of total / segments (using integer division),
     * followed by total itself, so any remainder lands in the last gap. For example, total 103
     * with 5 segments gives 0, 20, 40, 60, 80, 103, and total 3 with 5 segments gives 0, 0, 0, 0,
     * 0, 3. segments must be non-zero.
     */
    private fun buildTicks(
        total: Int,
        segments: Int,
    ): List<Int> {
        val list = mutableListOf<Int>()
        val interval = total / segments
        for (i in 0 until segments) {
            list.add(i * interval)
        }
        list.add(total)
        return list
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With no data, nothing is drawn, not even the background.
        if (data.isNotEmpty()) {
            // The scale tops out at the largest value, so the highest point always sits on the top
            // grid line.
            maxValue = data.maxOrNull() ?: 100
            // 竖直方向坐标的高度
            val yTicks =
                buildTicks(height - topPadding, segmentCount).reversed()
            // 水平方向坐标的宽度，每个数据一列
            val xTicks = buildTicks(width - leftPadding, data.size)
            // 刻度
            val scaleList = buildTicks(maxValue, segmentCount)

            // 绘制背景
            val borderRect = Rect(leftPadding, topPadding / 2, width, height - topPadding / 2)
            // The rectangle spans leftPadding to width horizontally and topPadding/2 to height -
            // topPadding/2 vertically, matching the grid.
            canvas.drawRect(borderRect, bgPaint!!)
            // 垂直方向
            yTicks.forEachIndexed { index, i ->
                canvas.drawLine(
                    leftPadding.toFloat(),
                    i.toFloat() + topPadding / 2f,
                    width.toFloat(),
                    i.toFloat() + topPadding / 2f,
                    gridPaint!!,
                )
                // Because yTicks is reversed, index 0 is the bottom line and pairs with scale
                // value 0. Each label is drawn at x 0 in the left gutter, shifted down by half the
                // text size.
                canvas.drawText(scaleList[index].toString(), 0f, i.toFloat() + topPadding / 2f + textSize / 2, textPaint!!)
            }
            // The largest y tick is height - topPadding, so each dashed line runs from
            // topPadding/2 to height - topPadding/2. For example, height 200 with topPadding 20
            // gives 10 to 190. There are data.size + 1 of these lines, one per column boundary.
            yTicks.maxOrNull()?.let {
                // 水平方向
                xTicks.forEach { index ->
                    canvas.drawLine(
                        index.toFloat() + leftPadding,
                        it.toFloat() + topPadding / 2f - height + (topPadding),
                        index.toFloat() + leftPadding,
                        it.toFloat() + topPadding / 2f,
                        dashPaint!!,
                    )
                }
            }

            val path = Path()
            // This is pixels per data unit, as a fraction: a 200 px plot and maxValue 25 give 8.
            // All-zero data gives 0, which puts every point on the bottom line.
            val yUnitLen = if (maxValue == 0) 0f else (height - topPadding).toFloat() / maxValue
            data.forEachIndexed { index, value ->
                if (index + 1 <= data.size) {
                    val next = index + 1
                    // Adding half the column width centres the point in its column. For example,
                    // width 300, leftPadding 25 and 5 values give 55 px columns, so x = 25 + 55 *
                    // index + 27.5.
                    val offset = (xTicks[next] - xTicks[index]) / 2f
                    val x = xTicks[index] + offset + leftPadding
                    // A value equal to maxValue lands on topPadding/2, the top line. A value of 0
                    // lands on height - topPadding/2, the bottom line.
                    val y = height - topPadding - value * yUnitLen + topPadding / 2f
                    if (index == 0) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                    // The dots are drawn filled. The style is switched back to STROKE before the
                    // path is drawn, because otherwise the polyline would be filled as a shape.
                    linePaint!!.strokeWidth = dpToPx(1f)
                    linePaint.style = Paint.Style.FILL_AND_STROKE
                    canvas.drawCircle(
                        x,
                        y,
                        pointRadius,
                        linePaint,
                    )
                }
            }

            linePaint!!.style = Paint.Style.STROKE
            linePaint.strokeWidth = strokeWidth
            canvas.drawPath(path, linePaint)
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // The spec sizes are stored for onDraw. Under wrap_content they are the parent's upper
        // limit rather than a content size.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setData(list: List<Int>?) {
        // Null or empty input is ignored, and the previously set data stays on screen.
        if (list.isNullOrEmpty()) return
        data.clear()
        data.addAll(list)
        invalidate()
    }
}
