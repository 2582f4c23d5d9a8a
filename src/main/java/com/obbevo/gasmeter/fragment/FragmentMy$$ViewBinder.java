/*
 * Binds FragmentMy's user-name and address TextViews from its layout by id, throwing if either
 * view is absent, and nulls both fields on unbind so the fragment releases them.
 */
package com.obbevo.gasmeter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;

public class FragmentMy$$ViewBinder<T extends FragmentMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'textViewUsername'");
    target.textViewUsername = finder.castView(view, R.id.item_user_name, "field 'textViewUsername'");
    view = finder.findRequiredView(source, R.id.item_user_address, "field 'textViewUserAddress'");
    target.textViewUserAddress = finder.castView(view, R.id.item_user_address, "field 'textViewUserAddress'");
  }

  /**
   * Clears exactly the two fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.textViewUsername = null;
    target.textViewUserAddress = null;
  }
}
