/*
 * Fills a CreateActivity's view fields from a layout and sends clicks on five views to
 * target.onClick, then undoes both in unbind. The constructor looks up each id under source, casts
 * the view to its field's type, and keeps the five clickable views here so unbind can detach their
 * listeners. unbind works once: it clears target first, so a second call throws.
 */
package com.drarodex.kqhdt.inp.zx;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class CreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; null after unbind, which is how a repeated unbind is
   * detected.
   */
  public CreateActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose.
   */
  public View viewCreate;

  public View viewPaste;

  public View viewClear;

  public View viewBack;

  public View viewPlay;

  @UiThread
  public CreateActivity_ViewBinding(final CreateActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once and then cast, rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tv_create' and method 'onClick'");
    target.tv_create = Utils.castView(view, R.id.tv_create, "field 'tv_create'", TextView.class);
    viewCreate = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after another, before
    // target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paste, "field 'tv_paste' and method 'onClick'");
    target.tv_paste = Utils.castView(view, R.id.tv_paste, "field 'tv_paste'", TextView.class);
    viewPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.tv_text_number = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tv_text_number'", TextView.class);
    target.tv_text_number_two = Utils.findRequiredViewAsType(source, R.id.tv_text_number_two, "field 'tv_text_number_two'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
    target.csl_avatar = Utils.findRequiredViewAsType(source, R.id.csl_avatar, "field 'csl_avatar'", ConstraintLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.recyclerview_audio_type = Utils.findRequiredViewAsType(source, R.id.recyclerview_audio_type, "field 'recyclerview_audio_type'", RecyclerView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    // iv_back and rtl_play are bound only for clicks; the activity gets no field for either.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtl_play, "method 'onClick'");
    viewPlay = view;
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
    CreateActivity target = this.target;
    // Reading and clearing target before anything else makes a second call fail here instead of
    // part way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to the bound views.
    target.tv_create = null;
    target.tv_paste = null;
    target.tv_text_number = null;
    target.tv_text_number_two = null;
    target.tv_clear = null;
    target.edit_input = null;
    target.csl_avatar = null;
    target.iv_avatar = null;
    target.iv_anim = null;
    target.tv_time = null;
    target.recyclerview_audio_type = null;
    target.cl_top = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // the target.
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewPaste.setOnClickListener(null);
    viewPaste = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
