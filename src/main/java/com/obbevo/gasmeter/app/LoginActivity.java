/*
 * Runs a two-step phone login: a mobile number requests a captcha, then the number and the
 * captcha's hash are exchanged for a token. Both requests go through AuthService, created from the
 * inherited retrofit in onCreate after the views are bound; they run on an IO thread and deliver
 * results on the main thread, where the dialogs, toasts and button countdown happen. A successful
 * login clears the ACache, stores the token in Sp under Constant.KEY_TOKEN, and replaces this
 * screen with MeterListActivity.
 */
package com.obbevo.gasmeter.app;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syrotro.common.Encrypt;
import com.syrotro.utils.ACache;
import com.syrotro.utils.Sp;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseIndexActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.TokenInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.AuthService;
import com.obbevo.gasmeter.utils.CountDownButtonHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户登录
 */
public class LoginActivity extends BaseIndexActivity {

    @Bind(R.id.btn_send_captcha)
    Button btnCaptcha;

    @Bind(R.id.mobile)
    EditText editTextMobile;

    @Bind(R.id.captcha)
    EditText editTextCaptcha;

    AuthService authService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUpToolbar(getString(R.string.login));
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set; the @OnClick handlers are wired in the same call.
        ButterKnife.bind(this);
        // authService is set only here, so both click handlers rely on onCreate having run first.
        authService = retrofit.create(AuthService.class);
    }

    @OnClick(R.id.btn_send_captcha)
    public void sendCaptcha() {
        String mobile = editTextMobile.getText().toString().trim();

        // The input was trimmed, so a number made only of spaces is refused with the same toast as
        // an empty one.
        if (mobile.equals("")) {
            Utils.showToast(getString(R.string.not_allowed_empty_account));
        } else {
            Observable<ApiResponse<Integer>> authInfoCall = authService.customerLoginSetp1(mobile);
            authInfoCall.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ApiResponseFunc<Integer>())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialogDismiss();
                            dialogWithText("错误", e.getMessage(), SweetAlertDialog.ERROR_TYPE);
                        }

                        @Override
                        public void onNext(Integer data) {
                            dialogDismiss();
                            Utils.showToast("验证码发送成功!");

                            // The countdown helper is created only after the server accepts the
                            // request, so a failed send leaves the button as it was.
                            CountDownButtonHelper helper = new CountDownButtonHelper(btnCaptcha, "发验证码", 60, 1);
                            helper.start();
                        }
                    });
        }
    }

    @OnClick(R.id.btn_primary)
    public void doLogin() {

        String mobile = editTextMobile.getText().toString().trim();
        String captcha = editTextCaptcha.getText().toString().trim();

        if (mobile.equals("")) {
            Utils.showToast(getString(R.string.not_allowed_empty_account));
        } else if (captcha.equals("")) {
            Utils.showToast(getString(R.string.not_allowed_empty_captcha));
        } else {

            // The progress dialog opens before the request and is dismissed in both onError and
            // onNext.
            dialogWithText(getString(R.string.logging), "", SweetAlertDialog.PROGRESS_TYPE);

            Observable<ApiResponse<TokenInfo>> authInfoCall =
                    authService.customerLoginSetp2(mobile, Encrypt.toMd5(captcha));

            authInfoCall.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ApiResponseFunc<TokenInfo>())
                    .subscribe(new Subscriber<TokenInfo>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            dialogDismiss();
                            dialogWithText("错误", e.getMessage(), SweetAlertDialog.ERROR_TYPE);
                        }
                        @Override
                        public void onNext(TokenInfo data) {
                            dialogDismiss();

                            //登录成功后写入登录信息
                            ACache mCache = ACache.get(getApplicationContext());
                            // Clearing the cache first drops everything ACache held before the new
                            // token is written.
                            mCache.clear();
                            Sp.putString(getApplicationContext(), Constant.KEY_TOKEN, data.getToken());

                            //转入燃气表列表界面
                            Bundle b = new Bundle();
                            // The bundle marks this launch with KEY_FROM set to KEY_LOGIN for the
                            // started screen.
                            b.putString(Constant.KEY_FROM, Constant.KEY_LOGIN);
                            Utils.startActivity(LoginActivity.this, MeterListActivity.class, true, b);
                        }
                    });
        }
    }

}
