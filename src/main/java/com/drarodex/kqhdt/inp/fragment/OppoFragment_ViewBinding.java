/*
 * Binds the views of an OppoFragment layout to the fragment's fields and sends taps on the answer
 * and hang-up icons to the fragment's onClick. unbind later undoes both steps. The constructor
 * looks up each view by id in the given root, and a lookup fails if the view is missing or has the
 * wrong type. The two clickable views are also stored in fields here so unbind can detach their
 * listeners. target acts as the bound flag: unbind clears it, and a second call throws.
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

public class OppoFragment_ViewBinding implements Unbinder {
  public OppoFragment target;

  /**
   * Kept only so unbind can remove the hang-up listener, because the fragment has no field for the
   * hang-up icon.
   */
  public View viewOppoHungUp;

  public View viewOppoAnswer;

  @UiThread
  public OppoFragment_ViewBinding(final OppoFragment target, View source) {
    this.target = target;

    View view;
    target.tvOppoName = Utils.findRequiredViewAsType(source, R.id.tvOppoName, "field 'tvOppoName'", TextView.class);
    target.tvOppoNumber = Utils.findRequiredViewAsType(source, R.id.tvOppoNumber, "field 'tvOppoNumber'", TextView.class);
    target.tvOppoChronometer = Utils.findRequiredViewAsType(source, R.id.tvOppoChronometer, "field 'tvOppoChronometer'", Chronometer.class);
    // One lookup serves both the field and the listener, so the view is found once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.ivOppoAnswer, "field 'ivOppoAnswer' and method 'onClick'");
    target.ivOppoAnswer = Utils.castView(view, R.id.ivOppoAnswer, "field 'ivOppoAnswer'", ImageView.class);
    viewOppoAnswer = view;
    // The debouncing listener passes a tap to target.onClick and ignores further taps that arrive
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivOppoMenu = Utils.findRequiredViewAsType(source, R.id.ivOppoMenu, "field 'ivOppoMenu'", ImageView.class);
    target.lnOppoVoice = Utils.findRequiredViewAsType(source, R.id.lnOppoVoice, "field 'lnOppoVoice'", LinearLayout.class);
    target.clOppo = Utils.findRequiredViewAsType(source, R.id.clOppo, "field 'clOppo'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivOppoHungUp, "method 'onClick'");
    viewOppoHungUp = view;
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
    OppoFragment target = this.target;
    // target is cleared just below, so any second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOppoName = null;
    target.tvOppoNumber = null;
    target.tvOppoChronometer = null;
    target.ivOppoAnswer = null;
    target.ivOppoMenu = null;
    target.lnOppoVoice = null;
    target.clOppo = null;

    // Removing the listeners drops the anonymous classes that still hold the fragment through
    // target.
    viewOppoAnswer.setOnClickListener(null);
    viewOppoAnswer = null;
    viewOppoHungUp.setOnClickListener(null);
    viewOppoHungUp = null;
  }
}
