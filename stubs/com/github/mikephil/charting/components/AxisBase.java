// Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart, not served): keeps
// the range, grid, granularity, label count and formatter that the chart stand-in draws with.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected int mGridColor = Color.GRAY;
    protected float[] mGridDash;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected boolean mCenterAxisLabels;
    protected int mLabelCount = 6;
    protected ValueFormatter mValueFormatter;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return mAxisMinimum != null;
    }

    public boolean isAxisMaxCustom() {
        return mAxisMaximum != null;
    }

    public float getAxisMinimum() {
        return mAxisMinimum != null ? mAxisMinimum : 0f;
    }

    public float getAxisMaximum() {
        return mAxisMaximum != null ? mAxisMaximum : 0f;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /**
     * The phase is dropped, unlike the library, which passes it to the dash effect.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new float[]{lineLength, spaceLength};
    }

    public float[] getGridDash() {
        return mGridDash;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularityEnabled ? mGranularity : 1f;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label of an axis value: the formatter's text, or the value itself. */
    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
