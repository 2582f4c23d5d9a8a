/*
 * Binds PasswordActivity's three password fields to their views and sets a click listener on
 * btn_primary that calls doChangePassword. Unbind nulls the three fields but leaves the listener
 * on the button.
 */
package com.obbevo.gasmeter.app.me;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbevo.gasmeter.R;

public class PasswordActivity$$ViewBinder<T extends PasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.password, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.password_new, "field 'editTextPasswordNew'");
    target.editTextPasswordNew = finder.castView(view, R.id.password_new, "field 'editTextPasswordNew'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'editTextPasswordConfirm'");
    target.editTextPasswordConfirm = finder.castView(view, R.id.password_confirm, "field 'editTextPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.btn_primary, "method 'doChangePassword'");
    // DebouncingOnClickListener ignores clicks that follow each other too closely, so a rapid
    // double tap runs doChangePassword once rather than sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doChangePassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editTextPassword = null;
    target.editTextPasswordNew = null;
    target.editTextPasswordConfirm = null;
  }
}
