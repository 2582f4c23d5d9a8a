/*
 * Binds the image, title and sub_title views of a MeterListViewHolder from its row view, failing
 * through findRequiredView when any id is absent, and casts each to its field's type. unbind nulls
 * the same three fields so the holder keeps no view references.
 */
package com.obbevo.gasmeter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;

public class MeterListAdapter$MeterListViewHolder$$ViewBinder<T extends MeterListAdapter.MeterListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'textViewSubTitle'");
    target.textViewSubTitle = finder.castView(view, R.id.sub_title, "field 'textViewSubTitle'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewSubTitle = null;
  }
}
