/*
 * Binds EditFastCallActivity's layout. The constructor fills three TextView fields on the activity
 * and routes seven views to its onClick, and unbind clears those fields and listeners. It must be
 * constructed after the layout is inflated into source. Each clickable view is kept only in this
 * object, because the activity has no fields for them. After unbind, the object cannot be reused.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * A null target after unbind marks the binding as cleared; the seven view* fields exist only so
 * unbind can remove listeners.
 */
public class EditFastCallActivity_ViewBinding implements Unbinder {
    public EditFastCallActivity target;
    public View viewTvCancel;
    public View viewFlVirtualModel;
    public View viewFlCallRing;
    public View viewFlVirtualRecord;
    public View viewFlRepeatCall;
    public View viewFlFromCall;
    public View viewTvEnsure;

    /**
     * All lookups are required: a missing id makes Utils throw IllegalStateException, quoting the
     * description string, and a view that is not a TextView makes findRequiredViewAsType throw.
     */
    @UiThread
    public EditFastCallActivity_ViewBinding(EditFastCallActivity target, View source) {
        this.target = target;
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvFromCall = Utils.findRequiredViewAsType(source, R.id.tvFromCall, "field 'tvFromCall'", TextView.class);
        target.tvToast = Utils.findRequiredViewAsType(source, R.id.tvToast, "field 'tvToast'", TextView.class);
        // The "method 'onClick'" description has no field part, because these views are never
        // assigned to the activity; only this binding holds them.
        View tvCancel = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        this.viewTvCancel = tvCancel;
        // Every listener captures target and forwards to target.onClick(v), which tells the seven
        // views apart by id. DebouncingOnClickListener suppresses rapid repeat clicks before the
        // activity's own isFastClick check.
        tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View flVirtualModel = Utils.findRequiredView(source, R.id.flVirtualModel, "method 'onClick'");
        this.viewFlVirtualModel = flVirtualModel;
        flVirtualModel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View flCallRing = Utils.findRequiredView(source, R.id.flCallRing, "method 'onClick'");
        this.viewFlCallRing = flCallRing;
        flCallRing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View flVirtualRecord = Utils.findRequiredView(source, R.id.flVirtualRecord, "method 'onClick'");
        this.viewFlVirtualRecord = flVirtualRecord;
        flVirtualRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View flRepeatCall = Utils.findRequiredView(source, R.id.flRepeatCall, "method 'onClick'");
        this.viewFlRepeatCall = flRepeatCall;
        flRepeatCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View flFromCall = Utils.findRequiredView(source, R.id.flFromCall, "method 'onClick'");
        this.viewFlFromCall = flFromCall;
        flFromCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvEnsure is the only id whose click leads to saving. Its binding must stay consistent
        // with the ids listed in the activity's @OnClick annotation.
        View tvEnsure = Utils.findRequiredView(source, R.id.tvEnsure, "method 'onClick'");
        this.viewTvEnsure = tvEnsure;
        tvEnsure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second call throws, because target is checked first. The view* fields are used without
     * null checks, which is valid only after a completed constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditFastCallActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the binding counts as spent even if a later listener removal
        // throws.
        this.target = null;
        target.tvNumber = null;
        target.tvFromCall = null;
        target.tvToast = null;
        this.viewTvCancel.setOnClickListener(null);
        this.viewTvCancel = null;
        this.viewFlVirtualModel.setOnClickListener(null);
        this.viewFlVirtualModel = null;
        this.viewFlCallRing.setOnClickListener(null);
        this.viewFlCallRing = null;
        this.viewFlVirtualRecord.setOnClickListener(null);
        this.viewFlVirtualRecord = null;
        this.viewFlRepeatCall.setOnClickListener(null);
        this.viewFlRepeatCall = null;
        this.viewFlFromCall.setOnClickListener(null);
        this.viewFlFromCall = null;
        this.viewTvEnsure.setOnClickListener(null);
        this.viewTvEnsure = null;
    }
}
