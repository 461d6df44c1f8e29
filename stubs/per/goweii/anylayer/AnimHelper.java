/*
 * Stand-in for AnyLayer 2.5.0 (com.github.goweii:AnyLayer, not served by the registry): the animators
 * of its AnimHelper that this app uses.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public final class AnimHelper {

    private static final float ZOOM_FROM = 0.618F;

    private AnimHelper() {
    }

    public static Animator createAlphaInAnim(View target) {
        return decelerate(ObjectAnimator.ofFloat(target, View.ALPHA, 0F, 1F));
    }

    public static Animator createAlphaOutAnim(View target) {
        return decelerate(ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0F));
    }

    /** Grows from the centre while fading in. */
    public static Animator createZoomAlphaInAnim(View target) {
        centrePivot(target);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0F, 1F),
                ObjectAnimator.ofFloat(target, View.SCALE_X, ZOOM_FROM, 1F),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, ZOOM_FROM, 1F));
        return decelerate(set);
    }

    /** Shrinks towards the centre while fading out. */
    public static Animator createZoomAlphaOutAnim(View target) {
        centrePivot(target);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0F),
                ObjectAnimator.ofFloat(target, View.SCALE_X, target.getScaleX(), ZOOM_FROM),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, target.getScaleY(), ZOOM_FROM));
        return decelerate(set);
    }

    /** Slides up from below the bottom edge of the parent. */
    public static Animator createBottomInAnim(View target) {
        return decelerate(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, belowParent(target), 0F));
    }

    /** Slides down past the bottom edge of the parent. */
    public static Animator createBottomOutAnim(View target) {
        return decelerate(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), belowParent(target)));
    }

    private static float belowParent(View target) {
        if (target.getParent() instanceof ViewGroup) {
            return ((ViewGroup) target.getParent()).getHeight() - target.getTop();
        }
        return target.getHeight();
    }

    private static void centrePivot(View target) {
        target.setPivotX(target.getWidth() / 2F);
        target.setPivotY(target.getHeight() / 2F);
    }

    private static Animator decelerate(Animator animator) {
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }
}
