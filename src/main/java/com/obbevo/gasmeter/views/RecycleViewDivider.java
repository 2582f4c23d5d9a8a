package com.obbevo.gasmeter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the items of a linear list: below each row for a vertical list, right
 * of each column for a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    private final int dividerSize;

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL
     */
    public RecycleViewDivider(Context context, int orientation, Drawable divider) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL)
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        this.orientation = orientation;
        this.divider = divider;
        if (divider == null) {
            dividerSize = 0;
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            dividerSize = Math.max(divider.getIntrinsicHeight(), 0);
        } else {
            dividerSize = Math.max(divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || dividerSize == 0)
            return;
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + dividerSize);
            divider.draw(c);
        }
    }

    private void drawVerticalLines(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            divider.setBounds(left, top, left + dividerSize, bottom);
            divider.draw(c);
        }
    }
}
