package com.obbevo.gasmeter.app.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.entity.ListItemInfo;
import com.obbevo.gasmeter.views.LoadMoreView;
import com.obbevo.gasmeter.views.RecycleViewDivider;
import com.obbevo.gasmeter.views.YgRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen: the layout set by the subclass holds a YgRecyclerView with id recycler_view.
 * setupUi wires it as FragmentNews does; the subclass gives the adapter and loads the rows.
 */
public abstract class BaseRecycleViewActivity extends BaseActivity {

    protected YgRecyclerView recyclerView;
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
        recyclerView.setLoadMoreCount(pageSize);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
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
                clearData();
                adapter.notifyDataSetChanged();
                initData();
            }
        });

        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected abstract BaseAdapter getAdapter();

    protected void clearData() {
        dataList.clear();
    }
}
