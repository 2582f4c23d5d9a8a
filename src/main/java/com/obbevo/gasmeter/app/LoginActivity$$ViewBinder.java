/*
 * Wires LoginActivity's views once its layout is set: it assigns btnCaptcha, editTextMobile and
 * editTextCaptcha by id and attaches click listeners that call sendCaptcha and doLogin. The
 * listeners extend DebouncingOnClickListener, which ignores clicks that follow too closely on the
 * one just handled, so one tap does not fire a handler twice.
 */
package com.obbevo.gasmeter.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbevo.gasmeter.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_send_captcha, "field 'btnCaptcha' and method 'sendCaptcha'");
    target.btnCaptcha = finder.castView(view, R.id.btn_send_captcha, "field 'btnCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.mobile, "field 'editTextMobile'");
    target.editTextMobile = finder.castView(view, R.id.mobile, "field 'editTextMobile'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'editTextCaptcha'");
    target.editTextCaptcha = finder.castView(view, R.id.captcha, "field 'editTextCaptcha'");
    // btn_primary has no field; it is looked up only to receive the doLogin listener.
    view = finder.findRequiredView(source, R.id.btn_primary, "method 'doLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLogin();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnCaptcha = null;
    target.editTextMobile = null;
    target.editTextCaptcha = null;
  }
}
