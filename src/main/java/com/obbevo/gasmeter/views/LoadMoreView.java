/*
 * Draws the load-more label below the adapter's last row as part of RecyclerView's decoration
 * pass, using the text and band height that the base class holds in mLoadMoreString and
 * mLoadMorePadding. The constructor sets up the paint once. onDrawLoadMore then finds the last
 * adapter row among the attached children and centers the text in the band beneath it.
 */
package com.obbevo.gasmeter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

/**
 * Load-more footer: a grey line of text centered in the space reserved below the last row.
 */
public class LoadMoreView extends BaseLoadMoreView {

    private final Paint paint;

    public LoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        float density = context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 14 scaled by screen density, so 14dp; a density of 2 gives 28px.
        paint.setTextSize(14 * density);
    }

    @Override
    public void onDrawLoadMore(Canvas c, RecyclerView parent) {
        // Nothing is drawn when there is no text or no adapter.
        if (mLoadMoreString == null || mLoadMoreString.length() == 0 || parent.getAdapter() == null)
            return;
        int lastPosition = parent.getAdapter().getItemCount() - 1;
        // only drawn while the last row is on screen
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == lastPosition) {
                // This is the horizontal middle of the content area between the paddings; for
                // example, a width of 480 with 16px padding on each side gives 240.
                float x = (parent.getPaddingLeft() + parent.getWidth() - parent.getPaddingRight()) / 2f;
                Paint.FontMetrics fm = paint.getFontMetrics();
                // The baseline is the middle of the band (row bottom plus half the padding) minus
                // half of ascent+descent, where ascent is negative, so the glyphs sit vertically
                // centered. Adding translationY keeps the text with the row while it animates.
                float y = child.getBottom() + child.getTranslationY() + mLoadMorePadding / 2f
                        - (fm.ascent + fm.descent) / 2f;
                c.drawText(mLoadMoreString, x, y, paint);
                return;
            }
        }
    }
}
