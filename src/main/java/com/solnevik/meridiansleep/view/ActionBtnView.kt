/*
 * Wraps an inflated layout whose note text acts as a hold-to-finish button. Touch events record
 * press start and end times, and a long click starts the LineProgressView when the text equals the
 * long_click_finish string. Either the progress callback or the release timing then decides which
 * ActionBtnListener method fires. The toggled flag, shared by both paths, lets one completion
 * through and swallows the next, and setting text clears it.
 */
package com.solnevik.meridiansleep.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.ActionBtnLayoutBinding
import com.solnevik.meridiansleep.ext.prepareFinish
import com.solnevik.meridiansleep.ext.resetProgressBar
import java.util.concurrent.atomic.AtomicBoolean

//长按结束按钮view
class ActionBtnView : FrameLayout {
    var mBinding: ActionBtnLayoutBinding? = null
    private var listener: ActionBtnListener? = null
    var text: String
        get() = mBinding?.tvNote?.text.toString()
        set(value) {
            mBinding?.tvNote?.text = value
            // Changing the label re-arms completion, so the next finished hold reports again.
            toggled.set(false)
        }

    interface ActionBtnListener {
        fun onPress()
        fun onRelease()
        fun onComplete()
        fun onCancel()
    }

    private var pressStart = 0L
    private var pressEnd = 0L
    private val holdSeconds = 3
    /**
     * Marker stored in pressEnd when the progress bar completed during the hold, so the following
     * ACTION_UP skips the release timing and only resets pressEnd to 0.
     */
    private val noPress = -1L
    private val toggled = AtomicBoolean(false)

    fun setListener(listener: ActionBtnListener) {
        this.listener = listener
    }

    /**
     * Classifies a finished press by its length in milliseconds: 3000 or more toggles and may call
     * onComplete, under 800 calls onCancel unless the label is the finish text, and anything
     * between, such as 1500, calls onRelease. The progress bar is stopped and reset first in every
     * case.
     */
    private fun onPressReleased() {
        mBinding?.lpView?.stop()
        mBinding?.lpView?.let { resetProgressBar(it) }
        mBinding?.lpView?.reset()
        if (pressEnd - pressStart >= (holdSeconds * 1000)) {
            if (toggled.get()) {
                toggled.set(false)
            } else {
                toggled.set(true)
                if (text == context.getString(R.string.long_click_finish)) {
                    listener?.onComplete()
                }
            }
        } else if (pressEnd - pressStart < 800) {
            if (text != context.getString(R.string.long_click_finish)) {
                listener?.onCancel()
            }
        } else {
            listener?.onRelease()
        }
    }

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(attrs)

    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(attrs)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(attrs: AttributeSet?) {
        mBinding = ActionBtnLayoutBinding.inflate(LayoutInflater.from(context))
        addView(mBinding?.root)
        // The layout preview stops after inflation, before the progress view and listeners are
        // wired.
        if (isInEditMode) return
        mBinding?.apply {
            resetProgressBar(lpView)
            lpView.setSpeedAndCallback(holdSeconds, object : LineProgressView.ProgressCallback {
                override fun onComplete() {
                    // When the bar fills, completion is reported once and pressEnd is set to
                    // noPress; if toggled was already true, the callback only clears it.
                    if (toggled.get()) {
                        LogUtils.dTag("ActionBtnView")
                        toggled.set(false)
                    } else {
                        toggled.set(true)
                        pressEnd = noPress
                        mBinding?.lpView?.let { resetProgressBar(it) }
                        mBinding?.lpView?.reset()
                        listener?.onComplete()
                    }
                }
            })
            mBinding?.apply {
                tvNote.setOnLongClickListener {
                    if (tvNote.text == context.getString(R.string.long_click_finish)) {
                        prepareFinish(lpView)
                        lpView.finishProgress()
                    }
                    true
                }
                tvNote.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (pressEnd != noPress) {
                            pressEnd = System.currentTimeMillis()
                            onPressReleased()
                        } else {
                            pressEnd = 0L
                        }

                    } else if (event.action == MotionEvent.ACTION_DOWN) {
                        pressStart = System.currentTimeMillis()
                        listener?.onPress()
                    }
                    // Returning false leaves the event to the view's own handling, which the long
                    // click listener relies on.
                    false
                }
            }
        }
    }
}
