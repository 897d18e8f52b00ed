// Stand-in for MPAndroidChart's ChartTouchListener (com.github.PhilJay:MPAndroidChart, not
// served): only its gesture names; the chart stand-in handles the touches itself.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
