/*
 * Shows a small floating button inside the current activity's content FrameLayout, at the margins
 * held in FloatWindowBuilder.position. show binds the builder's content view, detaches it from any
 * earlier activity, and attaches it to the new one. It then registers lifecycle callbacks, so
 * every resumed activity calls show again and the button follows the foreground screen. On each
 * attach or position update, layoutForPosition chooses a left-docked, free-circle or right-docked
 * style from x. It saves the position back through the builder and re-attaches the drag listener.
 * The showing flag keeps attach and hide from running twice.
 */
package com.solnevik.meridiansleep.view.floatWindow

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.ViewFloatWindowBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setVisible
import org.libpag.PAGFile

class DefaultFloatWindow(
    private val builder: FloatWindowBuilder
) : FloatWindow {

    /**
     * One LayoutParams instance is reused for every attach and update; its left and top margins
     * carry the window's x and y.
     */
    private val layoutParams by lazy {
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    private var showing = false
    private var activity: Activity? = null
    /**
     * Lazy, so the same callbacks object is registered and later unregistered.
     */
    private val callbacks by lazy { FloatWindowLifecycleCallbacks(this) }
    private var binding: ViewFloatWindowBinding? = null

    /**
     * Each PAG file is loaded from assets on first use and cached for the life of this window.
     */
    private var leftPagFile: PAGFile? = null

    private var rightPagFile: PAGFile? = null

    private var animationEnabled: Boolean = false

    private val rightAnimPath = "right_float_an.pag"
    private val leftAnimPath = "left_float_an.pag"

    private fun getLeftPagFile(): PAGFile {
        if (leftPagFile == null) {
            leftPagFile = PAGFile.Load(App.appContext.assets, leftAnimPath)
        }
        return leftPagFile!!
    }


    private fun getRightPagFile(): PAGFile {
        if (rightPagFile == null) {
            rightPagFile = PAGFile.Load(App.appContext.assets, rightAnimPath)
        }
        return rightPagFile!!
    }


    val width = 63.dpToPxInt()
    val height = 58.dpToPxInt()
    fun isAnimationEnabled(): Boolean = animationEnabled

    private fun findContentGroup(
        activity: Activity?
    ): ViewGroup? {
        return activity?.findViewById(android.R.id.content)
    }

    /**
     * Any path other than rightAnimPath plays the left composition.
     */
    private fun updateAnimation(animPath:String ) {
        binding?.let {
            if (animationEnabled) {
                it.pagView.setVisible()
                it.pagView.setComposition(if(animPath == rightAnimPath){
                    getRightPagFile()
                }else{
                    getLeftPagFile()
                })
                // This replaces the side-specific icon that layoutForPosition set just before, so
                // while animating the plain icon is shown.
                it.ivFloatIcon.setImageResource(R.mipmap.music_float_icon)
                // A repeat count of -1 makes the PAG view loop without end.
                it.pagView.setRepeatCount(-1)
                it.pagView.play()
            } else {
                it.pagView.setGone()
                // When disabled, stop is only called if the view is actually playing.
                if (it.pagView.isPlaying) {
                    it.pagView.stop()
                }
            }
        }
    }

    private fun attachView() {
        try {
            if (showing) return
            // The flag is set before the work, so a second call returns at once even if the work
            // below then throws.
            showing = true
            val builder = builder
            layoutForPosition()
            // A View can have only one parent, and addView would throw if the content view were
            // still attached to a previous activity.
            if (builder.contentView?.parent != null) {
                (builder.contentView?.parent as ViewGroup?)?.removeView(builder.contentView)
            }
            val contentView = findContentGroup(activity)
            contentView?.addView(builder.contentView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isShowing() = showing

    /**
     * Three layouts: x == 0 docked left; x below ScreenUtils.getScreenWidth() minus defaultSize (66dp) a free circle;
     * otherwise docked right.
     */
    private fun layoutForPosition() {
        val builder = builder
        val (x, y) = builder.position

        val _binding = binding
        _binding?.let {
            // x is compared in pixels; for example, if defaultSize came to 198 px on a 1080 px
            // screen, x = 500 gives the circle and x = 900 docks right.
            if (x == 0) {
                //靠左
                val marParams =
                    (it.viewBg.layoutParams as FrameLayout.LayoutParams).apply {
                        width = this@DefaultFloatWindow.width
                        height = this@DefaultFloatWindow.height
                        // The 3dp margin sits on the side away from the screen edge; the
                        // right-docked branch mirrors it on the left.
                        setMargins(0, 0, 3.dpToPxInt(), 0)
                    }
                it.viewBg.layoutParams = marParams
                binding?.viewBg?.setBackgroundResource(R.drawable.shape_bg_float_window_left)
                it.ivFloatIcon.setImageResource(R.mipmap.music_float_icon_left)
                (it.ivFloatIcon.layoutParams as FrameLayout.LayoutParams).setMargins(10.dpToPxInt(), 0, 0, 5.dpToPxInt())
                (it.pagView.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ALIGN_PARENT_START)
                (it.pagView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_END)
                updateAnimation(leftAnimPath)
            } else if (x < ScreenUtils.getScreenWidth() - FloatWindowBuilder.defaultSize) {
                val marParams =
                    (it.viewBg.layoutParams as FrameLayout.LayoutParams).apply {
                        // The height is used for both sides, so the background becomes a square
                        // that the circle drawable fills.
                        width = this@DefaultFloatWindow.height
                        height = this@DefaultFloatWindow.height
                        setMargins(0, 0, 0, 0)
                    }
                it.viewBg.layoutParams = marParams
                binding?.ivFloatIcon?.setImageResource(R.mipmap.music_float_icon_right)
                binding?.viewBg?.setBackgroundResource(R.drawable.shape_bg_float_window_circle)
                (it.ivFloatIcon.layoutParams as FrameLayout.LayoutParams).setMargins(5.dpToPxInt(), 0, 0, 5.dpToPxInt())
                (it.pagView.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ALIGN_PARENT_END)
                (it.pagView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_START)
                updateAnimation(rightAnimPath)
            } else {
                //靠右
                val marParams =
                    (it.viewBg.layoutParams as FrameLayout.LayoutParams).apply {
                        width = this@DefaultFloatWindow.width
                        height = this@DefaultFloatWindow.height
                        setMargins(3.dpToPxInt(), 0, 0, 0)
                    }
                it.viewBg.layoutParams = marParams
                binding?.viewBg?.setBackgroundResource(R.drawable.shape_bg_float_window_right)
                binding?.ivFloatIcon?.setImageResource(R.mipmap.music_float_icon_right)
                (it.ivFloatIcon.layoutParams as FrameLayout.LayoutParams).setMargins(8.dpToPxInt(), 0, 0, 5.dpToPxInt())
                (it.pagView.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.ALIGN_PARENT_END)
                (it.pagView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_START)
                updateAnimation(rightAnimPath)
            }
        }

        // This rewrites SleepSettingsStore on every layout, so the stored position always matches
        // the last drawn one.
        builder.position(x, y)

        layoutParams.setMargins(x, y, 0, 0)
        // The drag listener is attached again on each layout.
        builder.draggable?.attach(this)
    }

    override fun updatePosition() {
        try {
            layoutForPosition()
            // The same LayoutParams, now carrying the new margins, is applied to the attached
            // view.
            findContentGroup(activity)?.updateViewLayout(builder.contentView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(activity: Activity) {
        try {
            // After release clears contentView, show does nothing until withContentView supplies a
            // new view.
            if (builder.contentView == null) {
                LogUtils.w("builder.contentView == null")
                return
            }
            builder.contentView?.let {
                // The binding is recreated from the content view on every show.
                binding = ViewFloatWindowBinding.bind(it)
            }
            // Hidden activities are matched by fully qualified class name. The method returns
            // before hide, so an attachment to the previous activity is left as it is.
            if (builder.hiddenActivities.contains(activity.componentName.className)) {
                return
            }
            // hide detaches the view from the previous activity and unregisters callbacks before
            // they are registered again below.
            hide()
            this.activity = activity
            attachView()
            activity.application?.registerActivityLifecycleCallbacks(callbacks)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Enabling goes through updateAnimation, so the composition for the current side is set.
     */
    override fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
        binding?.let {
            if (enabled) {
                // x == 0 picks the left animation, matching the left-docked branch of
                // layoutForPosition.
                val (x, _) = builder.position
                updateAnimation(if (x == 0) leftAnimPath else rightAnimPath)
            } else {
                it.pagView.setGone()
                // Unlike updateAnimation, this stops the PAG view without first checking
                // isPlaying.
                it.pagView.stop()
            }
        }
    }

    /**
     * 仅更新动画开关字段，不操作 PAGView 播放状态
     */
    fun setAnimationEnabledSilently(enabled: Boolean) {
        // The new value takes effect the next time layoutForPosition runs updateAnimation.
        animationEnabled = enabled
    }

    override fun release() {
        // Clearing contentView on the shared builder also makes later show calls return early.
        builder.contentView = null
        activity = null
        binding = null
    }

    override fun hide() {
        try {
            // Hiding is ignored unless the window is currently showing.
            if (!showing) return
            showing = false
            activity?.application?.unregisterActivityLifecycleCallbacks(callbacks)
            findContentGroup(activity)?.removeView(builder.contentView)
            activity = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
