/*
 * Runs a gas meter top-up screen. loadData fills the form from the cached meter, its latest
 * reading and its price scheme, and the primary button starts a payment through Alipay or WeChat
 * Pay. doRecharge checks the entered figure; for meters charged by volume it first asks the server
 * for the cost and shows a confirmation, then calls doRechargeByPayMethod. Alipay runs on a worker
 * thread and hands its result back through mHandler, which reports the outcome and notifies the
 * server with the stored orderId. WeChat completion arrives later as a Notify event on RxBus,
 * which onCreate subscribes to and onDestroy releases.
 */
package com.obbevo.gasmeter.app.main.recharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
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
import com.obbevo.gasmeter.entity.AlipayInfo;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.Notify;
import com.obbevo.gasmeter.entity.NotifyRequestInfo;
import com.obbevo.gasmeter.entity.PayResultInfo;
import com.obbevo.gasmeter.entity.PriceInfo;
import com.obbevo.gasmeter.entity.ReadInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.MobilePersonalService;
import com.obbevo.gasmeter.service.OrderService;
import com.obbevo.gasmeter.service.PriceService;
import com.obbevo.gasmeter.service.RechargeService;
import com.obbevo.gasmeter.utils.GmUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * retrofit, dialogWithText, dialogDismiss, confirmWithText, close and the setUp helpers are
 * inherited, since this class uses them without declaring them.
 */
public class RechargeActivity extends BaseActivity {


    /**
     * These view fields are filled by ButterKnife.bind in setupUi and cleared by the binder's
     * unbind, so they are null outside that window.
     */
    @Bind(R.id.username)
    EditText editTextUsername;
    @Bind(R.id.text_view_balance)
    TextView textViewBalance;
    @Bind(R.id.balance)
    EditText editTextBalance;
    @Bind(R.id.title_money)
    TextView textViewTitleMoney;
    /**
     * Holds either a money amount or a gas volume in cubic metres, depending on the reading's pay
     * type; loadData changes the label and hint to match.
     */
    @Bind(R.id.money)
    EditText editTextMoney;
    @Bind(R.id.recharge_item)
    EditText editTextRecharge_item;
    @Bind(R.id.recharge_price)
    EditText editTextRecharge_price;
    @Bind(R.id.icon_question_mark)
    ImageView imageViewQuestionMark;
    @Bind(R.id.pay_methods)
    RadioGroup rgPayMethods;


    /**
     * Set asynchronously in loadData; doRecharge and the pay methods dereference it, so doRecharge
     * ignores a tap before the reading arrives.
     */
    ReadInfo readInfo;

    /**
     * Taken from the cache in loadData; its meter number keys every reading, price, cost and
     * payment request on this screen.
     */
    IndexMeterInfo meterInfo;

    /**
     * The RxBus listener registered in onCreate, kept so onDestroy can release it.
     */
    Subscription subscription;

