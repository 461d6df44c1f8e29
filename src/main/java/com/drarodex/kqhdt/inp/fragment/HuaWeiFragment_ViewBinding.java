/*
 * Connects a HuaWeiFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and wires the answer and hang-up buttons to the
 * fragment's onClick; unbind later clears all of it. It is built with the fragment's root view,
 * and unbind may run only once.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class HuaWeiFragment_ViewBinding implements Unbinder {
  public HuaWeiFragment target;

  public View answerView;

  public View hangUpView;

  @UiThread
  public HuaWeiFragment_ViewBinding(final HuaWeiFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or holds a view of another type, so
    // the layout must contain every bound view.
    target.clHuaWei = Utils.findRequiredViewAsType(source, R.id.clHuaWei, "field 'clHuaWei'", ConstraintLayout.class);
    target.tvHuaName = Utils.findRequiredViewAsType(source, R.id.tvHuaName, "field 'tvHuaName'", TextView.class);
    target.tvHuaNumber = Utils.findRequiredViewAsType(source, R.id.tvHuaNumber, "field 'tvHuaNumber'", TextView.class);
    target.tvHuaChinaMobile = Utils.findRequiredViewAsType(source, R.id.tvHuaChinaMobile, "field 'tvHuaChinaMobile'", TextView.class);
    target.tvHuaChronometer = Utils.findRequiredViewAsType(source, R.id.tvHuaChronometer, "field 'tvHuaChronometer'", Chronometer.class);
    target.ivPhoneMenu = Utils.findRequiredViewAsType(source, R.id.ivPhoneMenu, "field 'ivPhoneMenu'", ImageView.class);
    View view;
    // The answer button is both a field and a click target, so one lookup serves both. It is kept
    // in answerView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivHuaAnswer, "field 'ivHuaAnswer' and method 'onClick'");
    target.ivHuaAnswer = Utils.castView(view, R.id.ivHuaAnswer, "field 'ivHuaAnswer'", ImageView.class);
    answerView = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHuaSpeaker = Utils.findRequiredViewAsType(source, R.id.ivHuaSpeaker, "field 'ivHuaSpeaker'", ImageView.class);
    target.lnMessage = Utils.findRequiredViewAsType(source, R.id.lnMessage, "field 'lnMessage'", LinearLayout.class);
    target.ivHuaMenu = Utils.findRequiredViewAsType(source, R.id.ivHuaMenu, "field 'ivHuaMenu'", ImageView.class);
    // The hang-up button has a click handler but no fragment field, so only hangUpView keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ivHuaHungUp, "method 'onClick'");
    hangUpView = view;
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
    HuaWeiFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clHuaWei = null;
    target.tvHuaName = null;
    target.tvHuaNumber = null;
    target.tvHuaChinaMobile = null;
    target.tvHuaChronometer = null;
    target.ivPhoneMenu = null;
    target.ivHuaAnswer = null;
    target.ivHuaSpeaker = null;
    target.lnMessage = null;
    target.ivHuaMenu = null;

    // The listeners are removed so the views no longer hold a reference back to the fragment.
    answerView.setOnClickListener(null);
    answerView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
  }
}
