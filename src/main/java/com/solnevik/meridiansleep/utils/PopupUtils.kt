/*
 * Shows XPopup popups with preset builder options: centred dialogs with chosen dismissal rules,
 * bubble popups attached to an anchor view, and an image viewer opened from a RecyclerView. Each
 * method builds a new popup and shows it at once, taking its Context from the popup view or the
 * tapped image. The anchored variants restyle a BubbleAttachPopupView before showing it and leave
 * other popup types unstyled.
 */
package com.solnevik.meridiansleep.utils

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.solnevik.meridiansleep.ext.dpToPxInt

object PopupUtils {
    /**
     * A call with only the view lands here, because no other showPopup has a default second
     * parameter. A non-null Boolean argument picks the overload below instead, which also sets
     * enableDrag.
     */
    fun showPopup(view: BasePopupView, autoClose: Boolean? = true) {
        XPopup.Builder(view.context)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .dismissOnTouchOutside(autoClose)
            .dismissOnBackPressed(autoClose)
            .asCustom(view).show()

    }

    /**
     * The view must be non-null, because the !! throws before any popup is built. This variant has
     * no animation and no dimmed background, and neither an outside tap nor back press closes it.
     */
    fun showPopupNoBgDisableDismiss(view: BasePopupView?) {
        XPopup.Builder(view!!.context)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(view).show()

    }

    /**
     * Same dismissal rule as above, but the builder's default animation and shadow background stay
     * in place.
     */
    fun showPopupDisableDismiss(view: BasePopupView?) {
        XPopup.Builder(view!!.context)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(view).show()

    }

    /**
     * With false the popup can't be dragged, tapped away or closed by back press, and with true
     * all three are allowed.
     */
    fun showPopup(view: BasePopupView, autoClose: Boolean) {
        XPopup.Builder(view.context)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .enableDrag(autoClose)
            .dismissOnTouchOutside(autoClose)
            .dismissOnBackPressed(autoClose)
            .asCustom(view).show()
    }

    /**
     * Dismissal keeps the builder's defaults, and only the animation is chosen here. A null value
     * is passed on as given.
     */
    fun showPopup(view: BasePopupView, popupAnimation: PopupAnimation?) {
        XPopup.Builder(view.context)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .popupAnimation(popupAnimation)
            .asCustom(view).show()

    }

    /**
     * Positional calls with up to four arguments resolve here, so a fourth argument is arrowOffset
     * and the vertical offset is 10.dpToPxInt(). Setting offsetY needs the overload below.
     */
    fun showPopupAt(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        arrowOffset: Int = 0
    ) {
        showPopupAt(view, anchorView, offsetX, 10.dpToPxInt(), arrowOffset)
    }

    /**
     * This overload is reached with five positional arguments or a named offsetY. Its default is a
     * plain 10, not 10.dpToPxInt().
     */
    fun showPopupAt(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        arrowOffset: Int = 0
    ) {
        // Only the styling chain sits inside the unbraced if. The builder below runs for every
        // view type, so a plain popup is still attached to the anchor, just unstyled.
        if (view is BubbleAttachPopupView)
            view.setBubbleBgColor(Color.parseColor("#cc181818"))
                .setArrowOffset(arrowOffset)
                .setBubbleShadowColor(
                    Color.parseColor("#26354A")
                ) //气泡外部阴影部分的颜色
                .setBubbleShadowSize(20)
                .setArrowRadius(2.dpToPxInt())
                .setArrowHeight(7.dpToPxInt()) //设置箭头高度
        // Horizontal centring on the anchor is set here, while showPopupAtNo leaves it off.
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .atView(anchorView)
            .asCustom(view).show()
    }

