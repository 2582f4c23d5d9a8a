package com.syrotro.http;

import android.app.Activity;

import com.syrotro.utils.Utils;

import rx.Subscriber;

/**
 * Subscriber for API calls: errors go to Utils.apiErrorHandler, onNext is left to the caller.
 */
public abstract class YgSubscriber<T> extends Subscriber<T> {

    protected Activity activity;

    public YgSubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Utils.apiErrorHandler(activity, e);
    }
}
