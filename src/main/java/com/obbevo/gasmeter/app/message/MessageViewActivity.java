/*
 * Shows one message inside a bundled HTML page and then reports it to the server as read. The
 * message comes in through the launching intent, is turned into JSON and handed to the page's
 * JavaScript. A Retrofit call then updates its read state in the background. Only failures of that
 * call reach the user, through the shared API error handler.
 */
package com.obbevo.gasmeter.app.message;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.MessageInfo;
import com.obbevo.gasmeter.http.ApiResponse;
import com.obbevo.gasmeter.http.ApiResponseFunc;
import com.obbevo.gasmeter.service.MessageService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageViewActivity extends BaseActivity {

    @Bind(R.id.webview)
    BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupUi, because ButterKnife.bind looks up views that
        // already exist in the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_view);
        setupUi();
    }

    @Override
    protected void setupUi() {
        ButterKnife.bind(this);
        setUpToolbar(getString(R.string.message));
        setUpBack();

        // The sender must put a MessageInfo under KEY_CONTENT. A missing extra leaves this null,
        // and getId below then throws.
        MessageInfo messageInfo = (MessageInfo) getIntent().getSerializableExtra(Constant.KEY_CONTENT);
        Gson gson = new Gson();
        String json = gson.toJson(messageInfo);

        String url = "file:///android_asset/www/message_view.html";
        webView.loadUrl(url);
        // Sends the JSON to the page's "message_view" JavaScript handler; the null callback means
        // any reply is ignored.
        webView.callHandler("message_view", json, null);

        // The retrofit instance is inherited from BaseActivity.
        MessageService service = retrofit.create(MessageService.class);
        Observable<ApiResponse<Boolean>> call = service.setReadState(String.valueOf(messageInfo.getId()), "read");
        // The request runs on the io scheduler and results come back on the main thread.
        // ApiResponseFunc maps ApiResponse<Boolean> to a plain Boolean, and the value itself is
        // never used.
        call
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApiResponseFunc<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Utils.apiErrorHandler(MessageViewActivity.this, e);
                    }
                    @Override
                    public void onNext(Boolean data) {
                    }
                })
        ;
    }
}
