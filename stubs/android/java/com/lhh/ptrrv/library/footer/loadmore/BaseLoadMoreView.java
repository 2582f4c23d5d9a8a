// Stand-in for PullToRefreshRecyclerView (com.lhh.ptrrv.library); not the real library.
package com.lhh.ptrrv.library.footer.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The "loading more" footer of a PullToRefreshRecyclerView. While a load-more is running the list
 * reserves loadMorePadding pixels below its last row (getItemOffsets) and calls onDrawLoadMore.
 */
public abstract class BaseLoadMoreView extends RecyclerView.ItemDecoration {

    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    protected String mLoadMoreString = "";
    protected int mLoadMorePadding;

    public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
    }

    public void setLoadmoreString(String str) {
        mLoadMoreString = str;
    }

    public void setLoadMorePadding(int padding) {
        mLoadMorePadding = padding;
    }

    /** Draws the footer below the last row of parent. */
    public abstract void onDrawLoadMore(Canvas c, RecyclerView parent);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = mLoadMorePadding;
        }
    }
}
