/*
 * Attaches the three views of a call-time row to CallTimeAdapter.ViewHolder and releases them
 * again. Every id must exist in the row with the stated view type, or construction throws. unbind
 * clears the fields and throws if it runs a second time.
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

public class CallTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CallTimeAdapter.ViewHolder target;

  @UiThread
  public CallTimeAdapter$ViewHolder_ViewBinding(CallTimeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", TextView.class);
    target.ivOneSelect = Utils.findRequiredViewAsType(source, R.id.ivOneSelect, "field 'ivOneSelect'", ImageView.class);
    target.flRootView = Utils.findRequiredViewAsType(source, R.id.flRootView, "field 'flRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallTimeAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeat call fails here rather than touching a
    // holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMinute = null;
    target.ivOneSelect = null;
    target.flRootView = null;
  }
}