    /**
     * Transparent bubble and shadow colours leave only the content visible, and the arrow size is
     * still set. A call without a trailing lambda resolves here, because the onDismiss overload
     * has no default for it.
     */
    fun showPopupAtNo(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
    ) {
        if (view is BubbleAttachPopupView)
            view.setBubbleBgColor(Color.TRANSPARENT)
                .setBubbleShadowColor(Color.TRANSPARENT)
                .setBubbleShadowSize(20)
                .setArrowRadius(2.dpToPxInt())
                .setArrowHeight(7.dpToPxInt()) //设置箭头高度
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .atView(anchorView)
            .asCustom(view).show()
    }

    /**
     * This differs from showPopupAt by a fixed 25 dp arrow offset and colours the caller can
     * choose. Shadow size and arrow size are not set, so they stay as the view already has them.
     */
    fun showPopupAtView(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        bgColor: Int = Color.parseColor("#cc181818"),
        shadowColor: Int = Color.parseColor("#26354A")
    ) {
        if (view is BubbleAttachPopupView)
            view.setBubbleBgColor(bgColor)
                .setArrowOffset(25.dpToPxInt())
                .setBubbleShadowColor(shadowColor) //气泡外部阴影部分的颜色
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .atView(anchorView)
            .asCustom(view).show()
    }

    /**
     * Unlike the overload above, this one needs the dismiss callback, and it also sets isShowUp
     * and passes PopupPosition.Top.
     */
    fun showPopupAtNo(
        view: BasePopupView,
        anchorView: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        onDismiss: () -> Unit
    ) {
        // The braces put the isShowUp assignment under the same type check, so other popup types
        // get neither the styling nor the flag.
        if (view is BubbleAttachPopupView) {
            view.setBubbleBgColor(Color.TRANSPARENT)
                .setBubbleShadowColor(Color.TRANSPARENT)
                .setBubbleShadowSize(20)
                .setArrowRadius(2.dpToPxInt())
                .setArrowHeight(7.dpToPxInt()) //设置箭头高度
            view.isShowUp = true
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Top)
            .atView(anchorView)
            .setPopupCallback(object : XPopupCallback {

                // Only this hook forwards to the caller. Every other hook is empty, and
                // onBackPressed returns false.
                override fun onDismiss(popupView: BasePopupView?) {
                    onDismiss.invoke()
                }

                override fun beforeDismiss(popupView: BasePopupView?) {}

                override fun beforeShow(popupView: BasePopupView?) {}

                override fun onBackPressed(popupView: BasePopupView?): Boolean = false

                override fun onCreated(popupView: BasePopupView?) {}

                override fun onDrag(popupView: BasePopupView?, offset: Int, fraction: Float, upward: Boolean) {}

                override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}

                override fun onShow(popupView: BasePopupView?) {}

            })
            .asCustom(view).show()
    }

    /**
     * Indices in imageUrls are used as adapter positions of srcRecyclerView when the viewer pages,
     * so the list and the adapter must share one order. position is the starting index, and
     * imageId names the ImageView inside each row.
     */
    fun showPopupBigImage(
        srcRecyclerView: RecyclerView,
        srcView: ImageView,
        imageId: Int,
        imageUrls: List<String>,
        position: Int
    ) {
        // Images load through SmartGlideImageLoader on a #121212 background, and no long-press
        // handler is passed.
        XPopup.Builder(srcView.context)
            .asImageViewer(
                srcView,
                position,
                imageUrls,
                false,
                false,
                -1,
                -1,
                -1,
                false,
                Color.parseColor("#121212"),
                { c, p ->
                    val itemView = srcRecyclerView.layoutManager?.findViewByPosition(p)
                    // findViewByPosition looks up the laid-out view for an adapter position. A
                    // position with no laid-out view, or a view without imageId, is skipped.
                    if (itemView != null) {
                        val sourceView: ImageView? = itemView.findViewById(imageId)
                        if (sourceView != null) {
                            // c is the open viewer, and it is given the row's ImageView for page
                            // p.
                            c.updateSrcView(sourceView)
                        }
                    }
                },
                SmartGlideImageLoader(),
                null
            )
            .show()
    }
}
