/*
 * Binds the call screen's eight views into its fields and routes taps on the hang-up and answer
 * layouts to its onClick. Debouncing listeners drop rapid repeat taps. The two clickable views are
 * also kept here so unbind can detach their listeners after clearing the activity's fields.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shehuan.niv.NiceImageView;

public class WeChatActivity_ViewBinding implements Unbinder {
  public WeChatActivity target;

  /**
   * These are kept only for unbind, since the activity's own fields are nulled before the
   * listeners are removed.
   */
  public View hungUpView;

  public View answerView;

  @UiThread
  public WeChatActivity_ViewBinding(final WeChatActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", NiceImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvVoiceState = Utils.findRequiredViewAsType(source, R.id.tvVoiceState, "field 'tvVoiceState'", TextView.class);
    // Found as a plain View first because the same object gets the listener; the cast then checks
    // that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lnHungUp, "field 'lnHungUp' and method 'onClick'");
    target.lnHungUp = Utils.castView(view, R.id.lnHungUp, "field 'lnHungUp'", LinearLayout.class);
    hungUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnAnswer, "field 'lnAnswer' and method 'onClick'");
    target.lnAnswer = Utils.castView(view, R.id.lnAnswer, "field 'lnAnswer'", LinearLayout.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lnMute = Utils.findRequiredViewAsType(source, R.id.lnMute, "field 'lnMute'", LinearLayout.class);
    target.lnSpeaker = Utils.findRequiredViewAsType(source, R.id.lnSpeaker, "field 'lnSpeaker'", LinearLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvVoiceState = null;
    target.lnHungUp = null;
    target.lnAnswer = null;
    target.lnMute = null;
    target.lnSpeaker = null;
    target.chronometer = null;

    // Removing the listeners stops late taps from calling onClick on an activity whose bound views
    // are now null.
    hungUpView.setOnClickListener(null);
    hungUpView = null;
    answerView.setOnClickListener(null);
    answerView = null;
  }
}
