/*
 * Binds the recharge screen's views and its pay button to a RechargeActivity. bind looks up each
 * view by resource id through the Finder, casts it to the field's type and stores it on the
 * target, then wires the primary button to doRecharge. unbind sets the same fields back to null so
 * the target stops holding the views. Each lookup carries a quoted field or method name, which the
 * Finder uses in its error message when that id cannot be found.
 */
package com.obbevo.gasmeter.app.main.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obbevo.gasmeter.R;

/**
 * T may be RechargeActivity or any subclass, because the binder only reads and writes the
 * package-visible fields that RechargeActivity declares.
 */
public class RechargeActivity$$ViewBinder<T extends com.obbevo.gasmeter.app.main.recharge.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent from source, so a
   * layout missing any of these ids fails here, at bind time, and never leaves a field silently
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'editTextUsername'");
    target.editTextUsername = finder.castView(view, R.id.username, "field 'editTextUsername'");
    view = finder.findRequiredView(source, R.id.text_view_balance, "field 'textViewBalance'");
    target.textViewBalance = finder.castView(view, R.id.text_view_balance, "field 'textViewBalance'");
    view = finder.findRequiredView(source, R.id.balance, "field 'editTextBalance'");
    target.editTextBalance = finder.castView(view, R.id.balance, "field 'editTextBalance'");
    view = finder.findRequiredView(source, R.id.title_money, "field 'textViewTitleMoney'");
    target.textViewTitleMoney = finder.castView(view, R.id.title_money, "field 'textViewTitleMoney'");
    view = finder.findRequiredView(source, R.id.recharge_item, "field 'editTextRecharge_item'");
    target.editTextRecharge_item = finder.castView(view, R.id.recharge_item, "field 'editTextRecharge_item'");
    view = finder.findRequiredView(source, R.id.recharge_price, "field 'editTextRecharge_price'");
    target.editTextRecharge_price = finder.castView(view, R.id.recharge_price, "field 'editTextRecharge_price'");
    view = finder.findRequiredView(source, R.id.money, "field 'editTextMoney'");
    target.editTextMoney = finder.castView(view, R.id.money, "field 'editTextMoney'");
    view = finder.findRequiredView(source, R.id.icon_question_mark, "field 'imageViewQuestionMark'");
    target.imageViewQuestionMark = finder.castView(view, R.id.icon_question_mark, "field 'imageViewQuestionMark'");
    view = finder.findRequiredView(source, R.id.pay_methods, "field 'rgPayMethods'");
    target.rgPayMethods = finder.castView(view, R.id.pay_methods, "field 'rgPayMethods'");
    // The button is not kept in a field; it is looked up only so that a listener can be attached,
    // and the description names the method for the error message.
    view = finder.findRequiredView(source, R.id.btn_primary, "method 'doRecharge'");
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a quick double tap calls doRecharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doRecharge();
      }
    });
  }

  /**
   * Only the nine view fields are cleared; the click listener stays attached to the button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.editTextUsername = null;
    target.textViewBalance = null;
    target.editTextBalance = null;
    target.textViewTitleMoney = null;
    target.editTextRecharge_item = null;
    target.editTextRecharge_price = null;
    target.editTextMoney = null;
    target.imageViewQuestionMark = null;
    target.rgPayMethods = null;
  }
}
