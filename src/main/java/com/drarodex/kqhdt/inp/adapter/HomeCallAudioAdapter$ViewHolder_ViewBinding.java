/*
 * Connects the seven views of a home audio row to HomeCallAudioAdapter.ViewHolder, looking up each
 * id under the row root and casting it to the declared class. A missing id or a wrong view type
 * makes construction throw with the quoted field name. unbind nulls every field and can run only
 * once.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class HomeCallAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; it is null after unbind.
   */
  public HomeCallAudioAdapter.ViewHolder target;

  @UiThread
  public HomeCallAudioAdapter$ViewHolder_ViewBinding(HomeCallAudioAdapter.ViewHolder target,
      View source) {
    this.target = target;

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
    HomeCallAudioAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a holder that was
    // already released.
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
