/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view in
 * source and casts it into the matching field of the target. For the five clickable views it
 * attaches a debouncing listener that forwards to target.onClick, and keeps those views in fields
 * here so unbind can detach their listeners. unbind nulls every bound fragment field and clears
 * the listeners, so the fragment's view fields hold views only between construction and unbind.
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public HomeFragment target;

  /**
   * The five click views are held here so unbind can remove their listeners. useImmediatelyView
   * and audioView are bound for clicks only and have no field in HomeFragment.
   */
  public View homeVipView;

  public View vipView;

  public View auditionView;

  public View useImmediatelyView;

  public View audioView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the layout lacks the id. castView
    // throws when the view is not of the given type.
    view = Utils.findRequiredView(source, R.id.iv_home_vip, "field 'iv_home_vip' and method 'onClick'");
    target.iv_home_vip = Utils.castView(view, R.id.iv_home_vip, "field 'iv_home_vip'", ImageView.class);
    homeVipView = view;
    // Clicks that pass the debounce go to HomeFragment.onClick, which applies its own isFastClick
    // check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tv_vip' and method 'onClick'");
    target.tv_vip = Utils.castView(view, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.iv_people = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'iv_people'", ImageView.class);
    target.tv_use_immediately = Utils.findRequiredViewAsType(source, R.id.tv_use_immediately, "field 'tv_use_immediately'", TextView.class);
    target.tv_audio_tips = Utils.findRequiredViewAsType(source, R.id.tv_audio_tips, "field 'tv_audio_tips'", TextView.class);
    target.tv_audio_message = Utils.findRequiredViewAsType(source, R.id.tv_audio_message, "field 'tv_audio_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_audition, "field 'tv_audition' and method 'onClick'");
    target.tv_audition = Utils.castView(view, R.id.tv_audition, "field 'tv_audition'", TextView.class);
    auditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.appbar_home = Utils.findRequiredViewAsType(source, R.id.appbar_home, "field 'appbar_home'", AppBarLayout.class);
    target.toolbar_home = Utils.findRequiredViewAsType(source, R.id.toolbar_home, "field 'toolbar_home'", Toolbar.class);
    target.viewPager_people = Utils.findRequiredViewAsType(source, R.id.viewPager_people, "field 'viewPager_people'", ViewPager.class);
    target.recyclerview_home_tab = Utils.findRequiredViewAsType(source, R.id.recyclerview_home_tab, "field 'recyclerview_home_tab'", RecyclerView.class);
    target.viewPager_home = Utils.findRequiredViewAsType(source, R.id.viewPager_home, "field 'viewPager_home'", ViewPager.class);
    target.iv_swipe_home = Utils.findRequiredViewAsType(source, R.id.iv_swipe_home, "field 'iv_swipe_home'", ImageView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    // Bound for its click only, so the view is not cast and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.rtl_use_immediately, "method 'onClick'");
    useImmediatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "method 'onClick'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Must be called only once: a second call finds target null and throws. Nulling the fragment
   * fields is what the null checks in updateVipVisibility and onPageSelected rely on to see that
   * the views are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_vip = null;
    target.tv_vip = null;
    target.iv_people = null;
    target.tv_use_immediately = null;
    target.tv_audio_tips = null;
    target.tv_audio_message = null;
    target.tv_audition = null;
    target.appbar_home = null;
    target.toolbar_home = null;
    target.viewPager_people = null;
    target.recyclerview_home_tab = null;
    target.viewPager_home = null;
    target.iv_swipe_home = null;
    target.cl_top = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    homeVipView.setOnClickListener(null);
    homeVipView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    auditionView.setOnClickListener(null);
    auditionView = null;
    useImmediatelyView.setOnClickListener(null);
    useImmediatelyView = null;
    audioView.setOnClickListener(null);
    audioView = null;
  }
}
