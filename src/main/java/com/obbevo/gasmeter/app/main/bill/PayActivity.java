/*
 * Lets the user pay a gas bill: either the single bill passed in the intent or, when none is
 * passed, everything due for the cached meter's customer. pay() reads the checked payment option
 * and asks the payment service for order parameters. On the Alipay path the subject and amount are
 * shown and the SDK's PayTask runs on a worker thread. Its raw result goes to mHandler, which on
 * success reports the order to the order service and closes with RESULT_OK. On the WeChat path a
 * PayReq is built from the server's JSON and sent to the WeChat app; completion arrives later as a
 * Notify event on RxBus, subscribed in onCreate and released in onDestroy.
 */
package com.obbevo.gasmeter.app.main.bill;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrotro.http.YgSubscriber;
import com.syrotro.utils.RxBus;
import com.syrotro.utils.Sp;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.data.AppData;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.AlipayDetailInfo;
import com.obbevo.gasmeter.entity.AlipayInfo;
import com.obbevo.gasmeter.entity.BillInfo;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.Notify;
import com.obbevo.gasmeter.entity.NotifyRequestInfo;
import com.obbevo.gasmeter.entity.PayResultInfo;
import com.obbevo.gasmeter.entity.ReadInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.OrderService;
import com.obbevo.gasmeter.service.PayBillService;
import com.obbevo.gasmeter.utils.GmUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayActivity extends BaseActivity {

    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥
    public static final String RSA_PRIVATE = "";
    // 支付宝公钥
    public static final String RSA_PUBLIC = "";
    /**
     * Message.what used by the payment thread; handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.username)
    EditText editTextUsername;

    @Bind(R.id.bill)
    EditText editTextBill;

    @Bind(R.id.recharge_item)
    EditText editTextRecharge_item;


    @Bind(R.id.money)
    EditText editTextMoney;

    @Bind(R.id.btn_primary)
    BootstrapButton btnPrimary;

    @Bind(R.id.pay_methods)
    RadioGroup rgPayMethods;


    /**
     * Kept so onDestroy can unsubscribe the RxBus listener and stop it outliving the activity.
     */
    Subscription subscription;

    /**
     * null means pay everything. That choice selects RequestType 2 or the batch Alipay endpoint,
     * and the all-bills label in the bill field.
     */
    BillInfo billInfo;

    AlipayDetailInfo alipayDetailInfo;

    /**
     * Cached meter; every payment request takes its meter number, and the customer number, from
     * here.
     */
    IndexMeterInfo meterInfo;

    /**
     * Stored in a field so the payment runnable can read it on the worker thread.
     */
    String alipayRequestString;

    /**
     * Set from the Alipay response and sent back in the notify request after a 9000 result.
     */
    private String orderId;

    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs there and may touch dialogs and views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    dialogDismiss();
                    // msg.obj is the raw string PayTask.pay returned; PayResultInfo splits it into
                    // status, result and memo.
                    PayResultInfo payResult = new PayResultInfo((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();

                    // TextUtils.equals is null-safe, so a missing status falls through to the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Copies the SDK's three result fields plus the server's orderId into one
                        // notify request.
                        NotifyRequestInfo notifyRequestInfo = new NotifyRequestInfo();
                        notifyRequestInfo.setResultStatus(payResult.getResultStatus());
                        notifyRequestInfo.setResult(payResult.getResult());
                        notifyRequestInfo.setMemo(payResult.getMemo());
                        notifyRequestInfo.setOrderId(orderId);
                        OrderService orderService = retrofit.create(OrderService.class);
                        Observable<ApiResponse<String>> ob = orderService.notify(notifyRequestInfo);
                        ob.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new ApiResponseFunc<String>())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // If the notify call fails, an error dialog is shown and
                                        // the screen stays open.
                                        dialogWithText("错误", e.getMessage(), SweetAlertDialog.ERROR_TYPE);
                                    }

                                    @Override
                                    public void onNext(String mApiResponse) {
                                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        // Tells the calling activity the bill was paid before
                                        // close() ends this screen.
                                        setResult(RESULT_OK);
                                        close();
                                    }


                                });

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setupUi();

        // Only a Notify whose action is wxpay_success reacts. It finishes without setResult, so
        // the caller gets the default result, unlike the Alipay path.
        subscription = RxBus.getDefault().toObserverable(Notify.class)
                .subscribe(new Action1<Notify>() {
                    @Override
                    public void call(Notify notifyInfo) {
                        if (notifyInfo.getAction().equals("wxpay_success")) {
                            Utils.showToast("支付成功!");
                            finish();

                        }
                    }
                });
    }

    @Override
    protected void setupUi() {
        // Must run first; the setText calls below use the bound fields.
        ButterKnife.bind(this);

        // The cached meter must be present, because pay() dereferences meterInfo without a check.
        meterInfo = new AppData(getApplicationContext()).getMeterInfoFromCache();


        setUpToolbar(getString(R.string.pay));
        setUpBack();

        billInfo = null;

        // Missing extras or a missing key both leave billInfo null, meaning pay everything.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            billInfo = (BillInfo) extras.getSerializable(Constant.KEY_CONTENT);
        }

        // Shows the bill's accounting period, or the all-bills label when paying everything.
        editTextBill.setText(billInfo != null ? billInfo.getAccPeriod() : "全部");
        initData();
    }

    @Override
    protected void loadData() {
        // Reloads the cached meter. The name shown on success comes from meterInfo, not from
        // readInfo.
        meterInfo = new AppData(this).getMeterInfoFromCache();

        new AppData(this).getReadInfo(meterInfo.getMeterNo())
                .subscribe(new YgSubscriber<ReadInfo>(this) {
                    @Override
                    public void onNext(ReadInfo readInfo) {
                        editTextUsername.setText(meterInfo.getCustomerName());

                    }
                });
    }


 /**
     * 按所选的支付方式支付当前账单
     *
     */
    @OnClick(R.id.btn_primary)
    public void pay() {

        // The progress dialog stays up until a response handler calls dialogDismiss.
        dialogWithText("提示","准备支付中...", SweetAlertDialog.PROGRESS_TYPE);

        // The checked button's text, not its id, chooses the channel, so the layout labels must
        // read exactly alipay or wepay.
        RadioButton rb = (RadioButton) findViewById(rgPayMethods.getCheckedRadioButtonId());

        String payMehtod = rb.getText().toString();
        Log.d("TAG", payMehtod);

        PayBillService payBillService = retrofit.create(PayBillService.class);

        String customerNo = meterInfo.getCustomerNo();

        if (payMehtod.equals("alipay")) {

           doAlipay(payBillService, customerNo);

        } else if (payMehtod.equals("wepay")) {

            doWxPay(payBillService, customerNo);
        }
    }

    /**
     * Builds a JSON body for the WeChat order. A single bill sends RequestType 1 with
     * BalanceFeeID; paying everything sends RequestType 2 with CustomerNo. MeterNo is always
     * added. Example: bill id 42 on meter M1 gives
     * {"RequestType":"1","BalanceFeeID":"42","MeterNo":"M1"}, with key order not fixed because a
     * HashMap is used.
     */
    protected void doWxPay(PayBillService payBillService, String customerNo) {

        Map<String, String> postMap = new HashMap<String, String>();

        if (billInfo == null) {
            postMap.put("RequestType", "2");
            postMap.put("CustomerNo", meterInfo.getCustomerNo());
        } else {
            postMap.put("RequestType","1");
            postMap.put("BalanceFeeID", billInfo.getId().toString());
        }

        postMap.put("MeterNo",meterInfo.getMeterNo());

        Gson gson = new Gson();
        // The whole map is sent as one JSON string argument rather than as separate fields.
        String postStr = gson.toJson(postMap);

        Observable<ApiResponse<String>> ob = payBillService.wxPayBill(postStr);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<String>())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.apiErrorHandler(PayActivity.this, e);
                    }

                    @Override
                    public void onNext(String s) {
                        dialogDismiss();
                        // An empty body means the server returned no payment parameters.
                        if (s.isEmpty()) {
                            Utils.showToast("支付失败!");
                        } else {
                            // 使用GSON解析wepay参数JSON
                            Gson gson = new Gson();

                            // Generic types are erased at runtime, so a TypeToken gives Gson the
                            // HashMap<String,String> target type.
                            Type type = (new TypeToken<HashMap<String,String>>(){}).getType();

                            HashMap<String,String> wxPayInfo = gson.fromJson(s,type);

                            // A response of {} parses to an empty map and is treated as failure.
                            if (wxPayInfo.size()==0) {
                                Utils.showToast("支付失败!");
                            } else {
                                // The app id is saved under Constant.KEY_APPID and registered with
                                // the SDK before any request is sent.
                                Sp.putString(getApplicationContext(), Constant.KEY_APPID, wxPayInfo.get("appid"));
                                final IWXAPI msgApi = WXAPIFactory.createWXAPI(PayActivity.this,null);
                                msgApi.registerApp(wxPayInfo.get("appid"));
                                // Without the WeChat app installed no request is sent, and the
                                // user only sees a toast.
                                if (msgApi.isWXAppInstalled()) {
                                    PayReq req = new PayReq();
                                    req.appId = wxPayInfo.get("appid");
                                    req.partnerId = wxPayInfo.get("partnerid");
                                    req.prepayId = wxPayInfo.get("prepayid");
                                    // packageValue is a fixed literal. The other fields are copied
                                    // from the server map by lowercase key, and a missing key
                                    // gives null.
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = wxPayInfo.get("noncestr");
                                    req.timeStamp = wxPayInfo.get("timestamp");
                                    req.sign = wxPayInfo.get("sign");
                                    msgApi.sendReq(req);
                                } else {
                                    Utils.showToast("支付失败, 请确认安装了最新版本的微信!");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Paying everything calls the batch endpoint with customer and meter numbers. A single bill
     * calls the per-bill endpoint with the meter number and bill id.
     */
    protected void doAlipay(final PayBillService payBillService, String customerNo) {
        Observable<ApiResponse<AlipayInfo>> ob;

        if (billInfo == null) {
            //代表全部充值
            ob = payBillService.aliPayBillBatch(customerNo,meterInfo.getMeterNo());

        } else {
            ob = payBillService.aliPayBill( meterInfo.getMeterNo(),billInfo.getId().toString());
        }

        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<AlipayInfo>())
                .subscribe(new Subscriber<AlipayInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.apiErrorHandler(PayActivity.this, e);
                    }

                    @Override
                    public void onNext(final AlipayInfo alipayInfo) {
                        dialogDismiss();

                        // The subject and total amount come from GmUtils' parse of the response
                        // and are shown before the SDK screen opens.
                        alipayDetailInfo = GmUtils.getAlipayDetailInfo(alipayInfo);
                        editTextRecharge_item.setText(alipayDetailInfo.getSubject());
                        editTextMoney.setText(String.format("%s", alipayDetailInfo.getTotalAmount()));

                        // The amount field is revealed only once an amount is known.
                        editTextMoney.setVisibility(View.VISIBLE);

                        // orderId and the request string are stored before the thread starts,
                        // which reads them.
                        orderId = alipayInfo.getOrderId();

                        alipayRequestString = alipayInfo.getAlipayrequest();

                        // PayTask.pay blocks until the SDK finishes, so it runs on a new thread,
                        // and the result is posted back to the main thread through mHandler.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(alipayRequestString, true);

                                Message msg = new Message();
                                // SDK_PAY_FLAG routes this message to the result branch in
                                // handleMessage.
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();


                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only if still active, ending the RxBus listener with the activity.
        if (!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
