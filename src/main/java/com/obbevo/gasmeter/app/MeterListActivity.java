/*
 * Lists gas meters returned by MeterService.getIndexList, one page per loadData call using the
 * inherited offset and pageSize, and opens MainActivity for the chosen one. Each page's
 * IndexMeterInfo items go into allList while their ListItemInfo forms go into dataList, which
 * ListItemAdapter shows, so a tap looks up allList at the same position. Choosing a meter, or a
 * first page holding exactly one, stores that meter's host, port and JSON in Sp and replaces this
 * screen with MainActivity. The logout menu clears the login and returns to LoginActivity.
 */
package com.obbevo.gasmeter.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.syrotro.utils.Sp;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.adapter.ListItemAdapter;
import com.obbevo.gasmeter.app.base.BaseRecycleViewActivity;
import com.obbevo.gasmeter.app.base.BaseUrl;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseListFunc;
import com.obbevo.gasmeter.listener.RecyclerItemClickListener;
import com.obbevo.gasmeter.service.MeterService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 燃气表列表
 */
public class MeterListActivity extends BaseRecycleViewActivity {

    MeterService meterService;
    /**
     * Holds the full IndexMeterInfo for each row in the same order as dataList, so one row
     * position indexes both lists.
     */
    List<IndexMeterInfo> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_list);
        meterService = retrofit.create(MeterService.class);
        // setupUi runs only after meterService is created, and it ends by calling initData.
        setupUi();
    }

    @Override
    protected void setupUi() {
        super.setupUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        allList = new ArrayList<IndexMeterInfo>();
        recyclerView.getRecyclerView().addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes allList directly, which relies on allList and
                        // dataList having been appended together.
                        IndexMeterInfo indexMeterInfo = allList.get(position);
                        startMainActivity(indexMeterInfo);
                    }
                })
        );
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meter_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.logout:
                Utils.clearLogin(getApplicationContext());
                Utils.startActivity(this, LoginActivity.class, true);
                break;
            default:
                break;
        }
        // After the logout branch starts LoginActivity, the superclass handler still runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void clearData() {
        super.clearData();
        // allList is emptied whenever the base data is cleared, so positions stay aligned with
        // dataList.
        allList.clear();
    }

    @Override
    protected void loadData() {
        Observable<ApiResponse<List<IndexMeterInfo>>> meterServiceList =
                meterService.getIndexList(String.valueOf(offset), String.valueOf(pageSize));

        meterServiceList.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseListFunc<IndexMeterInfo>())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setRefreshing(false);
                        recyclerView.onFinishLoading(true, false);
                        pageIndex--;
                        Utils.apiErrorHandler(MeterListActivity.this, e);
                    }
                    @Override
                    public void onNext(ApiResponse s) {
                        recyclerView.setRefreshing(false);
                        // The total count goes to setupPage before the rows are checked, even for
                        // an empty page.
                        setupPage(s.getTotalCount());
                        // A row count of 0 ends loading and shows the empty-meter-list text
                        // instead of adding rows.
                        if (s.getRowCount().intValue() > 0) {
                            // The subscriber sees a raw ApiResponse, so getData is cast to the
                            // list type unchecked.
                            List<IndexMeterInfo> list = (List<IndexMeterInfo>)s.getData();
                            if (list != null) {
                                // With exactly one meter on the first page, that meter opens at
                                // once and nothing is added to the list.
                                if (list.size() == 1 && offset == 0) {
                                    IndexMeterInfo indexMeterInfo = list.get(0);
                                    startMainActivity(indexMeterInfo);
                                } else {
                                    allList.addAll(list);
                                    for (IndexMeterInfo info : list) {
                                        dataList.add(info.toListItemInfo());
                                    }
                                    adapter.notifyDataSetChanged();
                                    recyclerView.onFinishLoading(true, false);
                                }
                            }
                        } else {
                            recyclerView.onFinishLoading(false, false);
                            Utils.emptyViewText(MeterListActivity.this, Constant.TEXT_TYPE_EMPTY_METER_LIST);
                        }
                    }
                });
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.meter_list);
    }

    @Override
    protected HttpUrl getApiUrl() {
        return BaseUrl.GetApiUrl(true);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Every row shares the user_logo drawable, which makes ListItemAdapter use its image
        // layout.
        return new ListItemAdapter(this, dataList, getResources().getDrawable(R.drawable.user_logo));
    }

    /**
     * 转入主界面
     */
    private void startMainActivity(IndexMeterInfo indexMeterInfo) {
        // appUrl1 must parse as a URL; a malformed one shows an error dialog and nothing is stored
        // or started.
        String urlString = indexMeterInfo.getAppUrl1();
        URL url = null;
        try {
            url = new URL(urlString);

        } catch (MalformedURLException e) {
            dialogWithText("错误", e.getMessage(), SweetAlertDialog.ERROR_TYPE);
            return;
        }

        String host = url.getHost();
        int port = url.getPort();

        Sp.putString(getApplicationContext(), Constant.KEY_HOST, host);
        Sp.putInt(getApplicationContext(), Constant.KEY_PORT, port);

        String meterInfoStr = new Gson().toJson(indexMeterInfo);
        // The whole IndexMeterInfo is kept in Sp as Gson JSON under KEY_METER, next to the host
        // and port.
        Sp.putString(getApplicationContext(), Constant.KEY_METER, meterInfoStr);
        Utils.startActivity(this, MainActivity.class, true);
    }

}
