/*
 * Binds the five views of a MoneyListAdapter.ViewHolder (image, title, sub_title, price and
 * price_tag) by looking each id up in the row view and casting it to the field's type. Every
 * lookup is required, so the money row layout must contain all five ids or binding fails with a
 * message naming the field. unbind sets the same five fields back to null.
 */
package com.obbevo.gasmeter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;

public class MoneyListAdapter$ViewHolder$$ViewBinder<T extends MoneyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'textViewSubTitle'");
    target.textViewSubTitle = finder.castView(view, R.id.sub_title, "field 'textViewSubTitle'");
    view = finder.findRequiredView(source, R.id.price, "field 'textViewPrice'");
    target.textViewPrice = finder.castView(view, R.id.price, "field 'textViewPrice'");
    view = finder.findRequiredView(source, R.id.price_tag, "field 'textViewPriceTag'");
    target.textViewPriceTag = finder.castView(view, R.id.price_tag, "field 'textViewPriceTag'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewSubTitle = null;
    target.textViewPrice = null;
    target.textViewPriceTag = null;
  }
}
