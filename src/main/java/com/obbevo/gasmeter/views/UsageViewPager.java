package com.obbevo.gasmeter.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager holding the monthly and yearly usage pages.
 */
public class UsageViewPager extends ViewPager {

    public UsageViewPager(Context context) {
        super(context);
    }

    public UsageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
