/*
 * Changes the account password. doChangePassword runs from the primary button, checks the three
 * fields, then passes the old and new password through Encrypt.toMd5 to
 * AuthService.changePassword. On success the stored login is cleared and LoginActivity opens; on
 * failure the shared API error handler takes over.
 */
package com.obbevo.gasmeter.app.me;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syrotro.common.Encrypt;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.LoginActivity;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.AuthService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordActivity extends BaseActivity {

    @Bind(R.id.password)
    EditText editTextPassword;

    @Bind(R.id.password_new)
    EditText editTextPasswordNew;

    @Bind(R.id.password_confirm)
    EditText editTextPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password);

        // This binding also connects the button to doChangePassword, so no click is handled before
        // it runs.
        ButterKnife.bind(this);

        setUpToolbar(getString(R.string.change_password));
        setUpBack();

    }

    @OnClick(R.id.btn_primary)
    public void doChangePassword() {

        String password = editTextPassword.getText().toString();
        String passwordNew = editTextPasswordNew.getText().toString();
        String passwordConfirm = editTextPasswordConfirm.getText().toString();

        // Checks run in order and stop at the first failure, each showing its own toast: old, new
        // and confirm must be non-empty, then new and confirm must match exactly. Nothing is
        // trimmed, so new "abc" with confirm "abc " fails the match.
        if (password.equals("")) {
            Utils.showToast("原密码不能为空!");
        } else if (passwordNew.equals("")) {
            Utils.showToast("新密码不能为空!");
        } else if (passwordConfirm.equals("")) {
            Utils.showToast("确认密码不能为空!");
        } else if (!passwordNew.equals(passwordConfirm)) {
            Utils.showToast("确认密码不一致!!");
        } else {
            // The progress dialog stays open while the request runs and is closed in onNext.
            dialogWithText("修改密码中...", "", SweetAlertDialog.PROGRESS_TYPE);

            AuthService authService = retrofit.create(AuthService.class);
            // The confirm value is never sent; it serves only the local match check above.
            Observable<ApiResponse<String>> authInfoCall = authService.changePassword(Encrypt.toMd5(password), Encrypt.toMd5(passwordNew));
            authInfoCall.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ApiResponseFunc<String>())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.apiErrorHandler(PasswordActivity.this, e);
                        }

                        @Override
                        public void onNext(String result) {

                            dialogDismiss();
                            Utils.showToast("修改密码成功!");
                            Utils.clearLogin(getApplicationContext());
                            Utils.startActivity(PasswordActivity.this, LoginActivity.class, true);
                        }
                    });
        }
    }
}
