/*
 * Retrofit callback that turns HTTP status codes into toasts and records in a public flag whether
 * the response counted as a success.
 */
package com.obbevo.gasmeter.callback;

import com.syrotro.utils.Sp;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.app.LoginActivity;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.app.base.BaseApplication;
import com.obbevo.gasmeter.data.Constant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback<T> {
    /**
     * Becomes true only for codes below 500 other than 401 and 403. It is never reset, so an
     * instance should serve a single call.
     */
    public boolean isSuccess = false;

    BaseActivity baseActivity;

    public ApiCallback(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Checked in this order: 500 and above, then 401, then 403. Any other code, such as 404 or
        // 200, falls through to success.
        if (response.code() >= 500) {
            Utils.showToast("服务器错误,请联系开发商!");
        } else if (response.code() == 401) {
            Utils.showToast("登录失效,请重新登录!");
            //清除登录时存入的token值
            Sp.putString(BaseApplication.getContext(), Constant.KEY_TOKEN, "");
            Utils.startActivity(baseActivity, LoginActivity.class, true);
        } else if (response.code() == 403) {
            Utils.showToast("没有权限!");
        } else {
            isSuccess = true;
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Utils.showToast("网络连接错误!请重试!");
    }
}
