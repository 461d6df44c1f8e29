/*
 * Binds the single number TextView of a repeat-count row to the holder's tvNumber field and nulls
 * it again on unbind. A second unbind throws IllegalStateException, because the first one clears
 * the target reference.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class RepeatCountAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RepeatCountAdapter.ViewHolder target;

  @UiThread
  public RepeatCountAdapter$ViewHolder_ViewBinding(RepeatCountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatCountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
  }
}
