/*
 * Connects the create-call screen's layout to a CreateCallActivity by looking up each view by id,
 * storing it in the activity's fields, and sending eleven of them to the activity's single onClick
 * handler. The constructor does all the binding, and it must run after the layout has been
 * inflated into source. unbind reverses it: it clears the activity's view fields and detaches
 * every click listener the constructor set. The view* fields link the two methods: they keep just
 * the clickable views so their listeners can be removed later. Views that are only read or changed
 * in code are not stored here.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity until unbind runs; a null target afterwards marks the binding as spent.
 */
public class CreateCallActivity_ViewBinding implements Unbinder {
    public CreateCallActivity target;
    /**
     * Each view* field keeps one of the eleven clickable views so unbind can detach its listener
     * without another lookup.
     */
    public View viewTvCancel;
    public View viewIvAvatar;
    public View viewFlFromCall;
    public View viewFlCallTime;
    public View viewFlCallRing;
    public View viewFlVirtualModel;
    public View viewFlVirtualRecord;
    public View viewFlRepeatCall;
    public View viewTvCreate;
    public View viewClCallPreview;
    public View viewClRootView;

    /**
     * Every lookup is required. Utils.findRequiredView throws IllegalStateException, quoting the
     * description string, when an id is absent from source, and castView throws when the view is
     * not of the given class. So the layout must contain every id below with a matching type, or
     * construction fails partway through.
     */
    @UiThread
    public CreateCallActivity_ViewBinding(CreateCallActivity target, View source) {
        this.target = target;
        // Clickable views are found as plain Views first because the same reference is needed for
        // the listener and for the view* field; the cast copy goes to the activity.
        View tvCancel = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(tvCancel, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        this.viewTvCancel = tvCancel;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears it. DebouncingOnClickListener suppresses rapid repeat clicks before
        // doClick runs. All eleven listeners call the same target.onClick(v), so that method must
        // branch on v.getId().
        tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler use the one-step findRequiredViewAsType and are not kept in
        // a view* field.
        target.tvCallPreview = Utils.findRequiredViewAsType(source, R.id.tvCallPreview, "field 'tvCallPreview'", TextView.class);
        View ivAvatar = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
        // The avatar must be a CircleImageView in the layout; a plain ImageView there would make
        // castView throw.
        target.ivAvatar = Utils.castView(ivAvatar, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
        this.viewIvAvatar = ivAvatar;
        ivAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.ivEditType = Utils.findRequiredViewAsType(source, R.id.ivEditType, "field 'ivEditType'", ImageView.class);
        target.tvFromCall = Utils.findRequiredViewAsType(source, R.id.tvFromCall, "field 'tvFromCall'", TextView.class);
        target.tvFromCall2 = Utils.findRequiredViewAsType(source, R.id.tvFromCall2, "field 'tvFromCall2'", TextView.class);
        View flFromCall = Utils.findRequiredView(source, R.id.flFromCall, "field 'flFromCall' and method 'onClick'");
        // The row containers use different classes: flFromCall and clCallPreview are
        // ConstraintLayouts, flCallTime is a FrameLayout, and the other fl* rows are
        // LinearLayouts. Changing a tag in the layout requires changing the class passed here to
        // match.
        target.flFromCall = Utils.castView(flFromCall, R.id.flFromCall, "field 'flFromCall'", ConstraintLayout.class);
        this.viewFlFromCall = flFromCall;
        flFromCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
        target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
        View flCallTime = Utils.findRequiredView(source, R.id.flCallTime, "field 'flCallTime' and method 'onClick'");
        target.flCallTime = Utils.castView(flCallTime, R.id.flCallTime, "field 'flCallTime'", FrameLayout.class);
        this.viewFlCallTime = flCallTime;
        flCallTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCallRing = Utils.findRequiredViewAsType(source, R.id.tvCallRing, "field 'tvCallRing'", TextView.class);
        View flCallRing = Utils.findRequiredView(source, R.id.flCallRing, "field 'flCallRing' and method 'onClick'");
        target.flCallRing = Utils.castView(flCallRing, R.id.flCallRing, "field 'flCallRing'", LinearLayout.class);
        this.viewFlCallRing = flCallRing;
        flCallRing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvVirtualModel = Utils.findRequiredViewAsType(source, R.id.tvVirtualModel, "field 'tvVirtualModel'", TextView.class);
        View flVirtualModel = Utils.findRequiredView(source, R.id.flVirtualModel, "field 'flVirtualModel' and method 'onClick'");
        target.flVirtualModel = Utils.castView(flVirtualModel, R.id.flVirtualModel, "field 'flVirtualModel'", LinearLayout.class);
        this.viewFlVirtualModel = flVirtualModel;
        flVirtualModel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRecordUnit = Utils.findRequiredViewAsType(source, R.id.tvRecordUnit, "field 'tvRecordUnit'", TextView.class);
        target.tvVirtualRecord = Utils.findRequiredViewAsType(source, R.id.tvVirtualRecord, "field 'tvVirtualRecord'", TextView.class);
        View flVirtualRecord = Utils.findRequiredView(source, R.id.flVirtualRecord, "field 'flVirtualRecord' and method 'onClick'");
        target.flVirtualRecord = Utils.castView(flVirtualRecord, R.id.flVirtualRecord, "field 'flVirtualRecord'", LinearLayout.class);
        this.viewFlVirtualRecord = flVirtualRecord;
        flVirtualRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRepeatUnit = Utils.findRequiredViewAsType(source, R.id.tvRepeatUnit, "field 'tvRepeatUnit'", TextView.class);
        target.tvRepeatCall = Utils.findRequiredViewAsType(source, R.id.tvRepeatCall, "field 'tvRepeatCall'", TextView.class);
        View flRepeatCall = Utils.findRequiredView(source, R.id.flRepeatCall, "field 'flRepeatCall' and method 'onClick'");
        target.flRepeatCall = Utils.castView(flRepeatCall, R.id.flRepeatCall, "field 'flRepeatCall'", LinearLayout.class);
        this.viewFlRepeatCall = flRepeatCall;
        flRepeatCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tvCreate = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate' and method 'onClick'");
        target.tvCreate = Utils.castView(tvCreate, R.id.tvCreate, "field 'tvCreate'", TextView.class);
        this.viewTvCreate = tvCreate;
        tvCreate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View clCallPreview = Utils.findRequiredView(source, R.id.clCallPreview, "field 'clCallPreview' and method 'onClick'");
        target.clCallPreview = Utils.castView(clCallPreview, R.id.clCallPreview, "field 'clCallPreview'", ConstraintLayout.class);
        this.viewClCallPreview = clCallPreview;
        clCallPreview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCreateGuide = Utils.findRequiredViewAsType(source, R.id.tvCreateGuide, "field 'tvCreateGuide'", TextView.class);
        target.ivCreateGuideTip = Utils.findRequiredViewAsType(source, R.id.ivCreateGuideTip, "field 'ivCreateGuideTip'", ImageView.class);
        target.ivGuideEdit = Utils.findRequiredViewAsType(source, R.id.ivGuideEdit, "field 'ivGuideEdit'", ImageView.class);
        target.ivGuideEditTip = Utils.findRequiredViewAsType(source, R.id.ivGuideEditTip, "field 'ivGuideEditTip'", ImageView.class);
        // clRootView also forwards clicks. Taps that no clickable child consumes reach onClick
        // with clRootView's id.
        View clRootView = Utils.findRequiredView(source, R.id.clRootView, "field 'clRootView' and method 'onClick'");
        target.clRootView = Utils.castView(clRootView, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
        this.viewClRootView = clRootView;
        clRootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvToast = Utils.findRequiredViewAsType(source, R.id.tvToast, "field 'tvToast'", TextView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
        // cl_t and cl_top get no listener, so unbind only nulls them on the activity.
        target.cl_t = Utils.findRequiredViewAsType(source, R.id.cl_t, "field 'cl_t'", ConstraintLayout.class);
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    }

    /**
     * Calling unbind a second time throws, because target is checked before anything is cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateCallActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields, so the binding counts as cleared even if a later
        // line throws.
        this.target = null;
        target.tvCancel = null;
        target.tvCallPreview = null;
        target.ivAvatar = null;
        target.tvNumber = null;
        target.ivEditType = null;
        target.tvFromCall = null;
        target.tvFromCall2 = null;
        target.flFromCall = null;
        target.ivIndicator = null;
        target.tvCallTime = null;
        target.flCallTime = null;
        target.tvCallRing = null;
        target.flCallRing = null;
        target.tvVirtualModel = null;
        target.flVirtualModel = null;
        target.tvRecordUnit = null;
        target.tvVirtualRecord = null;
        target.flVirtualRecord = null;
        target.tvRepeatUnit = null;
        target.tvRepeatCall = null;
        target.flRepeatCall = null;
        target.tvCreate = null;
        target.clCallPreview = null;
        target.tvCreateGuide = null;
        target.ivCreateGuideTip = null;
        target.ivGuideEdit = null;
        target.ivGuideEditTip = null;
        target.clRootView = null;
        target.tvToast = null;
        target.ivCamera = null;
        target.cl_t = null;
        target.cl_top = null;
        // Detaching each listener drops the captured reference to the activity. The view* fields
        // are used without null checks, which holds because the constructor sets all eleven before
        // it returns.
        this.viewTvCancel.setOnClickListener(null);
        this.viewTvCancel = null;
        this.viewIvAvatar.setOnClickListener(null);
        this.viewIvAvatar = null;
        this.viewFlFromCall.setOnClickListener(null);
        this.viewFlFromCall = null;
        this.viewFlCallTime.setOnClickListener(null);
        this.viewFlCallTime = null;
        this.viewFlCallRing.setOnClickListener(null);
        this.viewFlCallRing = null;
        this.viewFlVirtualModel.setOnClickListener(null);
        this.viewFlVirtualModel = null;
        this.viewFlVirtualRecord.setOnClickListener(null);
        this.viewFlVirtualRecord = null;
        this.viewFlRepeatCall.setOnClickListener(null);
        this.viewFlRepeatCall = null;
        this.viewTvCreate.setOnClickListener(null);
        this.viewTvCreate = null;
        this.viewClCallPreview.setOnClickListener(null);
        this.viewClCallPreview = null;
        this.viewClRootView.setOnClickListener(null);
        this.viewClRootView = null;
    }
}
