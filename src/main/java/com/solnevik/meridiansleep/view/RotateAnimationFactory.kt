/*
 * Builds a view rotation that spins a full turn about the view's own centre, at constant speed,
 * with no end.
 */
package com.solnevik.meridiansleep.view

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object RotateAnimationFactory {

    /**
     * 创建一个围绕自身中心无限循环的旋转动画
     *
     * @param durationMillis 动画时长，默认为2000毫秒
     * @return 返回配置好的RotateAnimation对象
     */
    fun createRotateAnimation(durationMillis: Long = 2000): RotateAnimation {
        // RELATIVE_TO_SELF with 0.5f on both axes puts the pivot at the view's centre, whatever
        // size the view has at run time.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        // A linear interpolator keeps the speed steady, so the loop has no slowdown where one turn
        // joins the next; at the default 2000 ms that is 180 degrees per second.
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = durationMillis
        return rotateAnimation
    }
}
