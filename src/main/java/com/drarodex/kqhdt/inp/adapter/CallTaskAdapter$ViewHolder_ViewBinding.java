/*
 * Wires the seven views of a call-task row into the fields of CallTaskAdapter.ViewHolder and later
 * clears them. The constructor looks up each id under the given root view and casts it, so the row
 * layout must contain every id with a matching view type. unbind releases those references and may
 * run only once per binding.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  public CallTaskAdapter.ViewHolder target;

  @UiThread
  public CallTaskAdapter$ViewHolder_ViewBinding(CallTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing or the
    // view is not of the requested class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    target.ivCallType = Utils.findRequiredViewAsType(source, R.id.ivCallType, "field 'ivCallType'", ImageView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.tvRepeatCall = Utils.findRequiredViewAsType(source, R.id.tvRepeatCall, "field 'tvRepeatCall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallTaskAdapter.ViewHolder target = this.target;
    // A second call finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvPhoneNumber = null;
    target.tvCallTime = null;
    target.ivCallType = null;
    target.clRootView = null;
    target.tvRepeatCall = null;
  }
}
