/*
 * Binds NowCallFragment's three contact lists and its scroll container from the inflated layout.
 * unbind clears those fields once, and a second unbind throws.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class NowCallFragment_ViewBinding implements Unbinder {
  public NowCallFragment target;

  @UiThread
  public NowCallFragment_ViewBinding(NowCallFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds another view type. No click listeners
    // are set here, so unbind only has fields to clear.
    target.rv_family = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rv_family'", RecyclerView.class);
    target.rv_boss = Utils.findRequiredViewAsType(source, R.id.rv_boss, "field 'rv_boss'", RecyclerView.class);
    target.rv_friend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'rv_friend'", RecyclerView.class);
    target.sv_now_call = Utils.findRequiredViewAsType(source, R.id.sv_now_call, "field 'sv_now_call'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_family = null;
    target.rv_boss = null;
    target.rv_friend = null;
    target.sv_now_call = null;
  }
}
