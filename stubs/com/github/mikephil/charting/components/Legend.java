// Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart, not served); the chart
// stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
