/*
 * Fills MyAudioActivity's six view fields from a layout and sends clicks on tv_edit,
 * tv_choose_all, iv_back and tv_delete to target.onClick. The four clickable views are kept here
 * so unbind can detach their listeners after nulling the activity's fields. A second unbind
 * throws, because target is cleared on the first.
 */
package com.drarodex.kqhdt.inp.zx;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class MyAudioActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public MyAudioActivity target;

  /**
   * Kept only so unbind can remove this view's listener, like the other View fields.
   */
  public View viewEdit;

  public View viewChooseAll;

  public View viewBack;

  public View viewDelete;

  @UiThread
  public MyAudioActivity_ViewBinding(final MyAudioActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, with the quoted description in the
    // message.
    target.recyclerview_my_audio = Utils.findRequiredViewAsType(source, R.id.recyclerview_my_audio, "field 'recyclerview_my_audio'", RecyclerView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.rtl_no_data = Utils.findRequiredViewAsType(source, R.id.rtl_no_data, "field 'rtl_no_data'", RelativeLayout.class);
    target.rtl_delete = Utils.findRequiredViewAsType(source, R.id.rtl_delete, "field 'rtl_delete'", RelativeLayout.class);
    // tv_edit is both a field and a click source, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_all, "field 'tv_choose_all' and method 'onClick'");
    target.tv_choose_all = Utils.castView(view, R.id.tv_choose_all, "field 'tv_choose_all'", TextView.class);
    viewChooseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and tv_delete are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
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
    MyAudioActivity target = this.target;
    // target is read and cleared first, so a second call fails here rather than on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview_my_audio = null;
    target.cl_top = null;
    target.rtl_no_data = null;
    target.rtl_delete = null;
    target.tv_edit = null;
    target.tv_choose_all = null;

    // Removing each listener drops the views' references to the listeners, which hold the
    // activity.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewChooseAll.setOnClickListener(null);
    viewChooseAll = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
