// Stand-in for MPAndroidChart's ChartAnimator (com.github.PhilJay:MPAndroidChart, not served): the
// x and y phases (0..1) that grow the bars in, driven by a ValueAnimator that redraws the chart.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisX);
        animatorX.addUpdateListener(animation -> mPhaseX = (float) animation.getAnimatedValue());
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisY);
        animatorY.addUpdateListener(animation -> mPhaseY = (float) animation.getAnimatedValue());
        (durationMillisX > durationMillisY ? animatorX : animatorY).addUpdateListener(listener);
        animatorX.start();
        animatorY.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