    /**
     * Message code the Alipay worker thread sends to mHandler; handleMessage ignores any other
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static final String PARTNER = "";

    public static final String SELLER = "";

    public static final String RSA_PRIVATE = "";

    public static final String RSA_PUBLIC = "";

    /**
     * Set from the AlipayInfo that the server returns when an Alipay order is created, and read by
     * mHandler to tie the notify request to that order; it holds only the most recent order.
     */
    private String orderId;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    dialogDismiss();
                    // Parses the raw string returned by PayTask.pay into its status, result and
                    // memo parts.
                    PayResultInfo payResult = new PayResultInfo((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // On success the server is told about the payment, with the Alipay result
                        // fields and the orderId captured when the order was created.
                        NotifyRequestInfo notifyRequestInfo = new NotifyRequestInfo();
                        notifyRequestInfo.setResultStatus(payResult.getResultStatus());
                        notifyRequestInfo.setResult(payResult.getResult());
                        notifyRequestInfo.setMemo(payResult.getMemo());
                        notifyRequestInfo.setOrderId(orderId);

                        OrderService service = retrofit.create(OrderService.class);
                        Observable<ApiResponse<String>> call = service.notify(notifyRequestInfo);

                        call.subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new ApiResponseFunc<String>())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Utils.apiErrorHandler(RechargeActivity.this, e);
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        // The screen closes only after the server accepts the
                                        // notification; if that call fails, the error handler runs
                                        // and the screen stays open.
                                        close();
                                    }
                                });
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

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
        // The layout must be set before setupUi, because ButterKnife.bind looks the views up in
        // it.
        setContentView(R.layout.activity_recharge);

        setupUi();
        initData();

        // A WeChat payment has no callback in this class. Completion is seen only as a Notify with
        // action "wxpay_success" on RxBus, which shows a toast and finishes the screen. Any other
        // action is ignored.
        subscription = RxBus.getDefault().toObserverable(Notify.class).subscribe(new Action1<Notify>() {
            @Override
            public void call(Notify o) {
                if (o.getAction().equals("wxpay_success")) {
                    Utils.showToast("支付成功!");
                    RechargeActivity.this.finish();
                }
            }
        });
    }

    /**
     * Handler for btn_primary, reached through the binder's debounced listener.
     */
    @OnClick(R.id.btn_primary)
    public void doRecharge() {
        // A tap before the meter reading has loaded does nothing.
        if (readInfo == null)
            return;
        final String money = editTextMoney.getText().toString();
        // Only emptiness is checked; the text is not parsed, so the server receives it exactly as
        // typed. The warning names volume or amount to match the pay type.
        if (TextUtils.isEmpty(money)) {
            if (readInfo.getPayType() == Constant.PAY_TYPE_BEFORE_AMOUNT) {
                Utils.showToast("没有填写充值量!");
            } else {
                Utils.showToast("没有填写金额!");
            }
            return;
        }

        // Example for a volume meter: the user types "10", CalcMoney returns 35.5, the dialog
        // shows volume 10 and amount 35.5, and on OK doRechargeByPayMethod still gets "10". The
        // pay methods then send it as a volume, not as money.
        if (readInfo.getPayType() == Constant.PAY_TYPE_BEFORE_AMOUNT) {
            MobilePersonalService service = retrofit.create(MobilePersonalService.class);
            Observable<ApiResponse<Double>> call = service.CalcMoney(meterInfo.getMeterNo(), money);

            call.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ApiResponseFunc<Double>())
                    .subscribe(new Subscriber<Double>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.apiErrorHandler(RechargeActivity.this, e);
                        }

                        @Override
                        public void onNext(Double s) {
                            confirmWithText(String.format("充值量：%s，金额：%s", money, s), "点击确定开始充值", SweetAlertDialog.WARNING_TYPE, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    // The confirmation is dismissed before the progress dialog
                                    // opens, so only one dialog is showing at a time.
                                    dialogDismiss();
                                    dialogWithText("提示", "准备支付中...", SweetAlertDialog.PROGRESS_TYPE);
                                    doRechargeByPayMethod(money);
                                }
                            });
                        }
                    });
        } else {
            // Meters charged by money skip the cost lookup and the confirmation and go straight to
            // payment.
            dialogWithText("提示", "准备支付中...", SweetAlertDialog.PROGRESS_TYPE);
            doRechargeByPayMethod(money);
        }
    }


    protected void doRechargeByPayMethod(final String money) {

        // The method is chosen by the checked radio button's visible text, so the layout labels
        // must read exactly "alipay" or "wepay". Any other text matches neither branch and sends
        // no request.
        RadioButton rbPayMethods = (RadioButton) findViewById(rgPayMethods.getCheckedRadioButtonId());
        final String payMethod = rbPayMethods.getText().toString();
        Log.d("TAG", payMethod);

        RechargeService service = retrofit.create(RechargeService.class);

        if (payMethod.equals("alipay")) {
            doRechargeAlipay(service, money);
        } else if (payMethod.equals("wepay")) {
            doRechargeWePay(service, money);
        }
    }


    protected void doRechargeWePay(RechargeService service, String money) {

        Observable<ApiResponse<String>> call;
        // The request body is a JSON string built with Gson. A volume meter sends RequestType "4"
        // with TotalVol; otherwise it sends RequestType "3" with TotalFee. For example
        // {"RequestType":"3","MeterNo":<meter>,"TotalFee":"50"}, in HashMap order.
        if (readInfo.getPayType() == Constant.PAY_TYPE_BEFORE_AMOUNT) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("RequestType", "4");
            map.put("MeterNo", meterInfo.getMeterNo());
            map.put("TotalVol", money);
            Gson gson = new Gson();
            String content = gson.toJson(map);
            call = service.wxpayRechargeVol(content);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("RequestType", "3");
            map.put("MeterNo", meterInfo.getMeterNo());
            map.put("TotalFee", money);
            Gson gson = new Gson();
            String content = gson.toJson(map);
            call = service.wxpayRecharge(content);
        }

        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<String>())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.apiErrorHandler(RechargeActivity.this, e);
                    }

                    @Override
                    public void onNext(String s) {

                        // The progress dialog is closed whether the prepay data turns out usable
                        // or not.
                        dialogDismiss();

                        // An empty string and a JSON object with no entries are both treated as a
                        // failed order.
                        if (s.isEmpty()) {
                            Utils.showToast("支付失败!");
                        } else {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type
                            // HashMap<String, String> at runtime so Gson knows what to build.
                            HashMap<String, String> hm = gson.fromJson(s, new TypeToken<HashMap<String, String>>() {
                            }.getType());

                            if (hm.size() == 0) {
                                Utils.showToast("支付失败!");
                            } else {
                                // The app id from the response is saved under Constant.KEY_APPID
                                // and registered with the WeChat API before any request is sent;
                                // sendReq expects the app to be registered first.
                                Sp.putString(getApplicationContext(), Constant.KEY_APPID, hm.get("appid"));
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                                msgApi.registerApp(hm.get("appid"));

                                // Without the WeChat app installed no request is made and the user
                                // sees a toast.
                                if (msgApi.isWXAppInstalled()) {

                                    PayReq request = new PayReq();
                                    request.appId = hm.get("appid");
                                    request.partnerId = hm.get("partnerid");
                                    request.prepayId = hm.get("prepayid");
                                    // packageValue is the fixed string the WeChat SDK expects for
                                    // app payments; every other field, including the signature, is
                                    // copied unchanged from the server response.
                                    request.packageValue = "Sign=WXPay";
                                    request.nonceStr = hm.get("noncestr");
                                    request.timeStamp = hm.get("timestamp");
                                    request.sign = hm.get("sign");
                                    // 发起微信支付请求
                                    msgApi.sendReq(request);
                                } else {
                                    Utils.showToast("支付失败, 请确认安装了最新版本的微信!");
                                }
                            }
                        }
                    }
                });
    }


    protected void doRechargeAlipay(RechargeService service, String money) {
        Observable<ApiResponse<AlipayInfo>> call;

        // Alipay uses a volume endpoint or a money endpoint depending on pay type, both keyed by
        // meter number and the text the user typed.
        if (readInfo.getPayType() == Constant.PAY_TYPE_BEFORE_AMOUNT) {
            call = service.alipayRechargeVol(meterInfo.getMeterNo(), money);
        } else {
            call = service.alipayRecharge(meterInfo.getMeterNo(), money);
        }

        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<AlipayInfo>())
                .subscribe(new Subscriber<AlipayInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.apiErrorHandler(RechargeActivity.this, e);
                    }

                    @Override
                    public void onNext(AlipayInfo s) {
                        dialogDismiss();

                        // The server's order string is passed to PayTask unchanged.
                        final String orderInfo = s.getAlipayrequest();
                        orderId = s.getOrderId();
                        // PayTask.pay blocks until the user finishes the Alipay flow, so it runs
                        // on a new thread, and its result string goes back to the main thread
                        // through mHandler. The true argument asks the SDK to show its own loading
                        // view.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                String result = alipay.pay(orderInfo, true);
                                Message msg = new Message();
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
    protected void setupUi() {
        // Runs RechargeActivity$$ViewBinder.bind against this activity, which fills the @Bind
        // fields and attaches the button listener.
        ButterKnife.bind(this);
        setUpToolbar(getString(R.string.recharge));
        setUpBack();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The reading request and the price request below run independently, so their results can
        // arrive in either order.
        meterInfo = new AppData(this).getMeterInfoFromCache();


        new AppData(this).getReadInfo(meterInfo.getMeterNo()).subscribe(new YgSubscriber<ReadInfo>(this) {
            @Override
            public void onNext(ReadInfo info) {
                readInfo = info;
                // The reading's pay type decides the labels. A volume meter shows remaining volume
                // with a cubic-metre unit and relabels the input as a volume; otherwise the
                // layout's own labels stay and the remaining money is shown.
                editTextUsername.setText(meterInfo.getCustomerName());

                if (readInfo.getPayType() == Constant.PAY_TYPE_BEFORE_AMOUNT) {
                    textViewBalance.setText("余量:");
                    editTextBalance.setText(String.format("%s 方", readInfo.getRemainVolume()));
                    textViewTitleMoney.setText("充值量(方):");
                    editTextMoney.setHint("请输入充值量!");
                } else {
                    editTextBalance.setText(String.format("%s", readInfo.getRemainMoney()));
                }
            }
        });

        PriceService priceService = retrofit.create(PriceService.class);
        Observable<ApiResponse<PriceInfo>> apiDataCall = priceService.get(meterInfo.getMeterNo());

        // Fetches the meter's price scheme and fills the price field with GmUtils.priceDescribe's
        // text.
        apiDataCall.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<PriceInfo>())
                .subscribe(new Subscriber<PriceInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.apiErrorHandler(RechargeActivity.this, e);
                    }

                    @Override
                    public void onNext(final PriceInfo data) {
                        String priceStr = GmUtils.priceDescribe(data);
                        // Only the ladder price type shows the question-mark icon; INVISIBLE hides
                        // it but keeps its space, so the row layout does not shift.
                        if (data.getPriceType() == Constant.PRICE_TYPE_LADDER) {
                            imageViewQuestionMark.setVisibility(View.VISIBLE);
                        } else {
                            imageViewQuestionMark.setVisibility(View.INVISIBLE);
                        }

                        imageViewQuestionMark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle b = new Bundle();
                                // The whole PriceInfo is passed as a Serializable under
                                // Constant.KEY_CONTENT for PriceTypeActivity to show the price
                                // breakdown.
                                b.putSerializable(Constant.KEY_CONTENT, data);
                                Utils.startActivity(RechargeActivity.this, PriceTypeActivity.class, false, b);
                            }
                        });

                        editTextRecharge_price.setText(String.format("%s", priceStr));
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing removes the RxBus listener, so a later "wxpay_success" event no longer
        // reaches this finished activity.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
