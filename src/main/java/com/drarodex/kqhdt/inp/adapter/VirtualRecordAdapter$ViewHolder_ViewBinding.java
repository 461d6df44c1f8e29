/*
 * Resolves the four views of a record row (title, selection icon, play button and root
 * ConstraintLayout) by id and stores them on the holder. Each lookup goes through
 * findRequiredViewAsType, so a missing id or a view of the wrong class fails at bind time rather
 * than later. Unbind clears all four fields and throws IllegalStateException if called again.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class VirtualRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VirtualRecordAdapter.ViewHolder target;

  @UiThread
  public VirtualRecordAdapter$ViewHolder_ViewBinding(VirtualRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tvRecordTitle, "field 'tvRecordTitle'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordTitle = null;
    target.ivSelect = null;
    target.ivPlayer = null;
    target.rootView = null;
  }
}
