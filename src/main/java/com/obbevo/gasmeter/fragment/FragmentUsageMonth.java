/*
 * Screen for the fragment_usage_month layout with no behavior of its own. onCreateView only sets
 * the inherited layout field before delegating, and init only calls the base init.
 */
package com.obbevo.gasmeter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbevo.gasmeter.R;

public class FragmentUsageMonth extends BaseFragment {

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    layout = R.layout.fragment_usage_month;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void init(View rootView) {
    super.init(rootView);
  }
}
