// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the real library: it only
// stores what the app sets and draws plain bars.
package com.github.mikephil.charting.data;

/** One bar: its value and the index of its x label. */
public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
