/*
 * Activity that receives WeChat SDK callbacks. It creates the API with the app id stored in
 * preferences and hands each incoming intent to it. onResp reacts to pay results, then the screen
 * finishes.
 */
package com.obbevo.gasmeter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrotro.utils.RxBus;
import com.syrotro.utils.Sp;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.Notify;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat delivers the pay result. Success is posted on RxBus as Notify("wxpay_success"), which
 * the pay and recharge screens wait for; any other result shows a toast. The screen then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read from preferences each time the screen is created, and is empty when
        // unset.
        api = WXAPIFactory.createWXAPI(this, Sp.getString(getApplicationContext(), Constant.KEY_APPID, ""));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance receives a later result, and
        // the same api then handles it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests arriving from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type post nothing and show nothing, but they still close the
        // screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                RxBus.getDefault().post(new Notify("wxpay_success"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Utils.showToast("支付已取消");
            } else {
                Utils.showToast("支付失败!");
            }
        }
        // The screen finishes after every response, whatever its type or code.
        finish();
    }
}
