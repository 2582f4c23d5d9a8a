/*
 * Wires HelpActivity's help_text view into its textView field on bind, and drops that reference on
 * unbind so the activity stops holding the view.
 */
package com.obbevo.gasmeter.app.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obbevo.gasmeter.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.help_text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
