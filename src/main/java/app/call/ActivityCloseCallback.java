/*
 * Animation listener that keeps a layer tied to a particle-smash animation: when the animation
 * ends, the layer is dismissed.
 */
package app.call;

import com.drarodex.kqhdt.inp.MainActivity;

import per.goweii.anylayer.AnyLayer;
import com.fadai.particlesmasher.SmashAnimator;

/**
 * SmashAnimator.OnAnimatorListener 的实现：动画结束时同时关闭弹层
 */
public class ActivityCloseCallback extends SmashAnimator.OnAnimatorListener {
    public final MainActivity activity;
    public final AnyLayer callback;

    public ActivityCloseCallback(MainActivity activity, AnyLayer callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimatorEnd() {
        super.onAnimatorEnd();
        // Runs after the base end handling, so the layer stays on screen until the animation has
        // finished.
        callback.dismiss();
    }
}
