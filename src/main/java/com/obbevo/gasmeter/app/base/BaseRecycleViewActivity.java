/*
 * Builds a paged, pull-to-refresh list screen on a YgRecyclerView: setupUi wires the footer,
 * divider, layout manager and listeners, then installs the subclass's adapter. Subclasses load a
 * page by passing their request and a row mapper to showPage, which appends rows to dataList on
 * the main thread and tells the list whether more can follow. A swipe calls reload, which empties
 * the list through the overridable clearData and calls initData again. setupUi must run before any
 * load, since showPage and reload use recyclerView and adapter.
 */
package com.obbevo.gasmeter.app.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.ListItemInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseListFunc;
import com.obbevo.gasmeter.views.LoadMoreView;
import com.obbevo.gasmeter.views.RecycleViewDivider;
import com.obbevo.gasmeter.views.YgRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A paged list screen: the layout set by the subclass holds a YgRecyclerView with id recycler_view.
 * setupUi wires it as FragmentNews does; the subclass gives the adapter and loads the rows.
 */
public abstract class BaseRecycleViewActivity extends BaseActivity {

    protected YgRecyclerView recyclerView;
    /**
     * Subclasses hand this same list to their adapter, so appending here and calling
     * notifyDataSetChanged is what updates the screen.
     */
    protected List<ListItemInfo> dataList = new ArrayList<>();
    protected BaseAdapter adapter;

    @Override
    protected void setupUi() {
        setUpToolbar(getPageTitle());
        setUpBack();

        recyclerView = (YgRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setSwipeEnable(true);
        recyclerView.setEmptyView(View.inflate(this, R.layout.empty_view, null));

        LoadMoreView loadMoreView = new LoadMoreView(this, recyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString("loading...");
        loadMoreView.setLoadMorePadding(100);
        recyclerView.setLoadMoreFooter(loadMoreView);

        recyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.divider)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the list a page holds pageSize rows, the same count the subclasses' requests ask
        // for.
        recyclerView.setLoadMoreCount(pageSize);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Further pages are requested only while pageIndex is below pageCount; past that
                // the footer is finished with false, so no more loading is signalled.
                if (pageIndex < pageCount) {
                    loadMoreData();
                } else {
                    recyclerView.onFinishLoading(false, false);
                }
            }
        });
        recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        // getAdapter is called here, so a subclass's adapter may only depend on fields that are
        // set before setupUi runs.
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected abstract BaseAdapter getAdapter();

    /**
     * Shows one page of the server's list: each item becomes a row through toRow; an empty page
     * shows the no-data text, or the no-more-data text after earlier pages.
     */
    protected <T> void showPage(Observable<ApiResponse<List<T>>> call, final Func1<T, ListItemInfo> toRow) {
        // The request runs on an io thread and everything from the map on runs on the main thread,
        // so the subscriber can touch recyclerView and adapter directly.
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseListFunc<List<T>>())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner and the load-more footer are both reset before the
                        // error is reported, so neither keeps spinning after a failed page.
                        recyclerView.setRefreshing(false);
                        recyclerView.onFinishLoading(true, false);
                        pageIndex--;
                        Utils.apiErrorHandler(BaseRecycleViewActivity.this, e);
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        recyclerView.setRefreshing(false);
                        // setupPage gets the server's total row count on every page, before any
                        // rows are added.
                        setupPage(response.getTotalCount());
                        // The cast is unchecked; the items are of whatever element type the
                        // request declared.
                        List<T> list = (List<T>) response.getData();
                        if (list != null && !list.isEmpty()) {
                            for (T item : list) {
                                // toRow is called once per item in server order, which lets a
                                // subclass keep its own list aligned with positions in dataList.
                                dataList.add(toRow.call(item));
                            }
                            adapter.notifyDataSetChanged();
                            recyclerView.onFinishLoading(true, false);
                        } else {
                            adapter.notifyDataSetChanged();
                            recyclerView.onFinishLoading(false, false);
                            // An empty page with no rows so far shows the no-data text; after
                            // earlier pages, for example 20 rows and then an empty page, it shows
                            // the no-more-data text.
                            Utils.emptyViewText(BaseRecycleViewActivity.this, dataList.isEmpty()
                                    ? Constant.TEXT_TYPE_NO_DATA : Constant.TEXT_TYPE_NO_MORE_DATA);
                        }
                    }
                });
    }

    protected void clearData() {
        dataList.clear();
    }

    /**
     * Empties the list and loads it again from the first page.
     */
    protected void reload() {
        clearData();
        // Notifying right after clearing keeps the adapter from showing rows that dataList no
        // longer holds while the first page loads again.
        adapter.notifyDataSetChanged();
        initData();
    }
}
