/*
 * Connects SamsungFragment's fields to the views of its layout and sends taps on the answer,
 * hang-up and in-call hang-up icons to the fragment's onClick; unbind undoes all of it. Each
 * lookup takes an id from the given root and fails if the view is absent or, for typed lookups, of
 * another class. The three clickable views are held here as well as in the fragment, because
 * unbind nulls the fragment's fields first and then uses these copies to remove the listeners.
 * target doubles as the bound flag: unbind clears it and throws when it is already null.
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

public class SamsungFragment_ViewBinding implements Unbinder {
  public SamsungFragment target;

  /**
   * Same view as the fragment's ivSamsungAnswerHungUp, kept here so its listener can still be
   * removed after that fragment field is nulled.
   */
  public View viewSamsungAnswerHungUp;

  public View viewSamsungAnswer;

  public View viewSamsungHungUp;

  @UiThread
  public SamsungFragment_ViewBinding(final SamsungFragment target, View source) {
    this.target = target;

    View view;
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvSamsungCardType, "field 'tvCardType'", TextView.class);
    target.tvChronometer = Utils.findRequiredViewAsType(source, R.id.tvSamsungChronometer, "field 'tvChronometer'", Chronometer.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvSamsungName, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvSamsungNumber, "field 'tvNumber'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivSamsungAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivSamsungMenu = Utils.findRequiredViewAsType(source, R.id.ivSamsungMenu, "field 'ivSamsungMenu'", ImageView.class);
    // One lookup serves both the field and the listener; the message names both uses, so a missing
    // view reports everything that needed it.
    view = Utils.findRequiredView(source, R.id.ivSamsungAnswer, "field 'ivSamsungAnswer' and method 'onClick'");
    target.ivSamsungAnswer = Utils.castView(view, R.id.ivSamsungAnswer, "field 'ivSamsungAnswer'", ImageView.class);
    viewSamsungAnswer = view;
    // Debounced: the tap reaches target.onClick, and further taps in quick succession are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets the same onClick as the answer icon; the fragment tells the three apart by
    // id.
    view = Utils.findRequiredView(source, R.id.ivSamsungAnswerHungUp, "field 'ivSamsungAnswerHungUp' and method 'onClick'");
    target.ivSamsungAnswerHungUp = Utils.castView(view, R.id.ivSamsungAnswerHungUp, "field 'ivSamsungAnswerHungUp'", ImageView.class);
    viewSamsungAnswerHungUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSamsungHungUp, "field 'ivSamsungHungUp' and method 'onClick'");
    target.ivSamsungHungUp = Utils.castView(view, R.id.ivSamsungHungUp, "field 'ivSamsungHungUp'", ImageView.class);
    viewSamsungHungUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnSamsungSendMessage = Utils.findRequiredViewAsType(source, R.id.lnSamsungSendMessage, "field 'lnSamsungSendMessage'", LinearLayout.class);
    target.clSamsung = Utils.findRequiredViewAsType(source, R.id.clSamsung, "field 'clSamsung'", ConstraintLayout.class);
    // The two pulse views are bound as plain View with no cast, because the fragment only animates
    // and hides them.
    target.viewHungUp = Utils.findRequiredView(source, R.id.viewHungUp, "field 'viewHungUp'");
    target.viewAnswer = Utils.findRequiredView(source, R.id.viewAnswer, "field 'viewAnswer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SamsungFragment target = this.target;
    // target is cleared next, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardType = null;
    target.tvChronometer = null;
    target.tvName = null;
    target.tvNumber = null;
    target.ivAvatar = null;
    target.ivSamsungMenu = null;
    target.ivSamsungAnswer = null;
    target.ivSamsungAnswerHungUp = null;
    target.ivSamsungHungUp = null;
    target.lnSamsungSendMessage = null;
    target.clSamsung = null;
    target.viewHungUp = null;
    target.viewAnswer = null;

    // Removing each listener drops the anonymous class that holds the fragment through target.
    viewSamsungAnswer.setOnClickListener(null);
    viewSamsungAnswer = null;
    viewSamsungAnswerHungUp.setOnClickListener(null);
    viewSamsungAnswerHungUp = null;
    viewSamsungHungUp.setOnClickListener(null);
    viewSamsungHungUp = null;
  }
}
