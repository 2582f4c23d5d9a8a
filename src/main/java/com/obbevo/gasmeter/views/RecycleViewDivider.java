/*
 * Item decoration that reserves a strip under each row in getItemOffsets and paints the drawable
 * into that strip in onDraw. The strip height is read once from the drawable's intrinsic height.
 * The context and orientation arguments are not used.
 */
package com.obbevo.gasmeter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable below each row of a vertical list, as high as the drawable's intrinsic height.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerHeight;

    public RecycleViewDivider(Context context, int orientation, Drawable divider) {
        this.divider = divider;
        // The height is read only here, so later changes to the drawable's size are not picked up.
        this.dividerHeight = divider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the same bottom offset, the last one included.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The top edge is the row's bottom plus its bottom margin, and the drawable spans the
            // padded width.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight);
            divider.draw(c);
        }
    }
}
