/*
 * Holds shared state for dragging a floating window. attach() sets this listener on the builder's
 * content view and caches the layout params of that view's parent. Subclasses send positions
 * through updatePosition(), which writes them to the builder and then tells the attached window to
 * update.
 */
package com.solnevik.meridiansleep.view.floatWindow.draggable

import android.view.View
import android.view.ViewGroup
import com.solnevik.meridiansleep.view.floatWindow.FloatWindow
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowManager
import kotlin.math.abs

abstract class AbstractDragListener : View.OnTouchListener {


    private var floatWindow: FloatWindow? = null
    private var layoutParams: ViewGroup.LayoutParams? = null
    private val windowController by lazy { FloatWindowManager.builder }

    fun attach(floatWindow: FloatWindow) {
        this.floatWindow = floatWindow
        windowController.contentView?.setOnTouchListener(this)
        if (windowController.contentView?.parent is ViewGroup) {
            layoutParams = (windowController.contentView?.parent as ViewGroup).layoutParams
        }
    }

    fun getLayoutParams(): ViewGroup.LayoutParams? = layoutParams

    /**
     * A move counts once either axis differs by 10 px or more: (0,0)→(9,9) is not a move, but
     * (0,0)→(10,0) is.
     */
    fun isMoved(startX: Float, startY: Float, endX: Float, endY: Float) =
        !(abs(endX - startX) < 10f && abs(endY - startY) < 10f)

    fun setLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        this.layoutParams = layoutParams
    }

    /**
     * A null coordinate keeps the builder's current value for that axis, so one axis can be moved
     * alone.
     */
    fun updatePosition(x: Int?, y: Int?) {
        windowController.position(
            x ?: windowController.position.first,
            y ?: windowController.position.second
        )
        floatWindow?.updatePosition()
    }
}
