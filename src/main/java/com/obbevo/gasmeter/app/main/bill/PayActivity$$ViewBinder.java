/*
 * Wires the pay screen's views into a PayActivity instance. bind looks up each required view by id
 * from the source, casts it into the matching field, and puts a click listener on the primary
 * button that calls pay(). unbind clears the same six fields. ButterKnife's findRequiredView
 * throws, quoting the description string, if a view id is absent from the layout.
 */
package com.obbevo.gasmeter.app.main.bill;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.obbevo.gasmeter.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'editTextUsername'");
    target.editTextUsername = finder.castView(view, R.id.username, "field 'editTextUsername'");
    view = finder.findRequiredView(source, R.id.bill, "field 'editTextBill'");
    target.editTextBill = finder.castView(view, R.id.bill, "field 'editTextBill'");
    view = finder.findRequiredView(source, R.id.recharge_item, "field 'editTextRecharge_item'");
    target.editTextRecharge_item = finder.castView(view, R.id.recharge_item, "field 'editTextRecharge_item'");
    view = finder.findRequiredView(source, R.id.money, "field 'editTextMoney'");
    target.editTextMoney = finder.castView(view, R.id.money, "field 'editTextMoney'");
    // One view serves both the field and the click binding. The listener is attached before view
    // is reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.btn_primary, "field 'btnPrimary' and method 'pay'");
    target.btnPrimary = finder.castView(view, R.id.btn_primary, "field 'btnPrimary'");
    // The listener is debounced, so a rapid double tap does not call pay() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_methods, "field 'rgPayMethods'");
    target.rgPayMethods = finder.castView(view, R.id.pay_methods, "field 'rgPayMethods'");
  }

  /**
   * Nulls exactly the fields that bind assigned, dropping the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.editTextUsername = null;
    target.editTextBill = null;
    target.editTextRecharge_item = null;
    target.editTextMoney = null;
    target.btnPrimary = null;
    target.rgPayMethods = null;
  }
}
