// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart, not served); the
// chart stand-in draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
