package com.drarodex.kqhdt.inp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

/**
 * Binds SettingFragment's fields and routes its entries to onClick.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  /**
   * Each click target is kept so that unbind can remove its listener; of these, only flProVip is
   * also a field of the fragment.
   */
  public View viewFlProVip;
  public View viewFlEditFastCall;
  public View viewFlInvited;
  public View viewFlScore;
  public View viewFlFeedback;
  public View viewFlAboutUs;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
    target.tv_vip_1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_1, "field 'tv_vip_1'", TextView.class);
    target.tv_vip_2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_2, "field 'tv_vip_2'", TextView.class);
    target.iv_r = Utils.findRequiredViewAsType(source, R.id.iv_r, "field 'iv_r'", ImageView.class);
    // flProVip is both a field and a click target, so it is found once as a View and then cast.
    // castView throws if it is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.flProVip, "field 'flProVip' and method 'onClick'");
    target.flProVip = Utils.castView(view, R.id.flProVip, "field 'flProVip'", FrameLayout.class);
    viewFlProVip = view;
    // All six entries call the same onClick with the clicked view, and the debouncing listener
    // drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click only: this view is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.flEditFastCall, "method 'onClick'");
    viewFlEditFastCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flInvited, "method 'onClick'");
    viewFlInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flScore, "method 'onClick'");
    viewFlScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flFeedback, "method 'onClick'");
    viewFlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAboutUs, "method 'onClick'");
    viewFlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    // Nulled so the fragment holds no views once the bindings are cleared.
    target.iv_point = null;
    target.cl_top = null;
    target.iv_new_update = null;
    target.tv_test = null;
    target.tv_vip_1 = null;
    target.tv_vip_2 = null;
    target.iv_r = null;
    target.flProVip = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listeners.
    viewFlProVip.setOnClickListener(null);
    viewFlProVip = null;
    viewFlEditFastCall.setOnClickListener(null);
    viewFlEditFastCall = null;
    viewFlInvited.setOnClickListener(null);
    viewFlInvited = null;
    viewFlScore.setOnClickListener(null);
    viewFlScore = null;
    viewFlFeedback.setOnClickListener(null);
    viewFlFeedback = null;
    viewFlAboutUs.setOnClickListener(null);
    viewFlAboutUs = null;
  }
}
