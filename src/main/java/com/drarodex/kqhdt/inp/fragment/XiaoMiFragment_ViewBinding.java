/*
 * Fills XiaoMiFragment's view fields from a source view and wires two click handlers, then undoes
 * it all in unbind. The constructor looks up each id in the source view and casts the result to
 * the field's type. A required lookup fails when the id is absent or the view has the wrong type.
 * The hang-up and answer images also get debounced listeners that forward to target.onClick.
 * unbind nulls every field, detaches those two listeners and refuses to run a second time.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarodex.kqhdt.inp.R;

public class XiaoMiFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null here means the bindings are already cleared.
     */
    public XiaoMiFragment target;

    @UiThread
    public XiaoMiFragment_ViewBinding(XiaoMiFragment target, View source) {
        this.target = target;

        View view;
        target.tvMiName = Utils.findRequiredViewAsType(source, R.id.tvMiName, "field 'tvMiName'", TextView.class);
        target.tvMiNumber = Utils.findRequiredViewAsType(source, R.id.tvMiNumber, "field 'tvMiNumber'", TextView.class);
        target.tvMiChronometer = Utils.findRequiredViewAsType(source, R.id.tvMiChronometer, "field 'tvMiChronometer'", Chronometer.class);
        target.ivMiMenu = Utils.findRequiredViewAsType(source, R.id.ivMiMenu, "field 'ivMiMenu'", ImageView.class);
        target.tvMiSpeaker = Utils.findRequiredViewAsType(source, R.id.tvMiSpeaker, "field 'tvMiSpeaker'", TextView.class);
        // The view is also kept in hungUpView so that unbind can still reach it after
        // target.ivMiHungUp has been nulled.
        view = Utils.findRequiredView(source, R.id.ivMiHungUp, "field 'ivMiHungUp' and method 'onClick'");
        target.ivMiHungUp = Utils.castView(view, R.id.ivMiHungUp, "field 'ivMiHungUp'", ImageView.class);
        hungUpView = view;
        // The debouncing listener ignores a repeat click that comes in quick succession, so one
        // tap calls target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the hang-up view: one lookup feeds both the field and answerView, and
        // clicks go to the same target.onClick.
        view = Utils.findRequiredView(source, R.id.ivMiAnswer, "field 'ivMiAnswer' and method 'onClick'");
        target.ivMiAnswer = Utils.castView(view, R.id.ivMiAnswer, "field 'ivMiAnswer'", ImageView.class);
        answerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivMiMessage = Utils.findRequiredViewAsType(source, R.id.ivMiMessage, "field 'ivMiMessage'", ImageView.class);
        target.tvMiKeyboard = Utils.findRequiredViewAsType(source, R.id.tvMiKeyboard, "field 'tvMiKeyboard'", TextView.class);
        target.clXiaoMi = Utils.findRequiredViewAsType(source, R.id.clXiaoMi, "field 'clXiaoMi'", ConstraintLayout.class);
        target.ivTopIndicator = Utils.findRequiredViewAsType(source, R.id.ivTopIndicator, "field 'ivTopIndicator'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local and then nulling this.target makes any later unbind hit the
        // IllegalStateException.
        XiaoMiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMiName = null;
        target.tvMiNumber = null;
        target.tvMiChronometer = null;
        target.ivMiMenu = null;
        target.tvMiSpeaker = null;
        target.ivMiHungUp = null;
        target.ivMiAnswer = null;
        target.ivMiMessage = null;
        target.tvMiKeyboard = null;
        target.clXiaoMi = null;
        target.ivTopIndicator = null;

        // The listeners are detached through the kept views, because the target fields pointing at
        // them are already null.
        hungUpView.setOnClickListener(null);
        hungUpView = null;
        answerView.setOnClickListener(null);
        answerView = null;
    }

    /**
     * These keep the two clickable views so that unbind can remove their listeners.
     */
    public View hungUpView;
    public View answerView;
}
