// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the real library: it only
// stores what the app sets and draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Keeps its settings and data; draws one plain bar per entry, or the no-data text. */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /**
     * Only stored; this stub handles no touch at all, whereas MPAndroidChart uses this setting for
     * its pinch zoom gesture.
     */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (data == null || data.getDataSets().isEmpty()
                || data.getDataSetByIndex(0).getEntryCount() == 0) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(noDataText == null ? "" : noDataText, w / 2f, h / 2f, paint);
            return;
        }
        // Only the first data set is drawn, as plain bars scaled to its largest value, with no
        // axes, value labels, legend or description, all of which MPAndroidChart draws from the
        // settings stored above.
        IBarDataSet set = data.getDataSetByIndex(0);
        int slots = Math.max(data.getXVals().size(), set.getEntryCount());
        float max = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            max = Math.max(max, set.getEntryForIndex(i).getVal());
        }
        if (max <= 0f) {
            max = 1f;
        }
        float slot = w / (float) slots;
        paint.setColor(Color.rgb(66, 133, 244));
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = Math.max(0f, set.getEntryForIndex(i).getVal());
            float left = set.getEntryForIndex(i).getXIndex() * slot + slot * 0.175f;
            canvas.drawRect(left, h - h * 0.9f * v / max, left + slot * 0.65f, h, paint);
        }
    }
}
