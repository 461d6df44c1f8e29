/*
 * Fills RecordCallFragment's tab list and pager fields from the inflated layout and clears them
 * again in unbind. Each lookup fails if the id is missing or the view is of another type, and
 * unbind throws on a second call.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class RecordCallFragment_ViewBinding implements Unbinder {
  public RecordCallFragment target;

  @UiThread
  public RecordCallFragment_ViewBinding(RecordCallFragment target, View source) {
    this.target = target;

    target.recyclerview_home_tab = Utils.findRequiredViewAsType(source, R.id.recyclerview_home_tab, "field 'recyclerview_home_tab'", RecyclerView.class);
    target.viewPager_home = Utils.findRequiredViewAsType(source, R.id.viewPager_home, "field 'viewPager_home'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, the fragment's onPageSelected sees no tab list and returns early.
    target.recyclerview_home_tab = null;
    target.viewPager_home = null;
  }
}
