/*
 * Binds the webview view to NoticeViewActivity's webView field through findRequiredView, which
 * throws if the layout lacks that id, and clears the field again on unbind.
 */
package com.obbevo.gasmeter.app.me;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obbevo.gasmeter.R;

public class NoticeViewActivity$$ViewBinder<T extends NoticeViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
