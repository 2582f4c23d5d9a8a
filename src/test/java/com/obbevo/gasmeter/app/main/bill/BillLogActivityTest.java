/*
 * Drives the bill-log screen end to end against the test server. open logs in with a given meter,
 * follows home-screen entry 1, starts the screen and waits until its list holds the expected
 * number of rows. The first test checks the newest row against the server's own first pay record.
 * It then places and settles an Alipay order, triggers a refresh through the list's listener and
 * expects the new payment on top. The second test checks that a volume meter's rows show volumes
 * in 方 rather than money.
 */
package com.obbevo.gasmeter.app.main.bill;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.main.PayTestBase;
import com.obbevo.gasmeter.data.Constant;
import com.syrotro.utils.Sp;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class BillLogActivityTest extends PayTestBase {

    private BillLogActivity open(String mobile, final int count) throws Exception {
        loginWithMeter(mobile);
        Intent intent = fromHome(1);
        // Checks that entry 1 of the home screen really targets this screen before the screen is
        // started from that intent.
        assertEquals(BillLogActivity.class.getName(), intent.getComponent().getClassName());
        final BillLogActivity log = start(intent);
        // Rows arrive from an asynchronous load, so the helper returns only once exactly count
        // rows are shown; callers then read cells without waiting again.
        waitFor(() -> rows(log) == count);
        return log;
    }

    /** Pulls the list down as a finger does at its top. */
    private static void refresh(BillLogActivity log) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field, so reflection reads it and
        // calls onRefresh directly, the same call a pull gesture ends in; if the support library
        // names the field differently, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(log.findViewById(R.id.recycler_view))).onRefresh();
    }

    @Test
    public void showsPaymentRecordsAndOnesAppliedLaterAfterARefresh() throws Exception {
        final BillLogActivity log = open(ONE_METER, 5);
        String token = Sp.getString(context(), Constant.KEY_TOKEN, "");
        assertEquals("燃气费", cell(log, 0, R.id.title));
        assertEquals("2026-10-08 14:20", cell(log, 0, R.id.sub_title));
        // startrow=0 with rows=1 asks the server for just its newest record, which row 0 must
        // match.
        JsonObject newest = post("/api/MobilePersonal/GetPayList?startrow=0&rows=1", token).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        // The price cell is "¥ " plus the amount's double form, so a whole amount shows with a
        // trailing ".0".
        assertEquals("¥ " + newest.get("PayMoney").getAsDouble(), cell(log, 0, R.id.price));
        assertEquals(str(newest.get("payWayName")), cell(log, 0, R.id.price_tag));

        // Creating the order and then notifying with resultStatus 9000 makes the server hold a
        // paid Alipay bill, which the refresh must pick up.
        JsonObject order = post("/api/AlipayPersonal/PayBill?meterNo=10000001&billId=7", token).getAsJsonObject("data");
        post("/api/AlipayPersonal/NotifyDeal?resultStatus=9000&orderId=" + order.get("orderId").getAsString(), token);
        refresh(log);
        // The list grows from 5 to 6 rows only if the refresh reloaded from the server.
        waitFor(() -> rows(log) == 6);
        assertEquals("燃气费", cell(log, 0, R.id.title));
        assertEquals("支付宝", cell(log, 0, R.id.price_tag));
    }

    @Test
    public void volumeMeterShowsTheVolumePaidFor() throws Exception {
        BillLogActivity log = open(PREPAID_VOLUME, 2);
        assertEquals("预付费充值", cell(log, 0, R.id.title));
        assertEquals("2026-11-28 12:05", cell(log, 0, R.id.sub_title));
        // Volume rows show the quantity followed by " 方": 40.0 in row 0 and 50.0 in row 1.
        assertEquals("40.0 方", cell(log, 0, R.id.price));
        assertEquals("支付宝", cell(log, 0, R.id.price_tag));
        assertEquals("50.0 方", cell(log, 1, R.id.price));
    }
}
