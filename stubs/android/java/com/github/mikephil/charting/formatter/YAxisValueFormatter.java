// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the real library: it only
// stores what the app sets and draws plain bars.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Turns a y-axis value into its label. */
public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
