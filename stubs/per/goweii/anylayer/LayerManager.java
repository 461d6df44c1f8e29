/*
 * Stand-in for AnyLayer 2.5.0 (com.github.goweii:AnyLayer, not served by the registry): the listener
 * interfaces that AnyLayer 2.x keeps in LayerManager, as far as this app uses them.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    /** Builds the in and out animators of the content or the background. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Called each time the layer is shown, once its views exist. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface OnLayerDismissListener {
        /** The layer starts to close (before its out animation). */
        void onDismissing(AnyLayer anyLayer);

        /** The layer has been removed. */
        void onDismissed(AnyLayer anyLayer);
    }

    public interface OnVisibleChangeListener {
        void onShow(AnyLayer anyLayer);

        void onDismiss(AnyLayer anyLayer);
    }
}
