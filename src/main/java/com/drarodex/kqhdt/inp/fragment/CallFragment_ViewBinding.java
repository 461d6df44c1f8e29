/*
 * Looks up a CallFragment's views by id in a root view, writes them into the fragment's fields,
 * and routes clicks on four of them to the fragment's single onClick(View), which must tell them
 * apart by the clicked view. The clickable views are also kept in this object, so unbind can
 * detach their listeners after clearing the fragment's fields. Each binding is meant to be unbound
 * once, and a second unbind throws.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;
import com.google.android.material.appbar.AppBarLayout;

public class CallFragment_ViewBinding implements Unbinder {
  public CallFragment target;

  /**
   * Kept so unbind can remove the click listener; the same view also sits in
   * target.tvRecentCallTime until unbind.
   */
  public View tvRecentCallTimeView;

  public View tvPhoneView;

  public View tvWeChatView;

  public View tvCreatePhoneView;

  @UiThread
  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and castView then checks that it
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tvRecentCallTime, "field 'tvRecentCallTime' and method 'onClick'");
    target.tvRecentCallTime = Utils.castView(view, R.id.tvRecentCallTime, "field 'tvRecentCallTime'", TextView.class);
    tvRecentCallTimeView = view;
    // DebouncingOnClickListener drops clicks that arrive before its guard is re-enabled on the
    // main thread, so quick repeat taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerview_tab = Utils.findRequiredViewAsType(source, R.id.recyclerview_tab, "field 'recyclerview_tab'", RecyclerView.class);
    // v_phone and v_weChat are bound as plain View with no type check, so in the layout they may
    // be views of any class.
    target.v_phone = Utils.findRequiredView(source, R.id.v_phone, "field 'v_phone'");
    target.v_weChat = Utils.findRequiredView(source, R.id.v_weChat, "field 'v_weChat'");
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weChat, "field 'tv_weChat' and method 'onClick'");
    target.tv_weChat = Utils.castView(view, R.id.tv_weChat, "field 'tv_weChat'", TextView.class);
    tvWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.iv_people = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'iv_people'", ImageView.class);
    target.iv_swipe = Utils.findRequiredViewAsType(source, R.id.iv_swipe, "field 'iv_swipe'", ImageView.class);
    target.tv_call_z = Utils.findRequiredViewAsType(source, R.id.tv_call_z, "field 'tv_call_z'", TextView.class);
    // tvCreatePhone gets a listener but no fragment field, so tvCreatePhoneView is the only
    // reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.tvCreatePhone, "method 'onClick'");
    tvCreatePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast here rather than touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecentCallTime = null;
    target.viewPager2 = null;
    target.cl_top = null;
    target.appbar = null;
    target.toolbar = null;
    target.viewPager = null;
    target.recyclerview_tab = null;
    target.v_phone = null;
    target.v_weChat = null;
    target.tv_phone = null;
    target.tv_weChat = null;
    target.iv = null;
    target.iv_people = null;
    target.iv_swipe = null;
    target.tv_call_z = null;

    // Listeners must be removed from the saved views themselves, because the fragment fields are
    // already null and tvCreatePhone never had one; dropping them releases the anonymous listeners
    // that capture target.
    tvRecentCallTimeView.setOnClickListener(null);
    tvRecentCallTimeView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvWeChatView.setOnClickListener(null);
    tvWeChatView = null;
    tvCreatePhoneView.setOnClickListener(null);
    tvCreatePhoneView = null;
  }
}
