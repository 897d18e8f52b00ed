/*
 * Declares the operations a floating window exposes: show in an activity, hide, move, toggle
 * animation, release and report visibility.
 */
package com.solnevik.meridiansleep.view.floatWindow

import android.app.Activity

interface FloatWindow {

    /**
     * 更新悬浮窗位置
     */
    fun updatePosition()

    /**
     * 显示悬浮窗
     */
    fun show(activity: Activity)

    fun setAnimationEnabled(enabled: Boolean)

    /**
     * 释放资源
     */
    fun release()

    /**
     * 隐藏悬浮窗
     */
    fun hide()

    /**
     * 是否显示中
     */
    fun isShowing(): Boolean
}
