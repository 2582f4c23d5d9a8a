/*
 * Lists the customer's payment records in pages, reading the customer number and pay type from the
 * cached meter info and turning each BillLogInfo into a row for MoneyListAdapter. It keeps no list
 * of its own beside dataList.
 */
package com.obbevo.gasmeter.app.main.bill;

import android.os.Bundle;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.adapter.MoneyListAdapter;
import com.obbevo.gasmeter.app.base.BaseRecycleViewActivity;
import com.obbevo.gasmeter.entity.BillLogInfo;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.ListItemInfo;
import com.obbevo.gasmeter.service.BillLogService;

import rx.functions.Func1;

/**
 * 缴费记录: the customer's payment records; a volume meter shows the volume paid for.
 */
public class BillLogActivity extends BaseRecycleViewActivity {

    IndexMeterInfo meterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_log);
        // Must be set before initData below, since loadData reads the customer number and pay type
        // from it.
        meterInfo = appData.getMeterInfoFromCache();
        setupUi();
        initData();
    }

    @Override
    protected void loadData() {
        showPage(retrofit.create(BillLogService.class).getList(meterInfo.getCustomerNo(), "", "",
                String.valueOf(offset), String.valueOf(pageSize)), new Func1<BillLogInfo, ListItemInfo>() {
            @Override
            public ListItemInfo call(BillLogInfo info) {
                // The meter's pay type is passed so each row is built for that kind of meter.
                return info.toListItemInfo(meterInfo.getPayType());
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
