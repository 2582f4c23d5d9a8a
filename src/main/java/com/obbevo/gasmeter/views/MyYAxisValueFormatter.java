package com.obbevo.gasmeter.views;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Y axis labels of the usage charts: grouped thousands, one decimal, volume unit.
 */
public class MyYAxisValueFormatter implements YAxisValueFormatter {

    private final DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + " 方";
    }
}
