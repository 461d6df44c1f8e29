/*
 * Fills the seven view fields of a HomeAudioAdapter row holder and later releases them. The
 * constructor looks up each view by id in the row and casts it to its field type, and fails when
 * an id is absent from the layout. unbind clears the holder reference before the fields, so a
 * second call throws rather than nulling them again.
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

public class HomeAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeAudioAdapter.ViewHolder target;

  @UiThread
  public HomeAudioAdapter$ViewHolder_ViewBinding(HomeAudioAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    // rtl_play is bound as a RelativeLayout, so the row layout must use that type for this id, or
    // the cast check fails when the row is bound.
    target.rtl_play = Utils.findRequiredViewAsType(source, R.id.rtl_play, "field 'rtl_play'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAudioAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
    target.tv_time = null;
    target.tv_share = null;
    target.tv_weixin = null;
    target.iv_avatar = null;
    target.iv_anim = null;
    target.rtl_play = null;
  }
}
