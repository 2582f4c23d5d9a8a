package com.obbevo.gasmeter.app.main.bill;

import android.os.Bundle;

import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.adapter.MoneyListAdapter;
import com.obbevo.gasmeter.app.base.BaseRecycleViewActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.BillLogInfo;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseListFunc;
import com.obbevo.gasmeter.service.BillLogService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 缴费记录: the customer's payment records; a volume meter shows the volume paid for.
 */
public class BillLogActivity extends BaseRecycleViewActivity {

    IndexMeterInfo meterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_log);
        meterInfo = appData.getMeterInfoFromCache();
        setupUi();
        initData();
    }

    @Override
    protected void loadData() {
        retrofit.create(BillLogService.class)
                .getList(meterInfo.getCustomerNo(), "", "", String.valueOf(offset), String.valueOf(pageSize))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseListFunc<List<BillLogInfo>>())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setRefreshing(false);
                        Utils.apiErrorHandler(BillLogActivity.this, e);
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        recyclerView.setRefreshing(false);
                        setupPage(response.getTotalCount());
                        List<BillLogInfo> list = (List<BillLogInfo>) response.getData();
                        if (list != null && !list.isEmpty()) {
                            for (BillLogInfo info : list) {
                                dataList.add(info.toListItemInfo2(meterInfo.getPayType()));
                            }
                            adapter.notifyDataSetChanged();
                            recyclerView.onFinishLoading(true, false);
                        } else {
                            adapter.notifyDataSetChanged();
                            recyclerView.onFinishLoading(false, false);
                            Utils.emptyViewText(BillLogActivity.this, dataList.isEmpty()
                                    ? Constant.TEXT_TYPE_NO_DATA : Constant.TEXT_TYPE_NO_MORE_DATA);
                        }
                    }
                });
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.bill_log);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new MoneyListAdapter(this, dataList, null);
    }
}
