// Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart, not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
