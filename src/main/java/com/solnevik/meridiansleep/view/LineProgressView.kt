/*
 * Draws a rounded horizontal bar: a track across the full width, with a filled segment in
 * proportion to mProgress / totalProgress. Setting a target starts a task on ThreadUtils' cached
 * pool. That task raises mProgress by 1 every mSpeed ms until it reaches the target, stop is
 * called, or a newer generation starts, and it posts a redraw after each step. onDraw fires the
 * completion callback once progress reaches the total. mProgress, stopFlag and mGeneration are
 * shared between the UI thread and the worker.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ConvertUtils
import com.solnevik.meridiansleep.R

/**
 * 进度条
 */
class LineProgressView : FrameLayout {
    /**
     * The worker advances mProgress towards this value; setProgressWithColor clamps it.
     */
    var mTargetProgress = 0f
    @Volatile var mProgress = 0f
    var mCallback: ProgressCallback? = null
    @Volatile var stopFlag = false
    /**
     * Bumped for each new animation. A worker whose generation no longer matches stops at its next
     * step.
     */
    @Volatile private var mGeneration = 0
    var lineHeight = ConvertUtils.dp2px(4f).toFloat()
    /**
     * Colour of the filled part; bgString is the colour of the track.
     */
    var colorString = Color.parseColor("#C3C5C6")
    var bgString = Color.parseColor("#253235")
    private var paint: Paint = Paint() // 初始化画笔
    private var progressAsRatio = true
    var totalProgress = 100f
    /**
     * Milliseconds slept between steps. At 30 ms per unit, going from 0 to 100 takes about 3 s.
     */
    var mSpeed = 30L

    interface ProgressCallback {
        fun onComplete()
    }

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(
        context,
        attrs,
    ) {
        initAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes,
    ) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        this.setBackgroundColor(Color.TRANSPARENT)
        // Layout previews keep the default colours and skip reading attributes.
        if (isInEditMode) return
        if (attrs != null) {
            // 按 R.styleable.LineProgressView 中的下标读取属性
            context.obtainStyledAttributes(
                attrs,
                R.styleable.LineProgressView,
            ).apply {
                // Index 1 sets the fill colour and index 0 sets the track colour.
                colorString =
                    getColor(
                        1,
                        Color.parseColor("#C3C5C6"),
                    )
                bgString =
                    getColor(
                        0,
                        Color.parseColor("#253235"),
                    )
            }.recycle()
        }
        // This runs after the field initializers, so mTargetProgress is still 0 and no task starts
        // here.
        animateProgress()
    }

    private fun animateProgress() {
        // A zero target starts nothing.
        if (mTargetProgress == 0f) return
        // The new generation is taken under the same lock the worker steps under. As a result, any
        // older worker fails its check at its next step and exits, so only the newest loop
        // advances mProgress.
        val generation = synchronized(this) { ++mGeneration }
        // 在后台线程逐步推进进度，直到达到目标值或被停止
        ThreadUtils.executeByCached(
            object : ThreadUtils.SimpleTask<String>() {
                override fun doInBackground(): String {
                    // Progress only rises. If mProgress is already at or above the target, the
                    // loop does not run, so a lower target leaves the bar where it is until reset
                    // or finishProgress is called.
                    while (mProgress < mTargetProgress && !stopFlag) {
                        val advanced =
                            synchronized(this@LineProgressView) {
                                if (generation == mGeneration) {
                                    // minOf prevents overshooting a fractional target: at 37 with
                                    // a target of 37.5, the last step goes to 37.5.
                                    mProgress = minOf(mProgress + 1, mTargetProgress)
                                    true
                                } else {
                                    false
                                }
                            }
                        if (!advanced) break
                        postInvalidate()
                        try {
                            // An interrupt only cuts the current sleep short; the loop carries on.
                            Thread.sleep(mSpeed)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                    return ""
                }

                override fun onSuccess(result: String?) {
                }
            },
        )
    }

    fun reset() {
        // A target of 0 also ends a running loop at its next condition check, since mProgress can
        // no longer be below it.
        mTargetProgress = 0f
        mProgress = 0f
        stopFlag = false
        postInvalidate()
    }

    fun setProgressWithColor(
        color: String,
        value: Float,
    ) {
        colorString = Color.parseColor(color)
        mTargetProgress = value
        // Values above totalProgress are capped, and values between 0 and 10 are raised to 10, so
        // 3 is drawn as 10. Zero and negative values pass through unchanged.
        if (value > totalProgress) {
            mTargetProgress = totalProgress
        }
        if (value < 10f && value > 0) {
            mTargetProgress = 10f
        }
        postInvalidate()
        animateProgress()
    }

    fun setSpeedAndCallback(
        speed: Int,
        callBack: ProgressCallback,
    ) {
        // speed is given in tens of milliseconds per unit, so 3 gives 30 ms.
        mSpeed = speed * 10L
        mCallback = callBack
    }

    fun finishProgress() {
        // Restarts from 0 and runs to the full total under a new generation, which ends any
        // running worker.
        mTargetProgress = totalProgress
        mProgress = 0f
        stopFlag = false
        postInvalidate()
        animateProgress()
    }

    fun stop() {
        // The worker checks this flag before each step. It stays set until reset or finishProgress
        // clears it.
        stopFlag = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is as thick as the view, and round caps reach lineHeight/2 past each end,
        // which is why both ends are inset.
        lineHeight = height.toFloat()
        paint.style = Paint.Style.STROKE // 设置画笔样式为描边
        paint.isAntiAlias = true // 设置抗锯齿
        paint.strokeCap = Paint.Cap.ROUND // 设置线条的笔帽样式
        paint.strokeWidth = lineHeight // 设置线条的宽度
        paint.color = bgString
        val startX = 0f + lineHeight / 2 // 线条的起点 X 坐标
        val startY = lineHeight / 2 // 线条的起点 Y 坐标 减去宽度的一半 让线条在居中
        val endX =
            // 线条的终点 X 坐标 减去宽度的一半 让线条在居中 (当前真实的进度/最大的进度)
            if (progressAsRatio) {
                // For example, width 300, height 10 and progress 50 of 100 give 150 - 10 = 140, so
                // with the cap the fill ends at 145.
                width * (mProgress / totalProgress) - lineHeight
            } else {
                width.toFloat() - lineHeight // 线条的终点 X 坐标
            }
        val endY = lineHeight / 2 // 线条的终点 Y 坐标 减去宽度的一半 让线条在居中
        // The track spans the full width regardless of progress.
        canvas.drawLine(startX, startY, (width - lineHeight), endY, paint)
        if (mProgress != 0f) {
            paint.color = colorString
            canvas.drawLine(startX, startY, endX, endY, paint)
        }
        if (mProgress >= totalProgress) {
            // This is called on every redraw while progress is at or beyond the total, not just
            // once, and it runs on the UI thread during drawing.
            mCallback?.onComplete()
        }
    }
}
