/*
 * Looks up GuideActivity's six views from source and stores them in the activity's fields; unbind
 * nulls them again. Because it sets no listeners, unbind only clears fields.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
    public GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;
        // The view with id viewPaper is stored in the viewPager field; a missing id or
        // non-ViewPager type makes Utils throw IllegalStateException.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPaper, "field 'viewPager'", ViewPager.class);
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    }

    /**
     * Throws on a second call; target is nulled before the activity's fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.ll_1 = null;
        target.ll_2 = null;
        target.ll_3 = null;
        target.tv_go = null;
        target.cl_top = null;
    }
}
