// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the real library: it only
// stores what the app sets and draws plain bars.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Every setter only stores its value; the stub chart draws no axis, so unlike in MPAndroidChart
 * none of these settings shows.
 */
public class YAxis {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private Typeface typeface;
    private int labelCount = 6;
    private boolean forceLabels;
    private YAxisValueFormatter valueFormatter;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private Float axisMinValue;
    private boolean drawGridLines = true;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }
}
