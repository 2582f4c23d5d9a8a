/*
 * Fills FragmentIndex's eight TextView fields from its inflated layout and clears them again on
 * unbind. bind looks up each id with findRequiredView, which throws if the view is absent, and
 * then casts the view to the field's type; the quoted field names only feed that error message.
 * unbind nulls the same eight fields, so the fragment stops holding its views.
 */
package com.obbevo.gasmeter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;

public class FragmentIndex$$ViewBinder<T extends FragmentIndex> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind; each pair of lines finds one view and
   * stores it in the matching package-private field, so these field names must match
   * FragmentIndex.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'textViewUsername'");
    target.textViewUsername = finder.castView(view, R.id.item_user_name, "field 'textViewUsername'");
    view = finder.findRequiredView(source, R.id.item_user_address, "field 'textViewUserAddress'");
    target.textViewUserAddress = finder.castView(view, R.id.item_user_address, "field 'textViewUserAddress'");
    view = finder.findRequiredView(source, R.id.text_balance, "field 'textBalance'");
    target.textBalance = finder.castView(view, R.id.text_balance, "field 'textBalance'");
    view = finder.findRequiredView(source, R.id.text_month_usage, "field 'textMonthUsage'");
    target.textMonthUsage = finder.castView(view, R.id.text_month_usage, "field 'textMonthUsage'");
    view = finder.findRequiredView(source, R.id.text_battery, "field 'textBattery'");
    target.textBattery = finder.castView(view, R.id.text_battery, "field 'textBattery'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'textStatus'");
    target.textStatus = finder.castView(view, R.id.text_status, "field 'textStatus'");
    view = finder.findRequiredView(source, R.id.title1, "field 'textTitle1'");
    target.textTitle1 = finder.castView(view, R.id.title1, "field 'textTitle1'");
    view = finder.findRequiredView(source, R.id.title2, "field 'textTitle2'");
    target.textTitle2 = finder.castView(view, R.id.title2, "field 'textTitle2'");
  }

  /**
   * Must clear the same fields that bind sets, or the fragment keeps references to views.
   */
  @Override public void unbind(T target) {
    target.textViewUsername = null;
    target.textViewUserAddress = null;
    target.textBalance = null;
    target.textMonthUsage = null;
    target.textBattery = null;
    target.textStatus = null;
    target.textTitle1 = null;
    target.textTitle2 = null;
  }
}
