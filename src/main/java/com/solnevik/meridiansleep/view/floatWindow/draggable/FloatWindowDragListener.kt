/*
 * Drags the floating window inside its parent's on-screen rectangle, then snaps it to the left or
 * right screen edge on release. ACTION_DOWN records where the finger sits inside the view and
 * refreshes the bounds. ACTION_MOVE ignores jitter below the base class's threshold, then places
 * the view so that the same point stays under the finger, clamped to the bounds. ACTION_UP picks
 * the nearer edge. isDragging and lastDragY carry the gesture's state from MOVE to UP, and DOWN
 * resets it.
 */
package com.solnevik.meridiansleep.view.floatWindow.draggable

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowBuilder

class FloatWindowDragListener : AbstractDragListener() {

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var boundsLeft = 0
    private var boundsTop = 0
    private var boundsRight = 0
    private var boundsBottom = 0
    private var isDragging = false
    private var lastDragY = 0
    private val visibleRect = Rect()

    /**
     * 更新父容器的边界
     */
    private fun updateParentBounds(view: View) {
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).getGlobalVisibleRect(visibleRect)
            boundsLeft = visibleRect.left
            boundsTop = visibleRect.top
            boundsRight = visibleRect.right
            boundsBottom = visibleRect.bottom
        }
    }
    
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                isDragging = false
                // 在 ACTION_DOWN 时更新边界
                updateParentBounds(view)
            }

            MotionEvent.ACTION_MOVE -> {
                // Once dragging has begun, the threshold is skipped, so small later moves still
                // track the finger.
                if (!isDragging && !isMoved(touchDownX, touchDownY, event.x, event.y)) {
                    return false
                }

                // 边界检查
                if (event.rawX < boundsLeft || event.rawX > boundsRight + view.width ||
                    event.rawY < boundsTop || event.rawY > boundsBottom + view.height
                ) {
                    return false
                }

                // Subtracting the down offset keeps the grabbed point under the finger. For
                // example, rawX 1100 with touchDownX 20 gives left 1080; with boundsRight 1080 and
                // width 150, the clamp below sets it to 930.
                var left = (event.rawX - touchDownX).toInt()
                var top = (event.rawY - touchDownY).toInt()

                // 约束边界
                when {
                    left < boundsLeft -> left = boundsLeft
                    left + view.width > boundsRight -> left = boundsRight - view.width
                }
                when {
                    top < boundsTop -> top = boundsTop
                    top + view.height > boundsBottom -> top = boundsBottom - view.height
                }

                isDragging = true
                lastDragY = top
                updatePosition(left, top)
                return true
            }

            MotionEvent.ACTION_UP -> {
                // The split is half of the bounds' right edge, not the midpoint between left and
                // right.
                val middleLine = boundsRight / 2
                val foatViewPosition = IntArray(2)
                
                view.getLocationOnScreen(foatViewPosition)
                
                if (foatViewPosition.first() + view.width / 2 < middleLine) {
                    updatePosition(0, if (isDragging) lastDragY else foatViewPosition.last())
                } else {
                    updatePosition(
                        ScreenUtils.getScreenWidth() - FloatWindowBuilder.defaultSize,
                        if (isDragging) lastDragY else foatViewPosition.last()
                    )
                }
                // After a drag, returning true consumes the release so no click follows. A plain
                // tap returns false, so a clickable view's own handling still runs.
                return isDragging
            }
        }
        // For DOWN and other actions, the event is passed on when the view is clickable and
        // consumed when it is not. In both cases the listener keeps receiving the rest of the
        // gesture.
        return !view.isClickable
    }
}
