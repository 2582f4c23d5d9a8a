/*
 * Subclass of PullToRefreshRecyclerView that adds only the two constructors, one for code and one
 * for layout inflation; all behavior comes from the parent.
 */
package com.obbevo.gasmeter.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

/**
 * The app's pull-to-refresh list, usable from layout XML.
 */
public class YgRecyclerView extends PullToRefreshRecyclerView {

    public YgRecyclerView(Context context) {
        super(context);
    }

    public YgRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
