/*
 * Sets CallItemFragment's rv_call field from the view with that id under the given root, and nulls
 * the field again on unbind.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class CallItemFragment_ViewBinding implements Unbinder {
  public CallItemFragment target;

  @UiThread
  public CallItemFragment_ViewBinding(CallItemFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_call view or that view is not a RecyclerView.
    target.rv_call = Utils.findRequiredViewAsType(source, R.id.rv_call, "field 'rv_call'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallItemFragment target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_call = null;
  }
}
