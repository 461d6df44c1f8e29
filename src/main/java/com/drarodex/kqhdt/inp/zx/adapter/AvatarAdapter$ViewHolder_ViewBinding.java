/*
 * Fills the three view fields of an AvatarAdapter row holder and later clears them. The
 * constructor looks up each view by id in the row and casts it to the field's type. unbind drops
 * the holder reference before nulling the fields, so a second call throws instead of running
 * twice.
 */
package com.drarodex.kqhdt.inp.zx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class AvatarAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AvatarAdapter.ViewHolder target;

  @UiThread
  public AvatarAdapter$ViewHolder_ViewBinding(AvatarAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or has the wrong view
    // type, and names the quoted field in its message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_avatar = null;
    target.iv_select = null;
  }
}
