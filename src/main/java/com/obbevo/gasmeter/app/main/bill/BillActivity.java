/*
 * Lists the customer's bills in pages and starts payments from them. Every BillInfo mapped into a
 * row is also added to allList, so a tapped row position finds its bill, and clearData empties
 * both lists together to keep them aligned. An unpaid row's bill goes to PayActivity under
 * KEY_CONTENT, the pay-all button sends an empty bundle, and a RESULT_OK answer reloads the list
 * from the start.
 */
package com.obbevo.gasmeter.app.main.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.BaseAdapter;
import com.obbevo.gasmeter.adapter.MoneyListAdapter;
import com.obbevo.gasmeter.app.base.BaseRecycleViewActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.BillInfo;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.ListItemInfo;
import com.obbevo.gasmeter.listener.RecyclerItemClickListener;
import com.obbevo.gasmeter.service.BillService;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 账单: the customer's bills, unpaid and paid. An unpaid row opens PayActivity for that bill, the
 * pay-all button opens it for all unpaid bills; the list reloads after a payment.
 */
public class BillActivity extends BaseRecycleViewActivity {

    /**
     * Request code that ties onActivityResult back to startPay.
     */
    private static final int REQUEST_PAY = 1;

    /**
     * The bills in the order of dataList, so a row position indexes both.
     */
    List<BillInfo> allList = new ArrayList<>();
    IndexMeterInfo meterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // Read before setupUi, which ends by calling initData; loadData needs meterInfo for the
        // customer number.
        meterInfo = appData.getMeterInfoFromCache();
        setupUi();
    }

    @Override
    protected void setupUi() {
        super.setupUi();
        recyclerView.getRecyclerView().addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // allList and dataList grow in the same order, so position indexes both; a
                        // tap on a paid row does nothing.
                        BillInfo billInfo = allList.get(position);
                        if (!isPaid(billInfo)) {
                            Bundle b = new Bundle();
                            b.putSerializable(Constant.KEY_CONTENT, billInfo);
                            startPay(b);
                        }
                    }
                }));
        findViewById(R.id.btn_pay_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay(new Bundle());
            }
        });
        initData();
    }

    /**
     * A bill with no pay state, or state 0, is unpaid.
     */
    private static boolean isPaid(BillInfo info) {
        // Any nonzero pay state, for example 1, counts as paid.
        return info.getPayState() != null && info.getPayState() != 0;
    }

    private void startPay(Bundle b) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtras(b);
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the pay request reloads; any other result leaves the list as
        // it was.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    protected void clearData() {
        super.clearData();
        allList.clear();
    }

    @Override
    protected void loadData() {
        showPage(retrofit.create(BillService.class).getList(meterInfo.getCustomerNo(), "all", "", "",
                String.valueOf(offset), String.valueOf(pageSize)), new Func1<BillInfo, ListItemInfo>() {
            @Override
            public ListItemInfo call(BillInfo info) {
                // Added before the row is returned, so allList gets its entry at the same index
                // that showPage gives the row in dataList.
                allList.add(info);
                return isPaid(info) ? info.toMoneyPaiedList() : info.toMoneyList();
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.bill);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new MoneyListAdapter(this, dataList, null);
    }
}
