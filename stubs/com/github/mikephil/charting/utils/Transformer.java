// Stand-in for MPAndroidChart's Transformer (com.github.PhilJay:MPAndroidChart, not served): maps
// chart values to pixels of the content area for the shown x window and y range.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xLow;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xLow = xChartMin;
        // A range of zero or less becomes 1 here, while MPAndroidChart sets an infinite scale to
        // 0.
        xRange = deltaX > 0 ? deltaX : 1f;
        yRange = deltaY > 0 ? deltaY : 1f;
        yMin = yChartMin;
    }

    public float xValueToPixel(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - xLow) / xRange * content.width();
    }

    public float yValueToPixel(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y - yMin) / yRange * content.height();
    }

    /**
     * Unlike MPAndroidChart, this ignores the ViewPortHandler's zoom and pan.
     */
    public void rectValueToPixel(RectF r) {
        r.set(xValueToPixel(r.left), yValueToPixel(r.top), xValueToPixel(r.right), yValueToPixel(r.bottom));
        r.sort();
    }
}
