/*
 * Looks up the two views of a module list row by id and stores them on the holder's fields, then
 * sets those fields back to null on unbind. The constructor must run before either field is read.
 * Unbind works only once: a second call throws IllegalStateException because the target reference
 * is already null.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class ModuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ModuleAdapter.ViewHolder target;

  @UiThread
  public ModuleAdapter$ViewHolder_ViewBinding(ModuleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivModule = Utils.findRequiredViewAsType(source, R.id.ivModule, "field 'ivModule'", ImageView.class);
    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tvModuleName, "field 'tvModuleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModule = null;
    target.tvModuleName = null;
  }
}
