/*
 * Fills a ListItemAdapter.ViewHolder's three views from the row view by id, and clears them again
 * on unbind. Each lookup goes through findRequiredView, so a row layout lacking title, sub_title
 * or image fails here, and the quoted text names the field in that failure message.
 */
package com.obbevo.gasmeter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;

public class ListItemAdapter$ViewHolder$$ViewBinder<T extends ListItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'textViewSubTitle'");
    target.textViewSubTitle = finder.castView(view, R.id.sub_title, "field 'textViewSubTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewSubTitle = null;
    target.imageView = null;
  }
}
