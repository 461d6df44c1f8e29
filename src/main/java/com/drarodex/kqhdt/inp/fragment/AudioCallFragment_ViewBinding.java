/*
 * Connects AudioCallFragment's image_recyclerview field to the view with that id under the given
 * root, and clears the field again on unbind.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class AudioCallFragment_ViewBinding implements Unbinder {
  public AudioCallFragment target;

  @UiThread
  public AudioCallFragment_ViewBinding(AudioCallFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RecyclerView.
    target.image_recyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'image_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCallFragment target = this.target;
    // target is nulled before the fields, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_recyclerview = null;
  }
}
