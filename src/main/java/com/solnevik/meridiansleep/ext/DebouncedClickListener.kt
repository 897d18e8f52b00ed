/*
 * Wraps a click handler so it runs only when more than delayMillis have passed since the last
 * accepted click, keeping that time in the View's tag.
 */
package com.solnevik.meridiansleep.ext

import android.view.View

class DebouncedClickListener(
    private var delayMillis: Int,
    private var block: (View) -> Unit
) : View.OnClickListener {

    // 记录上次点击时间所用的 View 标签键
    private var tagKey = -11

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = v.getTag(tagKey)

        // 时间差大于设定值时执行点击事件
        if (lastClickTime == null) {
            v.setTag(tagKey, currentTime);
            block(v)
        } else if (currentTime - lastClickTime as Long > delayMillis) {
            // With delayMillis 500, a click 300 ms later is dropped and the stored time stays
            // unchanged.
            block(v)
            v.setTag(tagKey, currentTime);
        }
    }

}
