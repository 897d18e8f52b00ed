/*
 * Holds the shared configuration read by DefaultFloatWindow: content view, click listener, drag
 * listener, position and the activities to skip. The setters return this so calls can be chained.
 */
package com.solnevik.meridiansleep.view.floatWindow

import android.view.View
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.view.floatWindow.draggable.AbstractDragListener

class FloatWindowBuilder {

    interface OnPositionChangeListener {
        fun onPositionChanged(x: Int, y: Int)
    }
    interface FloatClickListener {
        /**
         * 点击
         */
        fun onClick()

    }
    /**
     * The default 0 to 0 falls into the left-docked layout.
     */
    var position: Pair<Int, Int> = 0 to 0

    companion object{
        /**
         * Width of the right-edge zone; an x at or past screen width minus this value is laid out
         * docked right.
         */
        val defaultSize = 66.dpToPxInt()
    }

    var event:FloatClickListener?=null

    /**
     * Same effect as setFloatEvent, but it also accepts null to clear the listener.
     */
    fun setMOnFloatEvent(event:FloatClickListener?){
        this.event = event
    }

    var draggable: AbstractDragListener? = null


    /**
     *  set的相对坐标
     */
    fun position(x: Int, y: Int): FloatWindowBuilder {
        // Every position change is persisted to SleepSettingsStore as well as kept in the pair.
        SleepSettingsStore.floatLocationX = x
        SleepSettingsStore.floatLocationY = y
        position = x to y
        return this
    }


    //设置哪些页面不需要
    val hiddenActivities: MutableSet<String> = mutableSetOf()

    var contentView: View? = null

    fun setFloatEvent(event: FloatClickListener){
        this.event = event
    }

    fun withContentView(view: View): FloatWindowBuilder {
        contentView = view
        // The click lambda reads event when the click happens, so a listener set after
        // withContentView is still called.
        contentView?.setOnSingleClickListener {
            event?.onClick()
        }
        return this
    }

    fun withDraggable(draggable: AbstractDragListener): FloatWindowBuilder {
        this.draggable = draggable
        return this
    }

    /**
     * 设置悬浮窗在哪些页面不显示
     */
    fun hideOn(vararg clazz: Class<*>): FloatWindowBuilder {
        clazz.forEach {
            // Class.name gives the fully qualified name, which is the form compared with
            // componentName.className in show.
            hiddenActivities.add(it.name)
        }
        return this
    }
}
