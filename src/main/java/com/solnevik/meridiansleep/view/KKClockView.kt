/*
 * Draws an analog clock face of hour, minute and second hands plus a two-tone center dot, redrawn
 * from the current time about every 300 ms. onMeasure sets the center and radius that every
 * drawing method reads. onDraw refreshes the shared calendar, then draws the hands in order, so
 * later shapes paint over earlier ones. Each hand is a closed four-point path: two base points
 * near the center and two tip points a small angle apart. The points use standard angles, where 0
 * degrees points right, and y is subtracted because screen y grows downward.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import java.util.Calendar

//时钟表盘自定义view

class KKClockView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var radius = 0
    /**
     * Replaced on every onDraw, so all three hands read the same instant.
     */
    private var calendar = Calendar.getInstance()
    private val center = Point()
    private val hourPaint = Paint()
    private val minutePaint = Paint()
    private val secondPaint = Paint()
    private val accentPaint = Paint()
    private val centerPaint = Paint()


    init {
        // 创建画笔
        hourPaint.apply {
            color = Color.WHITE
            flags = Paint.ANTI_ALIAS_FLAG
            strokeCap = Paint.Cap.ROUND
        }

        minutePaint.apply {
            color = Color.WHITE
            flags = Paint.ANTI_ALIAS_FLAG
            strokeWidth = 2F
            strokeCap = Paint.Cap.ROUND
        }

        secondPaint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            strokeCap = Paint.Cap.ROUND
        }

        accentPaint.apply {
            color = Color.WHITE
            flags = Paint.ANTI_ALIAS_FLAG
            strokeWidth = 8F
            strokeCap = Paint.Cap.ROUND
        }

        centerPaint.apply {
            color = Color.WHITE
            flags = Paint.ANTI_ALIAS_FLAG
        }
    }

    // 绘制表的时针
    private fun drawHourHand(canvas: Canvas) {
        // 得到和当前小时相符的刻度
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Hour of day times 15 gives one turn per 24 hours: hour 0 gives 90 degrees and points up,
        // hour 6 gives 0 and points right, and hour 12 gives -90 and points down.
        var nowDegree = -(hour * 15 - 90) // 当前指针与0度刻度线所形成的角度
        var d_l = (nowDegree + 31) * Math.PI / 180 // 后侧刻点的角度(转换为弧度)
        var d_r = (nowDegree - 31) * Math.PI / 180 // 前侧刻点的角度(转换为弧度)
        var r_l = radius * 0.1 // 后侧刻点到圆心的长度
        var r_r = radius * 0.1 // 前侧刻点到圆心的长度
        val startX_l = center.x + Math.cos(d_l) * r_l // 后侧刻点的X坐标
        val startY_l = center.y - Math.sin(d_l) * r_l // 后侧刻点的Y坐标
        val startX_r = center.x + Math.cos(d_r) * r_r // 前侧刻点的X坐标
        val startY_r = center.y - Math.sin(d_r) * r_r // 前侧刻点的Y坐标
        //计算尖点坐标
        d_l = (nowDegree - 0.6) * Math.PI / 180
        d_r = (nowDegree + 0.6) * Math.PI / 180
        // Tip points sit at a quarter of the radius, 0.6 degrees either side of the hand angle, so
        // the hand narrows from a base spread 31 degrees each way to a near point.
        r_l = radius * 0.25
        r_r = radius * 0.25
        val endX_l = center.x + Math.cos(d_l) * r_l
        val endY_l = center.y - Math.sin(d_l) * r_l
        val endX_r = center.x + Math.cos(d_r) * r_r
        val endY_r = center.y - Math.sin(d_r) * r_r
        val path = Path()
        path.moveTo(startX_l.toFloat(), startY_l.toFloat())
        path.lineTo(startX_r.toFloat(), startY_r.toFloat())
        path.lineTo(endX_l.toFloat(), endY_l.toFloat())
        path.lineTo(endX_r.toFloat(), endY_r.toFloat())
        path.close()
        hourPaint.color = Color.parseColor("#54402F")
        canvas.drawPath(path, hourPaint)
    }

    // 绘制表的分针
    private fun drawMinuteHand(canvas: Canvas) {
        // 得到和当前分相符的刻度
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        // Minute times 6 gives one turn per hour: minute 0 gives 90 degrees, pointing up, and
        // minute 15 gives 0, pointing right.
        var nowDegree = -(minute * 6 - 90) // 当前指针与0度刻度线所形成的角度
        var d_l = (nowDegree + 20) * Math.PI / 180 // 后侧刻点的角度(转换为弧度)
        var d_r = (nowDegree - 20) * Math.PI / 180 // 前侧刻点的角度(转换为弧度)
        var r_l = radius * 0.1 // 后侧刻点到圆心的长度
        var r_r = radius * 0.1 // 前侧刻点到圆心的长度
        val startX_l = center.x + Math.cos(d_l) * r_l // 后侧刻点的X坐标
        val startY_l = center.y - Math.sin(d_l) * r_l // 后侧刻点的Y坐标
        val startX_r = center.x + Math.cos(d_r) * r_r // 前侧刻点的X坐标
        val startY_r = center.y - Math.sin(d_r) * r_r // 前侧刻点的Y坐标
        //计算尖点坐标
        d_l = (nowDegree - 0.4) * Math.PI / 180
        d_r = (nowDegree + 0.4) * Math.PI / 180
        // The minute tip reaches half the radius, twice as far as the hour tip.
        r_l = radius * 0.5
        r_r = radius * 0.5
        val endX_l = center.x + Math.cos(d_l) * r_l
        val endY_l = center.y - Math.sin(d_l) * r_l
        val endX_r = center.x + Math.cos(d_r) * r_r
        val endY_r = center.y - Math.sin(d_r) * r_r
        val path = Path()
        path.moveTo(startX_l.toFloat(), startY_l.toFloat())
        path.lineTo(startX_r.toFloat(), startY_r.toFloat())
        path.lineTo(endX_l.toFloat(), endY_l.toFloat())
        path.lineTo(endX_r.toFloat(), endY_r.toFloat())
        path.close()
        minutePaint.color = Color.parseColor("#54402F")
        canvas.drawPath(path, minutePaint)
    }

    // 绘制表的秒针
    private fun drawSecondHand(canvas: Canvas) {
        secondPaint.color = Color.parseColor("#F77754")
        val second = calendar.get(Calendar.SECOND)
        // The base angle is offset by 30 seconds, which is 180 degrees, so the base sits behind
        // the center as a short tail. At second 0 the base is at -90 degrees, below the center,
        // while the tip computed below is at 90 degrees, above it.
        var nowDegree = -((second + 30) * 6 - 90) // 当前指针与0度刻度线所形成的角度
        var d_l = (nowDegree + 15) * Math.PI / 180 // 后侧刻点的角度(转换为弧度)
        var d_r = (nowDegree - 15) * Math.PI / 180 // 前侧刻点的角度(转换为弧度)
        var r_l = radius * 0.1 // 后侧刻点到圆心的长度
        var r_r = radius * 0.1 // 前侧刻点到圆心的长度
        val startX_l = center.x + Math.cos(d_l) * r_l // 后侧刻点的X坐标
        val startY_l = center.y - Math.sin(d_l) * r_l // 后侧刻点的Y坐标
        val startX_r = center.x + Math.cos(d_r) * r_r // 前侧刻点的X坐标
        val startY_r = center.y - Math.sin(d_r) * r_r // 前侧刻点的Y坐标
        //计算尖点坐标
        nowDegree = -(second * 6 - 90) // 当前指针与0度刻度线所形成的角度
        d_l = (nowDegree + 0.3) * Math.PI / 180
        d_r = (nowDegree - 0.3) * Math.PI / 180
        // The second tip reaches 0.6 of the radius, the longest of the three hands.
        r_l = radius * 0.6
        r_r = radius * 0.6
        val endX_l = center.x + Math.cos(d_l) * r_l
        val endY_l = center.y - Math.sin(d_l) * r_l
        val endX_r = center.x + Math.cos(d_r) * r_r
        val endY_r = center.y - Math.sin(d_r) * r_r
        val path = Path()
        path.moveTo(startX_l.toFloat(), startY_l.toFloat())
        path.lineTo(startX_r.toFloat(), startY_r.toFloat())
        path.lineTo(endX_l.toFloat(), endY_l.toFloat())
        path.lineTo(endX_r.toFloat(), endY_r.toFloat())
        path.close()
        canvas.drawPath(path, secondPaint)
    }

    // 绘制中心圆点
    private fun drawCenterDot(canvas: Canvas) {
        centerPaint.color = Color.parseColor("#54402F")
        // The outer disc has radius 0.1 of the clock radius, the same distance as the hand base
        // points, so it covers the bases drawn earlier; the inner disc, at 40% of that size, is
        // drawn over it.
        canvas.drawOval(
            (center.x - radius * 0.1).toFloat(),
            (center.y - radius * 0.1).toFloat(),
            (center.x + radius * 0.1).toFloat(),
            (center.y + radius * 0.1).toFloat(),
            centerPaint
        )
        centerPaint.color = Color.parseColor("#F1DDC0")
        canvas.drawOval(
            (center.x - radius * 0.1 * 0.4).toFloat(),
            (center.y - radius * 0.1 * 0.4).toFloat(),
            (center.x + radius * 0.1 * 0.4).toFloat(),
            (center.y + radius * 0.1 * 0.4).toFloat(),
            centerPaint
        )
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        calendar = Calendar.getInstance()
        drawHourHand(canvas)
        drawMinuteHand(canvas)
        drawSecondHand(canvas)
        drawCenterDot(canvas)
        // Queues the next frame 300 ms out, so the view keeps redrawing itself and the second hand
        // trails real time by roughly that interval at most.
        postInvalidateDelayed(300)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        center.x = viewWidth / 2
        center.y = viewHeight / 2
        // The radius is half the smaller side: a 400 by 300 spec gives center (200, 150) and
        // radius 150. Sizes come straight from the specs, whatever their mode.
        radius = if (viewWidth > viewHeight) viewHeight / 2 else viewWidth / 2
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
