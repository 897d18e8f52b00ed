// Stands in for NewbieGuide's com.app.hubert.guide.model.GuidePage (library not served): one page of a
// guide, its background colour, layout and the views it highlights.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    int backgroundColor = 0xB2000000;
    int layoutResId;
    final List<View> highLights = new ArrayList<>();
    final List<Integer> radii = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round) {
        highLights.add(view);
        radii.add(round);
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        layoutResId = resId;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getHighLightCount() {
        return highLights.size();
    }

    /** The i-th highlighted view's bounds in window coordinates. */
    public RectF getHighLightRect(int i) {
        View view = highLights.get(i);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new RectF(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    public int getHighLightRound(int i) {
        return radii.get(i);
    }
}
