/*
 * Process-wide singleton that moves the ad SDK's splash click-eye view into a small floating box
 * in a corner of a decor view. bindSplashAd must run first: it stores the ad, the view and the
 * anchor size, and it computes the target box size. showClickEye then calls moveClickEye, which
 * reparents the view into the decor, animates its scale and position to the bottom corner, and on
 * animation end puts the view into a container it returns at once. The listener is told when the
 * move starts and when it ends.
 */
package com.solnevik.meridiansleep.store.ads;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.solnevik.meridiansleep.App;
import com.solnevik.meridiansleep.utils.UIUtils;

import java.lang.ref.SoftReference;

public class SplashClickEyeManager {
    private static final String TAG = "SplashClickEyeManager";

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private volatile static SplashClickEyeManager instance;

    /**
     * Soft reference, so the ad can be collected under memory pressure; getSplashAd then returns
     * null.
     */
    private SoftReference<CSJSplashAd> splashAdRef;            //穿山甲的splash广告源
    private View clickEyeView;                                 //穿山甲的看一看view

    private int[] anchorLocation = new int[2];                 //看一看view在屏幕上的location
    private int anchorWidth;
    private int anchorHeight;

    private boolean shown = false;                             //穿山甲看一看是否已显示

    private int clickEyeWidth;
    private int clickEyeHeight;

    private int horizontalMargin;
    private int bottomMargin;
    private int animDuration;

    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_RIGHT = 1;

    private int alignMode = ALIGN_RIGHT;                       //设置view的定位方式

