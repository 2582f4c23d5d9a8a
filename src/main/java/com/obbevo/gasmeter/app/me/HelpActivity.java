/*
 * Shows help text for the cached meter as HTML. On creation it reads the cached meter info and
 * waits for that meter's read info. It then picks a help page by the meter's pay type and asks
 * UtilityService for it, rendering the returned string into textView. Failures loading read info
 * go to the shared API error handler, while failures fetching the page show an error dialog.
 */
package com.obbevo.gasmeter.app.me;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.ReadInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.UtilityService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HelpActivity extends BaseActivity {

    UtilityService service;

    @Bind(R.id.help_text)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);

        setUpToolbar(getString(R.string.help));
        setUpBack();

        // retrofit comes from BaseActivity, and the service must exist before the read-info
        // callback below runs, since that callback uses it.
        service = retrofit.create(UtilityService.class);

        final IndexMeterInfo meterInfo = appData.getMeterInfoFromCache();

        // The readInfo value is not used; this subscription only makes the help request wait until
        // read info for the cached meter number has arrived.
        appData.getReadInfo(meterInfo.getMeterNo()).subscribe(new Action1<ReadInfo>() {
            @Override
            public void call(ReadInfo readInfo) {

                // The prepaid page is the default; only a meter whose pay type equals
                // Constant.PAY_TYPE_AFTER gets the after-pay page.
                String pageName = "gasmeter_prepay.html";
                if (meterInfo.getPayType().intValue() == Constant.PAY_TYPE_AFTER) {
                    pageName = "gasmeter_afterpay.html";
                }

                Observable<ApiResponse<String>> helpCall = service.GetMobileAppHelp(pageName);
                // The request runs on the io scheduler and results are delivered on the main
                // thread, which textView.setText needs.
                helpCall.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new ApiResponseFunc<String>())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                dialogWithText("错误", e.getMessage(), SweetAlertDialog.ERROR_TYPE);
                            }

                            @Override
                            public void onNext(String result) {
                                textView.setText(Html.fromHtml(result));
                            }
                        });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Utils.apiErrorHandler(HelpActivity.this, e);
            }
        });
    }
}
