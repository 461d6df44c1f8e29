/*
 * Connects an audio-list row holder to the views of its inflated row layout, and later detaches
 * them. The constructor looks up each of the eight child views by id in the source view and stores
 * it in the matching holder field. unbind clears those fields and drops the holder reference.
 * Because of that, unbind can run only once per binding.
 */
package com.drarodex.kqhdt.inp.zx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class MyAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, which marks this binding as
   * cleared.
   */
  public MyAudioAdapter.ViewHolder target;

  @UiThread
  public MyAudioAdapter$ViewHolder_ViewBinding(MyAudioAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    target.rtl_play = Utils.findRequiredViewAsType(source, R.id.rtl_play, "field 'rtl_play'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAudioAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_choose = null;
    target.tv_message = null;
    target.tv_time = null;
    target.tv_share = null;
    target.tv_weixin = null;
    target.iv_avatar = null;
    target.iv_anim = null;
    target.rtl_play = null;
  }
}
