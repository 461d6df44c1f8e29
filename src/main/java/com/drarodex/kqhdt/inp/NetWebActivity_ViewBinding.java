/*
 * Binds NetWebActivity's title, progress bar and web container by id. A debounced click on the
 * back view goes to the activity's no-argument onClick, which finishes it. unbind may run once and
 * nulls those fields and detaches the listener.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetWebActivity_ViewBinding implements Unbinder {
  public NetWebActivity target;

  @UiThread
  public NetWebActivity_ViewBinding(NetWebActivity target, View source) {
    this.target = target;

    // The field tvPageTitle is filled from R.id.tvTitle, so the id name and the field name differ
    // here.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvPageTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lnWeb = Utils.findRequiredViewAsType(source, R.id.lnWeb, "field 'lnWeb'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.progressBar = null;
    target.lnWeb = null;

    pageBackView.setOnClickListener(null);
    pageBackView = null;
  }

  public View pageBackView;
}
