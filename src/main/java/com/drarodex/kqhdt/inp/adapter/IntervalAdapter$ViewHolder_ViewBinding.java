/*
 * Attaches the single tvInterval view of an interval row to IntervalAdapter.ViewHolder and clears
 * it on unbind, which throws if the binding was already cleared. A missing id, or a view that is
 * not a TextView, fails at construction.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class IntervalAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IntervalAdapter.ViewHolder target;

  @UiThread
  public IntervalAdapter$ViewHolder_ViewBinding(IntervalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvInterval = Utils.findRequiredViewAsType(source, R.id.tvInterval, "field 'tvInterval'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntervalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInterval = null;
  }
}
