/*
 * Exercises the recharge screen reached from home-screen entry 0, which reads the meter and price
 * from the server, checks the typed amount and hands the order to Alipay or WeChat. The Alipay
 * tests differ by shadow. Without one, Alipay answers unpaid and the balance stays put. With
 * ShadowPaidPayTask the payment succeeds and the server credits the volume once. The WeChat tests
 * check the report when WeChat is absent and, with ShadowInstalledWXAPI, the PayReq built from the
 * server's prepay data and how WXPayEntryActivity's result codes close or keep the screen.
 */
package com.obbevo.gasmeter.app.main.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends PayTestBase {

    private RechargeActivity open(String mobile) throws Exception {
        loginWithMeter(mobile);
        Intent intent = fromHome(0);
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        final RechargeActivity activity = start(intent);
        // The reading and the price come back from separate loads, so both fields must be filled
        // before a test can tap pay.
        waitFor(() -> !text(activity, R.id.recharge_price).isEmpty() && !text(activity, R.id.username).isEmpty());
        return activity;
    }

    /**
     * Types the amount into the money field and taps the pay button; any reply arrives later and
     * is awaited by the caller.
     */
    private void pay(RechargeActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.money)).setText(amount);
        click(activity, R.id.btn_primary);
    }

    private JsonObject read(String meterNo, String token) throws Exception {
        return post("/api/MobilePersonal/GetRead?meterNo=" + meterNo, token).getAsJsonObject("data");
    }

    @Test
    public void aTapWithoutTheReadingIsIgnored() throws Exception {
        loginWithMeter(PREPAID_MONEY);
        // Stopping the server before the screen starts makes its reading fail, which waitFor sees
        // as a dialog appearing.
        server.stop();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(activity, R.id.btn_primary);
        // With no reading the tap is dropped before any check, so not even the empty-amount toast
        // appears.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moneyRechargeReachesAlipayWhichAnswersUnpaid() throws Exception {
        final RechargeActivity activity = open(PREPAID_MONEY);
        assertEquals("赵六", text(activity, R.id.username));
        assertEquals("132.6", text(activity, R.id.balance));
        assertEquals("2.5 元/方", text(activity, R.id.recharge_price));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.icon_question_mark).getVisibility());

        pay(activity, "");
        // The empty-amount message differs by meter kind: money meters ask for an amount, volume
        // meters for a quantity.
        assertEquals("没有填写金额!", ShadowToast.getTextOfLatestToast());

        pay(activity, "50");
        // Alipay's unpaid answer leaves the screen open, and the server balance below stays at
        // 132.6.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(132.6, read("40000001", Sp.getString(context(), Constant.KEY_TOKEN, "")).get("RemainMoney").getAsDouble(), 0.001);
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void volumeRechargeConfirmsThePriceAndIsCreditedOnceWhenPaid() throws Exception {
        final RechargeActivity activity = open(PREPAID_VOLUME);
        assertEquals("余量:", text(activity, R.id.text_view_balance));
        assertEquals("45.5 方", text(activity, R.id.balance));
        assertEquals("充值量(方):", text(activity, R.id.title_money));
        assertEquals("阶梯气价 居民阶梯用气", text(activity, R.id.recharge_price));

        // The question mark asks for a price-type screen, built here from the intent the tap
        // produced so its ladder text can be checked.
        click(activity, R.id.icon_question_mark);
        Intent ladder = shadowOf(activity).getNextStartedActivity();
        PriceTypeActivity prices = Robolectric.buildActivity(PriceTypeActivity.class, ladder).setup().get();
        String steps = text(prices, R.id.price_ladders);
        assertTrue(steps, steps.contains("180") && steps.contains("2.5") && steps.contains("260")
                && steps.contains("3.0") && steps.contains("260.0 方以上, 3.8"));

        pay(activity, "");
        assertEquals("没有填写充值量!", ShadowToast.getTextOfLatestToast());

        pay(activity, "100");
        // For a volume meter the screen first asks to confirm the computed price, 285.0 for 100 方;
        // payment starts only when the confirm button is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "充值量：100，金额：285.0".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The order string carries the same 285.0 written with two decimals.
        assertTrue(ShadowPaidPayTask.lastOrder.contains("total_amount=285.00"));

        String token = Sp.getString(context(), Constant.KEY_TOKEN, "");
        // 45.5 方 before plus the 100 bought gives 145.5, so the credit was applied exactly once.
        assertEquals(145.5, read("50000001", token).get("RemainVolume").getAsDouble(), 0.001);
        assertEquals(3, post("/api/MobilePersonal/GetPayList?startrow=0&rows=99", token).getAsJsonArray("data").size());
    }

    @Test
    public void wechatMissingIsReported() throws Exception {
        RechargeActivity activity = open(PREPAID_MONEY);
        // Without ShadowInstalledWXAPI in the config, choosing WeChat ends in the missing-WeChat
        // toast.
        click(activity, R.id.pay_wepay);
        pay(activity, "20");
        waitFor(() -> "支付失败, 请确认安装了最新版本的微信!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = ShadowInstalledWXAPI.class)
    public void wechatGetsTheServersPrepayAndItsSuccessClosesTheScreen() throws Exception {
        // sent is static and outlives a test, so it is emptied before this one records into it.
        ShadowInstalledWXAPI.sent.clear();
        final RechargeActivity activity = open(PREPAID_VOLUME);
        click(activity, R.id.pay_wepay);
        pay(activity, "10");
        // Only the start of the title is checked, since the price for 10 方 is not the point here.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().startsWith("充值量：10，"));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> !ShadowInstalledWXAPI.sent.isEmpty());

        PayReq req = (PayReq) ShadowInstalledWXAPI.sent.get(0);
        assertEquals("wx-stub-app", req.appId);
        assertEquals("stub-partner-0001", req.partnerId);
        assertTrue(req.prepayId.startsWith("GS"));
        assertEquals("Sign=WXPay", req.packageValue);
        assertFalse(req.nonceStr.isEmpty() || req.timeStamp.isEmpty() || req.sign.isEmpty());
        // The app id from the prepay reply is also stored under Constant.KEY_APPID.
        assertEquals("wx-stub-app", Sp.getString(context(), Constant.KEY_APPID, ""));

        // WXPayEntryActivity reads the result code from this extra; -2 finishes only that entry
        // screen with a cancel toast and leaves recharge open.
        Intent result = new Intent(context(), WXPayEntryActivity.class).putExtra("_wxapi_baseresp_errcode", -2);
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Code 0 on the same intent reports success and also finishes the recharge screen.
        result.putExtra("_wxapi_baseresp_errcode", 0);
        Robolectric.buildActivity(WXPayEntryActivity.class, result).setup();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
