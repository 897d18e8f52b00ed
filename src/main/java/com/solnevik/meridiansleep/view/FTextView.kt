/*
 * Provides a text view that switches its typeface among three SourceHanSerifCN weights. When
 * created from XML, the style attribute picks a font file at construction time. In code, setFStyle
 * picks the file from a TextStyle value. Both paths strip the file extension and load the typeface
 * through the getTypeface extension on Context.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.ext.getTypeface

class FTextView : AppCompatTextView {
    /**
     * This constructor skips applyAttributes, so a view built in code keeps the default typeface
     * until setFStyle is called.
     */
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(
        context,
        attrs,
    ) {
        applyAttributes(context, attrs, 0)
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
        applyAttributes(context, attrs, defStyleAttr)
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Index 0 holds the style value. defStyleAttr lets a theme attribute supply that value
        // when the XML does not.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FTextView, defStyleAttr, 0)

        val styleIndex = typedArray.getInt(0, 0)
        var fontFile: String = "SourceHanSerifCN-SemiBold.otf"

        // This is set before the edit-mode check, so layout previews also drop the extra font
        // padding.
        includeFontPadding = false
        if (isInEditMode) {
            // The TypedArray is recycled on both exits from this method.
            typedArray.recycle()
            return
        }
        // Values other than 0, 1 or 2 keep the SemiBold default.
        when (styleIndex) {
            1 -> fontFile = "SourceHanSerifCN-Bold.otf"
            0 -> fontFile = "SourceHanSerifCN-SemiBold.otf"
            2 -> fontFile = "SourceHanSerifCN-Medium.otf"
        }

        typedArray.recycle()
        if (!TextUtils.isEmpty(fontFile)) {
            // The extension receives the name without its suffix: "SourceHanSerifCN-Bold.otf"
            // becomes "SourceHanSerifCN-Bold".
            typeface = context.getTypeface(fontFile.substringBeforeLast("."))
        }
    }

    fun setFStyle(type: TextStyle) {
        // Set default font style to "SemiBold"
        val fontFile = when (type) {
            // Set "Bold" font style if specified
            TextStyle.Bold -> "SourceHanSerifCN-Bold.otf"

            // Set "Medium" font style if specified
            TextStyle.Medium -> "SourceHanSerifCN-Medium.otf"

            // Default to "SemiBold" for unspecified styles
            else -> "SourceHanSerifCN-SemiBold.otf"
        }
        if (!TextUtils.isEmpty(fontFile)) {
            typeface = context.getTypeface(fontFile.substringBeforeLast("."))
        }
        // Queues a redraw with the new typeface.
        postInvalidate()
    }

    /**
     * Enum representing the different styles of text that can be applied to the TextView.
     */
    enum class TextStyle {
        SemiBold,
        Bold,
        Medium,
    }
}
