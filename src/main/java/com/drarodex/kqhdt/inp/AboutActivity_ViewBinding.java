/*
 * Connects AboutActivity to its layout. The constructor looks up each required view in the source
 * view by id and stores it in the activity's fields. It also gives each clickable view a
 * debouncing listener that forwards to target.onClick. The clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners. unbind clears everything and may
 * run only once, after the constructor.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public View viewFlUpdate;
    public View viewIvPageBack;
    public View viewFlCallUs;
    public View viewFlTermsOfUse;
    public View viewFlPrecautions;
    public View viewFlPrivacyPolicy;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
        // flUpdate is both a field and a click target, so it is found once as a plain View and
        // then cast. The description string names both uses for the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.flUpdate, "field 'flUpdate' and method 'onClick'");
        target.flUpdate = Utils.castView(view, R.id.flUpdate, "field 'flUpdate'", FrameLayout.class);
        viewFlUpdate = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive too soon after the
        // previous one, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
        // Views bound only for clicks are never stored on the activity; the binding's own field is
        // the only reference unbind can use to detach the listener.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewIvPageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flCallUs, "method 'onClick'");
        viewFlCallUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flTermsOfUse, "method 'onClick'");
        viewFlTermsOfUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flPrecautions, "method 'onClick'");
        viewFlPrecautions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flPrivacyPolicy, "method 'onClick'");
        viewFlPrivacyPolicy = view;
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
        AboutActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvAppName = null;
        target.flUpdate = null;
        target.iv_point = null;
        target.iv_new_update = null;
        target.csl_main = null;

        // Removing each listener drops the anonymous listener that still holds the activity, then
        // the view reference itself is released.
        viewFlUpdate.setOnClickListener(null);
        viewFlUpdate = null;
        viewIvPageBack.setOnClickListener(null);
        viewIvPageBack = null;
        viewFlCallUs.setOnClickListener(null);
        viewFlCallUs = null;
        viewFlTermsOfUse.setOnClickListener(null);
        viewFlTermsOfUse = null;
        viewFlPrecautions.setOnClickListener(null);
        viewFlPrecautions = null;
        viewFlPrivacyPolicy.setOnClickListener(null);
        viewFlPrivacyPolicy = null;
    }
}
