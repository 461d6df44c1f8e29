/*
 * Connects WeixinActivity's views and click handlers to an inflated view tree, and undoes that
 * link. The constructor looks up each required view by id and assigns it to the activity's public
 * fields. It then attaches listeners on the back and play views that both forward to onClick, and
 * keeps those views so unbind can detach them. unbind clears the activity reference first, so a
 * second call throws IllegalStateException, then nulls every field and removes both listeners.
 */
package com.drarodex.kqhdt.inp.zx;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class WeixinActivity_ViewBinding implements Unbinder {
  public WeixinActivity target;

  public View viewIvBack;

  public View viewRtlPlay;

  @UiThread
  public WeixinActivity_ViewBinding(final WeixinActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent from source or the view has another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.tv_audio_change_text = Utils.findRequiredViewAsType(source, R.id.tv_audio_change_text, "field 'tv_audio_change_text'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.iv_anim_weixin = Utils.findRequiredViewAsType(source, R.id.iv_anim_weixin, "field 'iv_anim_weixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtl_play, "method 'onClick'");
    viewRtlPlay = view;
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
    WeixinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_avatar = null;
    target.iv_point = null;
    target.tv_audio_change_text = null;
    target.tv_time = null;
    target.cl_top = null;
    target.iv_anim_weixin = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRtlPlay.setOnClickListener(null);
    viewRtlPlay = null;
  }
}
