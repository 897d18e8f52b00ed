// Stand-in for MPAndroidChart's ChartAnimator (com.github.PhilJay:MPAndroidChart, not served): the
// y phase (0..1) that grows the bars in, driven by a ValueAnimator that redraws the chart.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    /** The bars grow over durationMillisY; nothing moves along x. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisY);
        animatorY.addUpdateListener(animation -> mPhaseY = (float) animation.getAnimatedValue());
        animatorY.addUpdateListener(listener);
        animatorY.start();
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
