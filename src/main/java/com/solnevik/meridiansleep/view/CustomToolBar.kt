/*
 * Builds a toolbar as a FrameLayout that wraps an inflated ToolBarLayoutBinding. Each constructor
 * calls initAttributes, which reads the XML attributes into the fields and inflates the layout. It
 * then pushes the title, colours and right text into the views. Outside edit mode it also sets the
 * icons, the click handlers and the back icon's visibility, and finally adds the root as a child.
 * After construction, the setters and getters reach the views through mBinding, and taps on the
 * back and right icons go to mListener and mRightListener.
 */
package com.solnevik.meridiansleep.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.ToolBarLayoutBinding
import com.solnevik.meridiansleep.ext.setCompoundDrawablesRes
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible

class CustomToolBar : FrameLayout {
    /**
     * These fields are read only once, inside initAttributes. When no AttributeSet is passed,
     * their initial values are used unchanged.
     */
    private var title: String? = ""
    private var titleColor = Color.BLACK
    private var bgColor = Color.WHITE
    /**
     * Null leaves ivBack with the image from the inflated layout. When attributes are present,
     * this falls back to R.mipmap.back instead.
     */
    private var leftIconRes: Int? = null
    /**
     * The value -1 marks "no right icon", which makes initAttributes hide ivRight.
     */
    private var rightIconRes = -1
    private var backVisible = true
    private var rightText: String? = ""
    private var rightTextColor = Color.BLACK

    /**
     * Every constructor ends in initAttributes, so mBinding is set once construction returns.
     */
    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(attrs)
    }

    var mBinding: ToolBarLayoutBinding? = null

    private fun initAttributes(attrs: AttributeSet?) {
        // Without attributes, the field initializers stay in force, so the title colour is black.
        // With attributes but no title colour set, it defaults to white instead.
        if (attrs != null) {
            // 按 R.styleable.CustomToolBar 中的下标读取属性
            context.obtainStyledAttributes(
                attrs,
                R.styleable.CustomToolBar,
            ).apply {
                // In each getter, the second argument is the value used when the XML leaves that
                // attribute unset.
                backVisible = getBoolean(5, true)
                title = getString(6)
                titleColor = getColor(7, Color.WHITE)
                bgColor = getColor(0, Color.WHITE)
                rightText = getString(2)
                leftIconRes = getResourceId(1, R.mipmap.back)
                rightIconRes = getResourceId(4, -1)
                rightTextColor = getColor(3, Color.BLACK)
            }.recycle()
        }
        // The layout is inflated without a parent and is attached only by the addView call at the
        // end of this method.
        mBinding = ToolBarLayoutBinding.inflate(LayoutInflater.from(context)).apply {
            title.text = this@CustomToolBar.title
            title.setTextColor(titleColor)

            llTopContainer.setBackgroundColor(bgColor)

            tvRight.text = rightText
            tvRight.setTextColor(rightTextColor)

            // Layout previews skip image resources and click wiring, so only the text and colours
            // appear there.
            if (!isInEditMode) {
                leftIconRes?.let {
                    ivBack.setImageResource(it)
                }
                if (rightIconRes != -1) {
                    ivRight.setVisible()
                    ivRight.setImageResource(rightIconRes)
                } else {
                    ivRight.setGone()
                }

                ivBack.setOnSingleClickListener {
                    // onBackClick returns Unit, so the elvis branch runs only when no listener is
                    // set. In that case an Activity context gets onBackPressed, and any other
                    // context ignores the tap. The listener is read at click time, so
                    // setEvenListener works even after construction.
                    mListener?.onBackClick() ?: let {
                        if (context is Activity) {
                            (context as Activity).onBackPressed()
                        }
                    }
                }

                ivRight.setOnSingleClickListener {
                    // This reads mRightListener when the tap happens, so a listener set later
                    // still receives clicks.
                    mRightListener?.onRightClick()
                }

                if (backVisible) {
                    ivBack.setVisible()
                } else {
                    ivBack.setInvisible()
                }
            }
        }
        addView(mBinding!!.root)
    }

    fun getLeftIcon() = mBinding?.ivBack

    fun getRightTitle() = mBinding?.tvRight

    fun setEvenListener(ll: BackClickListener) {
        mListener = ll
    }

    fun setLeftIcon(i: Int) {
        mBinding?.ivBack?.setImageResource(i)
    }

    var mListener: BackClickListener? = null

    var mRightListener: RightClickListener? = null

    fun setRightListener(ll: RightClickListener) {
        mRightListener = ll
    }

    fun setRightTitle(str: String) {
        mBinding?.tvRight?.text = str
    }

    /**
     * textColor must be in a format Color.parseColor accepts, such as "#RRGGBB". Any other string
     * throws IllegalArgumentException.
     */
    fun setRightTitleColor(textColor: String) {
        mBinding?.tvRight?.setTextColor(Color.parseColor(textColor))
    }

    /**
     * TextView's textSize property takes scaled pixels (sp).
     */
    fun setRightTitleSize(f: Float) {
        mBinding?.tvRight?.textSize = f
    }

    fun setRightTitleStart(i: Int) {
        mBinding?.tvRight?.setCompoundDrawablesRes(i)
    }

    fun setRightTitleStartIcon(i: Int) {
        mBinding?.tvRight?.setCompoundDrawablesRes(i)
    }

    fun setRightbg(i: Int) {
        mBinding?.tvRight?.setBackgroundResource(i)
    }

    fun setTitle(titleStr: String) {
        mBinding?.title?.text = titleStr
    }

    interface BackClickListener {
        fun onBackClick()
    }

    interface RightClickListener {
        fun onRightClick()
    }
}
