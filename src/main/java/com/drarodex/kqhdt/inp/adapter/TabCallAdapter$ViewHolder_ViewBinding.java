/*
 * Finds the tab label and the RelativeLayout that wraps it in a tab row and assigns them to the
 * holder's tv_tab and rtl_main fields. Unbind nulls both and clears the target first, so calling
 * it again throws IllegalStateException.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class TabCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TabCallAdapter.ViewHolder target;

  @UiThread
  public TabCallAdapter$ViewHolder_ViewBinding(TabCallAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab = null;
    target.rtl_main = null;
  }
}