    /**
     * Margins are converted from dp with the application context; animDuration is in milliseconds.
     */
    private SplashClickEyeManager() {
        horizontalMargin = UIUtils.dp2px(App.instance, 16);
        bottomMargin = UIUtils.dp2px(App.instance, 100);
        animDuration = 300;
    }


    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 计算看一看view的size，如果cache没有，则根据屏幕判断
     */
    private void computeSize(Context context) {
        // Only the smaller of the two values is used below, so which one is called width does not
        // change the result.
        int screenWidth = UIUtils.getScreenHeightInPx(context);
        int screenHeight = UIUtils.getScreenWidthInPx(context);

        int size = Math.min(screenWidth, screenHeight);
        // Uses the ad's own click-eye size in dp when it provides one.
        if (splashAdRef != null && splashAdRef.get() != null && splashAdRef.get().getSplashClickEyeSizeToDp() != null) {
            clickEyeWidth = UIUtils.dp2px(context, splashAdRef.get().getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight = UIUtils.dp2px(context, splashAdRef.get().getSplashClickEyeSizeToDp()[1]);
        } else {
            //cache中没有获取到宽高，自己计算，设置为16 ： 9
            clickEyeWidth = Math.round(size * 0.3f);
            clickEyeHeight = Math.round(clickEyeWidth * 16 / 9f);
        }
    }

    /**
     * Clears the ad and the view, but keeps the shown flag and the computed sizes.
     */
    public void reset() {
        splashAdRef = null;
        clickEyeView = null;
    }

    /**
     * Static accessors that read from the instance passed in.
     */
    public static int getAnimDuration(SplashClickEyeManager instace) {
        return instace.animDuration;
    }

    public static int getClickEyeWidth(SplashClickEyeManager instace) {
        return instace.clickEyeWidth;
    }

    public static int getClickEyeHeight(SplashClickEyeManager instace) {
        return instace.clickEyeHeight;
    }

    public CSJSplashAd getSplashAd() {
        return splashAdRef != null ? splashAdRef.get() : null;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Saves the anchor's size as a fallback for a decor that has not been laid out yet, then sizes
     * the box; computeSize runs after the ad is stored so the ad's own size is used.
     */
    public void bindSplashAd(CSJSplashAd splashAd, View clickEyeView, View anchor) {
        this.splashAdRef = new SoftReference<>(splashAd);
        this.clickEyeView = clickEyeView;
        clickEyeView.getLocationOnScreen(anchorLocation);
        //被替换的view的宽高
        anchorWidth = anchor.getWidth();
        anchorHeight = anchor.getHeight();
        computeSize(App.instance);
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * 将看一看view缩放移动到decor的目标位置，动画结束后放入新的容器，返回该容器
     */
    public ViewGroup moveClickEye(View clickEyeView, ViewGroup decor, ClickEyeListener listener) {
        // Returns null with no listener callback.
        if (clickEyeView == null || decor == null) {
            return null;
        }
        final int[] clickEyeViewLocation = new int[2];
        // Screen position taken before the view is moved, and used at the end to offset the
        // container.
        clickEyeView.getLocationOnScreen(clickEyeViewLocation);

        Context context = decor.getContext();

        int originalWidth = clickEyeView.getWidth();
        int originalHeight = clickEyeView.getHeight();

        int decorWidth = decor.getWidth();
        int decorHeight = decor.getHeight();

        //decor的宽高为0时，使用anchor的宽高
        if (decorWidth == 0) {
            decorWidth = anchorWidth;
        }
        if (decorHeight == 0) {
            decorHeight = anchorHeight;
        }

        //计算缩放比例
        float scaleX = clickEyeWidth / (float) originalWidth;
        float scaleY = clickEyeHeight / (float) originalHeight;

        //看一看view的最终位置原点，默认从底部右边位置，留出horizontalMargin，bottomMargin的边距
        float targetX = alignMode == ALIGN_LEFT ? horizontalMargin : (decorWidth - horizontalMargin - clickEyeWidth);
        float targetY = decorHeight - bottomMargin - clickEyeHeight;

        //从父容器移除掉，准备开始做动画
        UIUtils.removeFromParent(clickEyeView);
        // The view is re-added at its original size so the x/y animation below places it in the
        // decor's coordinates.
        decor.addView(clickEyeView, new FrameLayout.LayoutParams(originalWidth, originalHeight));

        //动画结束后用来承载clickEyeView的容器
        FrameLayout dummyContainer = new FrameLayout(context);

        // A pivot at the top-left keeps targetX/targetY as the top-left corner of the shrunk view.
        clickEyeView.setPivotX(0);
        clickEyeView.setPivotY(0);
        clickEyeView.animate().
                scaleX(scaleX)
                .scaleY(scaleY)
                .x(targetX)
                .y(targetY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (listener != null) {
                            listener.onStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //从decor移除
                        UIUtils.removeFromParent(clickEyeView);

                        // Undoes the animated scale and position so the view fills its new
                        // container at 1:1.
                        clickEyeView.setScaleX(1f);
                        clickEyeView.setScaleY(1f);
                        clickEyeView.setX(0);
                        clickEyeView.setY(0);
                        //decor在屏幕上的位置
                        int[] decorViewLocation = new int[2];
                        decor.getLocationOnScreen(decorViewLocation);

                        // Converts the target to an offset relative to the decor's screen position
                        // and adds the view's original screen position. Example: decor at (0,0),
                        // view at (0,0) and targetX 708 give a translation of 708.
                        float targetScreenX = targetX - decorViewLocation[0];
                        float targetScreenY = targetY - decorViewLocation[1];

                        //基于decorView的偏移
                        float originOffSetX = targetScreenX + clickEyeViewLocation[0];
                        float originOffSetY = targetScreenY + clickEyeViewLocation[1];

                        dummyContainer.addView(clickEyeView, FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);

                        // The container is exactly the box size, so the MATCH_PARENT child shows
                        // at the shrunk size without scaling.
                        decor.addView(dummyContainer, new FrameLayout.LayoutParams(getClickEyeWidth(SplashClickEyeManager.this),
                                getClickEyeHeight(SplashClickEyeManager.this)));

                        dummyContainer.setTranslationX(originOffSetX);
                        dummyContainer.setTranslationY(originOffSetY);

                        if (listener != null) {
                            listener.onEnd();
                        }
                    }

                    // On cancel the view stays in the decor as it is, and onEnd is not called.
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        //do nothing
                    }
                });
        return dummyContainer;
    }

    /**
     * 将看一看view 移动到父view decor 上，显示一个穿山甲看一看
     */
    public ViewGroup showClickEye(ViewGroup decor, ClickEyeListener listener) {
        // Both null cases return null without calling the listener.
        if (decor == null) {
            return null;
        }
        //优先判断 clickEyeView
        if (clickEyeView == null) {
            return null;
        }
        return moveClickEye(clickEyeView, decor, listener);
    }

    /**
     * onStart receives the animation duration in milliseconds; onEnd fires after the view has been
     * placed in the returned container.
     */
    public interface ClickEyeListener {
        /**
         * 开始移动
         */
        void onStart(int duration);

        /**
         * 移动结束
         */
        void onEnd();
    }

}
