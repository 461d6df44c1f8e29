/*
 * Wires the three views of a ring row (the selection icon, the title and the clickable root frame)
 * onto the holder's fields. Unbind nulls all three so the holder no longer references the row's
 * views. It clears the target reference first, so calling it a second time throws
 * IllegalStateException.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class RingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RingAdapter.ViewHolder target;

  @UiThread
  public RingAdapter$ViewHolder_ViewBinding(RingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.tvRingTitle = Utils.findRequiredViewAsType(source, R.id.tvRingTitle, "field 'tvRingTitle'", TextView.class);
    target.lnRootView = Utils.findRequiredViewAsType(source, R.id.lnRootView, "field 'lnRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvRingTitle = null;
    target.lnRootView = null;
  }
}
