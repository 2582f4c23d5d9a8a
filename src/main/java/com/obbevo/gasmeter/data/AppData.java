/*
 * Helper for meter data: loads reading info from the API as an Observable and reads the stored
 * meter from preferences.
 */
package com.obbevo.gasmeter.data;

import android.content.Context;

import com.google.gson.Gson;
import com.syrotro.utils.ACache;
import com.syrotro.utils.Sp;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.ReadInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.ReadService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppData {

    private Context context;
    private ACache mCache;

    public AppData(Context context) {
        this.context = context;
        mCache = ACache.get(context);
    }


    /**
     * Returns a cold Observable; nothing is sent until it is subscribed. The context given to the
     * constructor must be a BaseActivity, or the cast throws ClassCastException.
     */
    public Observable<ReadInfo> getReadInfo(String meterNo) {
        ReadService readService = ((BaseActivity) context).retrofit.create(ReadService.class);
        Observable<ApiResponse<ReadInfo>> apiDataCall = readService.get(meterNo);
        // Network work runs on io and results arrive on the main thread, after ApiResponseFunc
        // unwraps the ReadInfo.
        Observable<ReadInfo> observable = apiDataCall
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<ReadInfo>());
        return observable;
    }


    /**
     * Returns null when nothing is stored under KEY_METER, since the default is "". Otherwise Gson
     * parses the stored JSON into an IndexMeterInfo.
     */
    public IndexMeterInfo getMeterInfoFromCache() {
        IndexMeterInfo meterInfo = null;
        String strJson = Sp.getString(context, Constant.KEY_METER, "");
        if (!strJson.equals("")) {
            Gson gson = new Gson();
            meterInfo = gson.fromJson(strJson, IndexMeterInfo.class);
        }
        return meterInfo;
    }

}
