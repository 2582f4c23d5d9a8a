/*
 * Binds the activity's webView and viewPager fields to the required views with ids webview and
 * view_pager, casting each to the field's type, and sets both fields back to null on unbind.
 */
package com.obbevo.gasmeter.app.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;

public class UsageActivity$$ViewBinder<T extends UsageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.viewPager = null;
  }
}
