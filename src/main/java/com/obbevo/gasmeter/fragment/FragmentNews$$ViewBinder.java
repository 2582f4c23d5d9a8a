/*
 * ButterKnife binder for FragmentNews: bind looks up the required frecycler_view in source and
 * fails if it is missing, then casts it to YgRecyclerView into recyclerView; unbind sets that
 * field back to null.
 */
package com.obbevo.gasmeter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.views.YgRecyclerView;

public class FragmentNews$$ViewBinder<T extends FragmentNews> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.frecycler_view, "field 'recyclerView'");
    target.recyclerView = (YgRecyclerView) finder.castView(view, R.id.frecycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
