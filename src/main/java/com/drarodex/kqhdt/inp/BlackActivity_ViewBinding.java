/*
 * ButterKnife binding for BlackActivity: the constructor fills tvTips and routes clicks on
 * flRootView to onClick through a debouncing listener, and unbind reverses both.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BlackActivity_ViewBinding implements Unbinder {
    public BlackActivity target;

    public View rootView;

    @UiThread
    public BlackActivity_ViewBinding(final BlackActivity target, View source) {
        this.target = target;

        View view;
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flRootView, "method 'onClick'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;

        // Removing the listener stops the detached view from calling back into the activity.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
