/*
 * Generated ButterKnife binder that finds the required web view by id, casts it into the
 * activity's webView field, and clears that field again on unbind.
 */
package com.obbevo.gasmeter.app.message;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obbevo.gasmeter.R;

public class MessageViewActivity$$ViewBinder<T extends MessageViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    // The field description string is only used in the error raised when the view is missing or
    // has the wrong type.
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
