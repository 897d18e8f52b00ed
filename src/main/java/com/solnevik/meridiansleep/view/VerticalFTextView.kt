/*
 * Provides a vertical text view whose typeface is one of three Source Han Serif CN weights. The
 * weight comes from a styleable attribute when the view is inflated, or from setFStyle at run
 * time. Both paths map a FontStyle to an .otf asset name, strip the extension and pass the base
 * name to getTypeface.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.view.verticaltextview.VerticalTextView

class VerticalFTextView : VerticalTextView {
    /**
     * Only the attribute constructors apply a font, so a view built from code alone keeps the
     * inherited typeface until setFStyle is called.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyFontFromAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyFontFromAttributes(context, attrs, defStyleAttr)
    }

    private fun applyFontFromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalFTextView, defStyleAttr, 0)
        // The attribute is read as an int and compared with FontStyle ordinals, with SemiBold as
        // the default when it is absent.
        val typeIndex = ta.getInt(0, FontStyle.SemiBold.ordinal)
        includeFontPadding = false

        // In the layout editor no font is loaded; the typed array is still recycled on this early
        // return.
        if (isInEditMode) {
            ta.recycle()
            return
        }

        val font = when (typeIndex) {
            FontStyle.Bold.ordinal -> "SourceHanSerifCN-Bold.otf"
            FontStyle.Medium.ordinal -> "SourceHanSerifCN-Medium.otf"
            else -> "SourceHanSerifCN-SemiBold.otf"
        }

        ta.recycle()

        if (!TextUtils.isEmpty(font)) {
            // substringBeforeLast turns "SourceHanSerifCN-Bold.otf" into "SourceHanSerifCN-Bold",
            // which is the name handed to getTypeface.
            typeface = context.getTypeface(font.substringBeforeLast("."))
        }
    }


    /**
     * 字体风格
     */
    enum class FontStyle{
        /**
         * The order of these entries matters, because the XML attribute value is matched against
         * ordinal: SemiBold 0, Bold 1, Medium 2.
         */
        SemiBold,//semi bold
        Bold,//bold
        Medium, //medium
    }

    /**设置style */
    fun setFStyle(type: FontStyle) {
        val font: String = when(type){
            FontStyle.SemiBold -> "SourceHanSerifCN-SemiBold.otf"
            FontStyle.Bold -> "SourceHanSerifCN-Bold.otf"
            FontStyle.Medium -> "SourceHanSerifCN-Medium.otf"
        }
        if (!TextUtils.isEmpty(font)) {
            typeface = context.getTypeface(font.substringBeforeLast("."))
        }
        // postInvalidate schedules a redraw with the new typeface and can also be called from a
        // non-UI thread.
        postInvalidate()
    }
}
