/*
 * Stand-in for ParticleSmasher 1.0.1 (com.ifadai:particlesmasher, not served): a transparent view laid
 * over the activity's window that draws the particles of the views being smashed (see SmashAnimator).
 */
package com.fadai.particlesmasher;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ParticleSmasher extends View {
    private final List<SmashAnimator> animators = new ArrayList<>();

    public ParticleSmasher(Activity activity) {
        super(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(this, view);
    }

    void add(SmashAnimator animator) {
        animators.add(animator);
        bringToFront();
        invalidate();
    }

    void remove(SmashAnimator animator) {
        animators.remove(animator);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SmashAnimator animator : animators) {
            animator.draw(canvas);
        }
    }
}
