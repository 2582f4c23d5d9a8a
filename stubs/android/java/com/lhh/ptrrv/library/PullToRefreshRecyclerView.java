// Stand-in for PullToRefreshRecyclerView (com.lhh.ptrrv.library); not the real library.
// A SwipeRefreshLayout holding a FrameLayout with a RecyclerView (LinearLayoutManager by default)
// and an optional empty view (visible while the adapter is missing or has no items).
//
// Load-more: whenever the RecyclerView reports a scroll (OnScrollListener.onScrolled, which
// RecyclerView also fires with (0, 0) after a layout that changed the visible range, e.g. after
// scrollToPosition + layout) or a scroll-state change, the list checks: a PagingableListener is set,
// the last item (adapter position itemCount - 1) is visible, itemCount >= loadMoreCount (and > 0),
// more items are expected, no load-more is running and no refresh is showing. Then it marks a
// load-more as running, shows the footer and calls onLoadMoreItems() (posted if RecyclerView is in
// the middle of a layout). onFinishLoading(hasMore, ...) ends it; hasMore == false stops further
// load-more until onFinishLoading(true, ...) or a pull-to-refresh.
package com.lhh.ptrrv.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private final FrameLayout container;
    private final RecyclerView recyclerView;
    private View emptyView;
    private BaseLoadMoreView footer;
    private RecyclerView.Adapter<?> adapter;
    private PagingableListener pagingableListener;
    private int loadMoreCount;
    private boolean loading;
    private boolean hasMore = true;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        container.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                checkLoadMore();
            }
        });
        // Shows the footer (space below the last row plus its drawing) while a load-more runs.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (loading && footer != null) {
                    footer.getItemOffsets(outRect, view, parent, state);
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (loading && footer != null) {
                    footer.onDrawLoadMore(c, parent);
                }
            }
        });
        updateEmptyView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            container.removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateEmptyView();
    }

    public void setLoadMoreFooter(BaseLoadMoreView footer) {
        this.footer = footer;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    public void setLoadMoreCount(int count) {
        loadMoreCount = count;
    }

    public void setPagingableListener(PagingableListener listener) {
        pagingableListener = listener;
    }

    /** Ends the running load-more; hasMoreItems false stops load-more until more is announced. */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        hasMore = hasMoreItems;
        setLoading(false);
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = true;
                setLoading(false);
                listener.onRefresh();
            }
        });
    }

    /** Pulling down refreshes only when the list is at its top. */
    @Override
    public boolean canChildScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    private void checkLoadMore() {
        if (pagingableListener == null || adapter == null || !hasMore || loading || isRefreshing()) {
            return;
        }
        int count = adapter.getItemCount();
        if (count == 0 || count < loadMoreCount || lastVisiblePosition() != count - 1) {
            return;
        }
        setLoading(true);
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (loading && pagingableListener != null) {
                        pagingableListener.onLoadMoreItems();
                    }
                }
            });
        } else {
            pagingableListener.onLoadMoreItems();
        }
    }

    private int lastVisiblePosition() {
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            last = Math.max(last, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
        }
        return last;
    }

    private void setLoading(boolean value) {
        if (loading == value) {
            return;
        }
        loading = value;
        if (footer != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (!recyclerView.isComputingLayout()) {
                        recyclerView.invalidateItemDecorations();
                    }
                }
            });
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            boolean empty = adapter == null || adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
