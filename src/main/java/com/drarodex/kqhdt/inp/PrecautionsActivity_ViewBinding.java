package com.drarodex.kqhdt.inp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the back arrow of PrecautionsActivity to its onClick, through a debouncing listener that drops
 * rapid repeat clicks.
 */
public class PrecautionsActivity_ViewBinding implements Unbinder {
    public PrecautionsActivity target;

    /**
     * Kept so that unbind can take the listener off again.
     */
    public View pageBackView;

    @UiThread
    public PrecautionsActivity_ViewBinding(final PrecautionsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no ivPageBack, and names the method in the
        // error.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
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
        PrecautionsActivity target = this.target;
        // Calling unbind more than once throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail the check above.
        this.target = null;


        // Clearing the listener breaks the view's reference back to the activity before the field
        // is dropped.
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
