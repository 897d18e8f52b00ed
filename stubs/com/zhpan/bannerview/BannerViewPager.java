// Stands in for BannerViewPager's com.zhpan.bannerview.BannerViewPager (library not served): a FrameLayout
// around a ViewPager2 that shows the adapter's pages. With auto play it turns to the next page every
// interval (back to the first after the last when it can loop) while attached and its lifecycle is
// resumed. Page style MULTI_PAGE_SCALE (8) shows the neighbours by the reveal width, smaller; the page
// margin separates pages. A visible indicator draws one dot per page at the bottom, the current one in the
// checked colour (round rects for style ROUND_RECT, 4, else circles). Slide modes are not animated.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private static final int MULTI_PAGE_SCALE = 8;
    private static final int ROUND_RECT = 4;
    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean resumed = true;
    private int interval = 3000;
    private int pageStyle;
    private int revealWidth;
    private int pageMargin;
    private int indicatorVisibility = View.VISIBLE;
    private int indicatorStyle;
    private int indicatorNormalColor = 0x80FFFFFF;
    private int indicatorCheckedColor = 0xFFFFFFFF;
    private int indicatorMarginBottom = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            int next = viewPager.getCurrentItem() + 1;
            if (count > 1 && (next < count || canLoop)) {
                // Looping jumps back to page 0, which ViewPager2 scrolls to smoothly across every
                // page; the library's adapter reports many virtual pages instead, so a loop keeps
                // moving forward.
                viewPager.setCurrentItem(next < count ? next : 0);
                postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true;
                startLoop();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                resumed = false;
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Milliseconds between pages in auto play. */
    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicatorStyle = style;
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        // Only the bottom margin is kept, measured up from the banner's lower edge; the left, top
        // and right values are dropped, while the library applies all four to its indicator.
        indicatorMarginBottom = bottom;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorNormalColor = normalColor;
        indicatorCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    /** Puts the adapter into the pager with the page style set so far. */
    public void create() {
        if (pageStyle == MULTI_PAGE_SCALE) {
            RecyclerView recycler = (RecyclerView) viewPager.getChildAt(0);
            recycler.setPadding(revealWidth + pageMargin, 0, revealWidth + pageMargin, 0);
            recycler.setClipToPadding(false);
        }
        viewPager.setPageTransformer((page, position) -> {
            new MarginPageTransformer(pageMargin).transformPage(page, position);
            if (pageStyle == MULTI_PAGE_SCALE) {
                float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
                page.setScaleY(scale);
            }
        });
        viewPager.setAdapter(adapter);
        startLoop();
    }

    public void refreshData(List<? extends T> list) {
        stopLoop();
        adapter.setData(list);
        viewPager.setCurrentItem(0, false);
        invalidate();
        startLoop();
    }

    public List<T> getData() {
        return adapter.getData();
    }

    private void startLoop() {
        stopLoop();
        if (autoPlay && resumed && isAttachedToWindow()) postDelayed(turnPage, interval);
    }

    private void stopLoop() {
        removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (indicatorVisibility != View.VISIBLE || count < 2) return;
        float dot = 6 * getResources().getDisplayMetrics().density;
        float width = indicatorStyle == ROUND_RECT ? dot * 2 : dot;
        float total = count * width + (count - 1) * dot;
        float x = (getWidth() - total) / 2f;
        float bottom = getHeight() - (indicatorMarginBottom >= 0 ? indicatorMarginBottom : dot * 2);
        for (int i = 0; i < count; i++, x += width + dot) {
            paint.setColor(i == viewPager.getCurrentItem() ? indicatorCheckedColor : indicatorNormalColor);
            canvas.drawRoundRect(x, bottom - dot, x + width, bottom, dot / 2, dot / 2, paint);
        }
    }
}
