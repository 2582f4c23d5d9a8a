package com.syrotro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.LoginActivity;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.app.base.BaseApplication;
import com.obbevo.gasmeter.data.Constant;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Shared UI, navigation and network helpers.
 */
public class Utils {

    /**
     * Short toast on the application context.
     */
    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Activity activity, Class<?> cls, boolean finish) {
        startActivity(activity, cls, finish, null);
    }

    /**
     * Starts cls with the given extras (may be null); finishes the caller when finish is true.
     */
    public static void startActivity(Activity activity, Class<?> cls, boolean finish, Bundle extras) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, cls);
        if (extras != null)
            intent.putExtras(extras);
        activity.startActivity(intent);
        if (finish)
            activity.finish();
    }

    /**
     * Forgets the token and the chosen meter, so the next start goes to the login page.
     */
    public static void clearLogin(Context context) {
        Sp.putString(context, Constant.KEY_TOKEN, "");
        Sp.putString(context, Constant.KEY_METER, "");
    }

    /**
     * True when the active network is connected; also records the kind in
     * BaseApplication.networkState.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            BaseApplication.networkState = BaseApplication.NetworkState.No;
            return false;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            BaseApplication.networkState = BaseApplication.NetworkState.Wifi;
        } else {
            BaseApplication.networkState = BaseApplication.NetworkState.CmData;
        }
        return true;
    }

    /**
     * 401: back to login. Anything else: error dialog on a BaseActivity.
     */
    public static void apiErrorHandler(Activity activity, Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            showToast("登录失效,请重新登录!");
            Context context = activity != null ? activity.getApplicationContext() : BaseApplication.getContext();
            clearLogin(context);
            startActivity(activity, LoginActivity.class, true);
            return;
        }
        if (activity instanceof BaseActivity && !activity.isFinishing()) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.dialogDismiss();
            baseActivity.dialogWithText("错误", e.getMessage(), SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * Sets the text of the list's empty view (R.id.empty_text) for the given Constant.TEXT_TYPE_*.
     */
    public static void emptyViewText(Activity activity, int type) {
        if (activity == null)
            return;
        TextView textView = (TextView) activity.findViewById(R.id.empty_text);
        if (textView == null)
            return;
        int resId;
        if (type == Constant.TEXT_TYPE_LOADING) {
            resId = R.string.text_loading;
        } else if (type == Constant.TEXT_TYPE_NO_DATA) {
            resId = R.string.text_no_data;
        } else if (type == Constant.TEXT_TYPE_NO_MORE_DATA) {
            resId = R.string.text_no_more_data;
        } else if (type == Constant.TEXT_TYPE_EMPTY_METER_LIST) {
            resId = R.string.text_empty_meter_list;
        } else {
            return;
        }
        textView.setText(resId);
    }
}
