/*
 * Lists notices in a paged recycler view and opens a notice's detail screen when a row is tapped.
 * Each page comes from NoticeService.getList using the base class's offset and pageSize. Full
 * NoticeInfo objects go into allList while their list-item forms go into the adapter's dataList,
 * so one tapped position indexes both. clearData empties both lists together, keeping them aligned
 * across refreshes.
 */
package com.obbevo.gasmeter.app.me;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.adapter.ListItemAdapter;
import com.obbevo.gasmeter.app.base.BaseRecycleViewActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.NoticeInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseListFunc;
import com.obbevo.gasmeter.listener.RecyclerItemClickListener;
import com.obbevo.gasmeter.service.NoticeService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeActivity extends BaseRecycleViewActivity {

    /**
     * Holds the raw notices in the same order as dataList; the click handler relies on that order
     * to map an adapter position back to its NoticeInfo.
     */
    List<NoticeInfo> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice);

        // Created before setupUi runs, since the click handler and clearData both read this list.
        allList = new ArrayList<>();

        setupUi();
    }

    @Override
    protected void setupUi() {
        super.setupUi();

        ButterKnife.bind(this);

        setUpToolbar(getString(R.string.item_notice));
        setUpBack();

        recyclerView.getRecyclerView().addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position is valid here only while allList and dataList hold the same items in
                // the same order.
                NoticeInfo info = allList.get(position);

                Bundle b = new Bundle();
                // The whole NoticeInfo is passed as a Serializable under KEY_CONTENT, the key
                // NoticeViewActivity reads it back with.
                b.putSerializable(Constant.KEY_CONTENT, info);
                Utils.startActivity(NoticeActivity.this, NoticeViewActivity.class, false, b);
            }
        }));

        initData();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.item_notice);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ListItemAdapter(this, dataList, getResources().getDrawable(R.drawable.icon_news));
    }

    @Override
    protected void clearData() {
        super.clearData();
        allList.clear();
    }

    @Override
    protected void loadData() {

        NoticeService noticeService = retrofit.create(NoticeService.class);
        Observable<ApiResponse<List<NoticeInfo>>> noticeServiceCall = noticeService.getList(String.valueOf(offset), String.valueOf(pageSize));
        noticeServiceCall.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseListFunc<>())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the refresh spinner is stopped and pageIndex is stepped back
                        // by one.
                        recyclerView.setRefreshing(false);
                        recyclerView.onFinishLoading(true, false);
                        pageIndex--;
                        Utils.apiErrorHandler(NoticeActivity.this, e);
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        recyclerView.setRefreshing(false);
                        // setupPage gets the total count reported by the server before any rows of
                        // this page are appended.
                        setupPage(response.getTotalCount());

                        // A page with rows is appended to both lists. A page with no rows shows
                        // the no-data text if nothing was loaded before, or the no-more-data text
                        // if earlier pages exist.
                        if (response.getRowCount() > 0) {
                            List<NoticeInfo> list = (List<NoticeInfo>) response.getData();
                            if (list != null) {
                                allList.addAll(list);

                                // Each notice becomes one list item, so dataList gains exactly as
                                // many entries as allList did.
                                for (NoticeInfo info : list) {
                                    dataList.add(info.toListItemInfo());
                                }
                                adapter.notifyDataSetChanged();
                                recyclerView.onFinishLoading(true, false);
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                            recyclerView.onFinishLoading(false ,false);
                            if (allList.isEmpty()) {
                                Utils.emptyViewText(NoticeActivity.this, Constant.TEXT_TYPE_NO_DATA);
                            } else {
                                Utils.emptyViewText(NoticeActivity.this, Constant.TEXT_TYPE_NO_MORE_DATA);
                            }
                        }
                    }
                });
    }
}
