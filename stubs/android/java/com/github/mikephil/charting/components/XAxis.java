// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the real library: it only
// stores what the app sets and draws plain bars.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class XAxis {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private Typeface typeface;
    private boolean drawGridLines = true;
    private int spaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }
}
