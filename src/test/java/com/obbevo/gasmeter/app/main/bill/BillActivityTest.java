/*
 * Tests of the bill list and its pay screen, using the paid-Alipay and installed-WeChat shadows
 * from PayTestBase, which each test switches on through @Config. open logs in with ONE_METER, taps
 * the first home grid item and waits for 7 rows. unpaid asks the server for unpaid bills
 * (state=0), so a test can check what a payment changed, and openPay waits until the pay screen
 * shows the customer name. Without a shadow the Alipay answer is a failure: the pay screen stays
 * open and two bills remain unpaid.
 */
package com.obbevo.gasmeter.app.main.bill;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.main.PayTestBase;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.wxapi.WXPayEntryActivity;
import com.syrotro.utils.Sp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillActivityTest extends PayTestBase {

    private BillActivity open() throws Exception {
        loginWithMeter(ONE_METER);
        Intent intent = fromHome(0);
        assertEquals(BillActivity.class.getName(), intent.getComponent().getClassName());
        final BillActivity bills = start(intent);
        // The fixture's bill list has 7 rows, mixing paid and unpaid bills.
        waitFor(() -> rows(bills) == 7);
        return bills;
    }

    private JsonArray unpaid() throws Exception {
        return post("/api/MobilePersonal/GetBillList?state=0&startrow=0&rows=99",
                Sp.getString(context(), Constant.KEY_TOKEN, "")).getAsJsonArray("data");
    }

    private static String due(JsonElement bill) {
        JsonObject b = bill.getAsJsonObject();
        // The amount due is the payable money plus the late fee, printed with two decimals.
        // Locale.ROOT keeps a point as the separator: 50 + 1.5 gives "51.50".
        return String.format(Locale.ROOT, "%.2f", b.get("payableMoney").getAsDouble() + b.get("lateFee").getAsDouble());
    }

    private PayActivity openPay(Intent intent) {
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        final PayActivity pay = start(intent);
        waitFor(() -> !text(pay, R.id.username).isEmpty());
        return pay;
    }

    @Test
    public void listsBillsAndPaysOneThroughAlipayWhichAnswersUnpaid() throws Exception {
        BillActivity bills = open();
        JsonObject newest = unpaid().get(0).getAsJsonObject();
        // Row 0 is the newest unpaid bill; its sub-title shows a date and time, and its price tag
        // shows this period's use.
        assertEquals("帐期: 2026-11", cell(bills, 0, R.id.title));
        assertEquals("2026-12-25 23:59", cell(bills, 0, R.id.sub_title));
        assertEquals("¥ " + newest.get("payableMoney").getAsDouble(), cell(bills, 0, R.id.price));
        assertEquals("本次用量: " + newest.get("thisUse").getAsDouble(), cell(bills, 0, R.id.price_tag));
        assertEquals("帐期: 2026-09", cell(bills, 2, R.id.title));
        assertEquals("2026-10-08 14:20", cell(bills, 2, R.id.sub_title));
        // A paid row shows the paid mark in place of the use.
        assertEquals("已缴", cell(bills, 2, R.id.price_tag));

        // Tapping a paid row starts nothing; only the unpaid row opens the pay screen.
        tapRow(bills, 2);
        assertEquals(null, shadowOf(bills).getNextStartedActivity());
        tapRow(bills, 0);
        PayActivity pay = openPay(shadowOf(bills).getNextStartedActivity());
        assertEquals("张三", text(pay, R.id.username));
        assertEquals("2026-11", text(pay, R.id.bill));

        // With no PayTask shadow the Alipay answer is a failure, so the toast says so and the
        // screen keeps the amount it would have charged.
        click(pay, R.id.btn_primary);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("燃气费缴纳", text(pay, R.id.recharge_item));
        assertEquals(due(newest), text(pay, R.id.money));
        assertFalse(pay.isFinishing());
        assertEquals(2, unpaid().size());
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void payingAllMarksEveryBillPaidAndTheListReloads() throws Exception {
        BillActivity bills = open();
        JsonArray before = unpaid();
        click(bills, R.id.btn_pay_all);
        Intent intent = shadowOf(bills).getNextStartedActivity();
        final PayActivity pay = openPay(intent);
        assertEquals("全部", text(pay, R.id.bill));

        click(pay, R.id.btn_primary);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The total is the two rounded dues summed and formatted again; for example, 51.50 + 30.25
        // gives "81.75".
        String total = String.format(Locale.ROOT, "%.2f", Double.parseDouble(due(before.get(0))) + Double.parseDouble(due(before.get(1))));
        assertEquals(total, text(pay, R.id.money));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(0, unpaid().size());

        // Passing RESULT_OK to the bill list as if the pay screen had returned makes it reload;
        // rows 0 and 1 now show as paid.
        shadowOf(bills).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(bills) == 7 && "已缴".equals(cell(bills, 0, R.id.price_tag)));
        assertEquals("已缴", cell(bills, 1, R.id.price_tag));
    }

    @Test
    @Config(shadows = ShadowInstalledWXAPI.class)
    public void wechatOrdersOneBillOrAllAndItsSuccessClosesTheScreen() throws Exception {
        // sent is static and outlives a test, so it is emptied before orders are counted.
        ShadowInstalledWXAPI.sent.clear();
        BillActivity bills = open();
        tapRow(bills, 1);
        PayActivity one = openPay(shadowOf(bills).getNextStartedActivity());
        // Choosing WeChat and then confirming sends a PayReq through the shadow's sendReq, one for
        // the single bill and one for all bills.
        click(one, R.id.pay_wepay);
        click(one, R.id.btn_primary);
        click(bills, R.id.btn_pay_all);
        PayActivity all = openPay(shadowOf(bills).getNextStartedActivity());
        click(all, R.id.pay_wepay);
        click(all, R.id.btn_primary);
        waitFor(() -> ShadowInstalledWXAPI.sent.size() == 2);
        for (Object req : ShadowInstalledWXAPI.sent) {
            assertEquals("wx-stub-app", ((PayReq) req).appId);
            // Each request carries the stub app id and a prepay id from the server, which starts
            // with "GS".
            assertTrue(((PayReq) req).prepayId.startsWith("GS"));
        }

        // Error code 0 delivered to WXPayEntryActivity stands for a WeChat success: it shows the
        // success toast and finishes both open pay screens.
        Intent result = new Intent(context(), WXPayEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0);
        Robolectric.buildActivity(WXPayEntryActivity.class, result).setup();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(one.isFinishing() && all.isFinishing());
    }
}
