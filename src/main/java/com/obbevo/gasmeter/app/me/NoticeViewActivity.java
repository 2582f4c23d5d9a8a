/*
 * Shows one notice in a bridged web view. The NoticeInfo passed by NoticeActivity is turned into
 * JSON with Gson and handed to the local notice_view page through the notice_view bridge handler.
 */
package com.obbevo.gasmeter.app.me;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.NoticeInfo;

public class NoticeViewActivity extends BaseActivity {

    @Bind(R.id.webview)
    BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_view);

        setupUi();
    }

    @Override
    protected void setupUi() {
        ButterKnife.bind(this);

        setUpToolbar(getString(R.string.notice));
        setUpBack();

        // Reads the extra under the same KEY_CONTENT key that NoticeActivity uses when starting
        // this screen.
        NoticeInfo info = (NoticeInfo)getIntent().getSerializableExtra(Constant.KEY_CONTENT);

        String json = new Gson().toJson(info);

        webView.loadUrl("file:///android_asset/www/notice_view.html");

        webView.callHandler("notice_view", json, null);
    }
}
