/*
 * Shows the messages for the customer of the cached meter as a paged pull-to-refresh list, and
 * opens a detail screen when a row is tapped. init binds the views, sets up the footer, divider,
 * paging and refresh listeners and the adapter, then calls the inherited initData. loadData,
 * overridden here, requests one page and appends it. Two lists are kept in step: allList holds
 * each MessageInfo and dataList holds its ListItemInfo row at the same index, so a tapped position
 * indexes both.
 */
package com.obbevo.gasmeter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.adapter.ListItemAdapter;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.app.message.MessageViewActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.ListItemInfo;
import com.obbevo.gasmeter.entity.MessageInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseListFunc;
import com.obbevo.gasmeter.listener.RecyclerItemClickListener;
import com.obbevo.gasmeter.service.MessageService;
import com.obbevo.gasmeter.views.LoadMoreView;
import com.obbevo.gasmeter.views.RecycleViewDivider;
import com.obbevo.gasmeter.views.YgRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentNews extends BaseFragment {

  @Bind(R.id.frecycler_view)
  YgRecyclerView recyclerView;

  protected BaseAdapter adapter;
  List<ListItemInfo> dataList;
  List<MessageInfo> allList;
  /**
   * Read once in init from the app's cache; its customer number is used for every page request,
   * including those after a refresh.
   */
  IndexMeterInfo meterInfo;
  /** The page request in flight, released when the fragment is destroyed. */
  Subscription subscription;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    layout = R.layout.fragment_news;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void init(View rootView) {
    super.init(rootView);
    ButterKnife.bind(this, rootView);
    meterInfo = appData.getMeterInfoFromCache();

    title = getString(R.string.news);

    recyclerView.setSwipeEnable(true);
    recyclerView.setEmptyView(View.inflate(getActivity(), R.layout.empty_view, null));

    LoadMoreView loadMoreView = new LoadMoreView(getActivity(), recyclerView.getRecyclerView());
    loadMoreView.setLoadmoreString("loading...");
    loadMoreView.setLoadMorePadding(100);
    recyclerView.setLoadMoreFooter(loadMoreView);

    recyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
            getContext(), LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(getContext(), R.drawable.divider)));
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setLoadMoreCount(pageSize);
    recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
      @Override
      public void onLoadMoreItems() {
        // Requests another page only while pageIndex is below pageCount. For example, with
        // pageIndex 3 and pageCount 3 no request is made, and the footer is finished with false as
        // its first argument.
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
        // Both lists are emptied and the adapter is told before reloading, so the new first page
        // is not appended to old rows and the two lists stay aligned.
        dataList.clear();
        allList.clear();
        adapter.notifyDataSetChanged();
        initData();
      }
    });

    // These two instances are never reassigned; later code only adds to or clears them and then
    // calls notifyDataSetChanged.
    dataList = new ArrayList<>();
    allList = new ArrayList<>();
    adapter = new ListItemAdapter(getActivity(), dataList, getResources().getDrawable(R.drawable.icon_news));
    recyclerView.setAdapter(adapter);

    recyclerView.getRecyclerView().addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
            new RecyclerItemClickListener.OnItemClickListener() {
              @Override
              public void onItemClick(View view, int position) {
                // The position is looked up in allList, which holds the message behind the
                // dataList row at that index. The whole MessageInfo goes into the Bundle as a
                // Serializable under Constant.KEY_CONTENT.
                MessageInfo info = allList.get(position);

                Bundle b = new Bundle();
                b.putSerializable(Constant.KEY_CONTENT, info);
                Utils.startActivity(getActivity(), MessageViewActivity.class, false, b);
              }
            }));

    initData();
  }

  @Override
  protected void loadData() {
    // The service proxy is created anew on each call from MainActivity's retrofit field, so
    // hosting this fragment in any other activity throws a ClassCastException.
    MessageService messageService = ((MainActivity) getActivity()).retrofit.create(MessageService.class);
    // Sends the customer number as TargetNo, "all" as State, and the inherited offset and pageSize
    // as strings; meterInfo must be non-null here.
    Observable<ApiResponse<List<MessageInfo>>> messageServiceCall = messageService.getList(meterInfo.getCustomerNo(), "all", String.valueOf(offset), String.valueOf(pageSize));
    // The request runs and is unsubscribed on the io scheduler, while map and the callbacks run on
    // the main thread, where views may be touched. A response in the failed state becomes an
    // ApiException from ApiResponseListFunc and arrives in onError.
    subscription = messageServiceCall.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new ApiResponseListFunc<List<MessageInfo>>())
            .subscribe(new Subscriber<ApiResponse>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                ((BaseActivity) getActivity()).dialogWithText("错误", e.getMessage(), SweetAlertDialog.ERROR_TYPE);
                // Stops the refresh spinner and the load-more footer on failure as well, and steps
                // back to the failed page, so the list can ask for it again.
                recyclerView.setRefreshing(false);
                recyclerView.onFinishLoading(true, false);
                pageIndex--;
              }

              @Override
              public void onNext(ApiResponse response) {
                recyclerView.setRefreshing(false);
                setupPage(response.getTotalCount());

                if (response.getRowCount() > 0) {
                  List<MessageInfo> list = (List<MessageInfo>) response.getData();
                  if (list != null) {
                    // Messages and their rows are appended in the same order, so index i in
                    // allList stays matched with index i in dataList.
                    allList.addAll(list);
                    for (MessageInfo info : list) {
                      dataList.add(info.toListItemInfo());
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.onFinishLoading(true, false);
                  }
                } else {
                  adapter.notifyDataSetChanged();
                  recyclerView.onFinishLoading(false, false);

                  // An empty reply before any row is loaded passes Constant.TEXT_TYPE_NO_DATA; an
                  // empty later page, after some rows, passes TEXT_TYPE_NO_MORE_DATA.
                  if (dataList.isEmpty()) {
                    Utils.emptyViewText(getActivity(), Constant.TEXT_TYPE_NO_DATA);
                  } else {
                    Utils.emptyViewText(getActivity(), Constant.TEXT_TYPE_NO_MORE_DATA);
                  }
                }
              }
            });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // subscription stays null if loadData never ran.
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }
}
