/*
 * Looks up the video view, the go-to-main text and the progress bar in the inflated layout and
 * stores them in the activity's fields; unbind clears all three. Each lookup fails when the layout
 * has no view with that id or the view has a different type.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoActivity_ViewBinding implements Unbinder {
  public VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.tv_go_main = Utils.findRequiredViewAsType(source, R.id.tv_go_main, "field 'tv_go_main'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_go_main = null;
    target.mVideoView = null;
    target.pbProgress = null;
  }
}
