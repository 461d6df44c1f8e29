/*
 * Stand-in for AnyLayer 2.5.0 (com.github.goweii:AnyLayer, served only by JitPack, not by the registry).
 * Only the members this app calls, under the library's names: a layer added over the activity's content
 * view, with a background colour behind the content, the content's gravity, data binding once the views
 * exist, click routing, in and out animators, and cancelling on a touch outside or on the back key.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class AnyLayer {

    private final Context context;
    private final FrameLayout layerView;
    private final View backgroundView;
    private View contentView;
    private int gravity = -1;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IAnim backgroundAnim;
    private final List<LayerManager.IDataBinder> dataBinders = new ArrayList<>();
    private final List<LayerManager.OnVisibleChangeListener> visibleChangeListeners = new ArrayList<>();
    private final List<LayerManager.OnLayerDismissListener> dismissListeners = new ArrayList<>();
    private final SparseArray<LayerManager.OnLayerClickListener> clickListeners = new SparseArray<>();
    private ViewTreeObserver.OnPreDrawListener startInAnim;
    private Animator runningAnim;
    private boolean dismissing;

    private AnyLayer(Context context) {
        this.context = context;
        layerView = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
                    if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                        dismiss();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        layerView.setFocusable(true);
        layerView.setFocusableInTouchMode(true);
        // Touches that the content does not take stay in the layer; one outside the content cancels it.
        layerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && cancelableOnTouchOutside && !onContent(event)) {
                dismiss();
            }
            return true;
        });
        backgroundView = new View(context);
        layerView.addView(backgroundView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A layer over the window content of the activity that context belongs to. */
    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int contentViewId) {
        if (contentView != null) {
            layerView.removeView(contentView);
        }
        contentView = LayoutInflater.from(context).inflate(contentViewId, layerView, false);
        layerView.addView(contentView);
        for (int i = 0; i < clickListeners.size(); i++) {
            bindClick(clickListeners.keyAt(i));
        }
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer backgroundColorInt(int colorInt) {
        backgroundView.setBackgroundColor(colorInt);
        return this;
    }

    public AnyLayer backgroundColorRes(int colorRes) {
        return backgroundColorInt(ContextCompat.getColor(context, colorRes));
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim contentAnim) {
        this.contentAnim = contentAnim;
        return this;
    }

    public AnyLayer backgroundAnim(LayerManager.IAnim backgroundAnim) {
        this.backgroundAnim = backgroundAnim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener listener) {
        visibleChangeListeners.add(listener);
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        bindClick(viewId);
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int viewId, int... viewIds) {
        onClick(viewId, listener);
        for (int id : viewIds) {
            onClick(id, listener);
        }
        return this;
    }

    /** A click on any of these views dismisses the layer. */
    public AnyLayer onClickToDismiss(int viewId, int... viewIds) {
        return onClick((anyLayer, v) -> anyLayer.dismiss(), viewId, viewIds);
    }

    public <V extends View> V getView(int viewId) {
        return contentView == null ? null : contentView.findViewById(viewId);
    }

    public boolean isShow() {
        return layerView.getParent() != null;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        if (contentView != null) {
            // The given gravity wins; else the layout's own layout_gravity; else the content is centred.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            if (gravity != -1 || params.gravity == -1) {
                params.gravity = gravity != -1 ? gravity : Gravity.CENTER;
            }
        }
        dismissing = false;
        parentOf(context).addView(layerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layerView.requestFocus();
        for (LayerManager.IDataBinder binder : dataBinders) {
            binder.bind(this);
        }
        for (LayerManager.OnVisibleChangeListener listener : visibleChangeListeners) {
            listener.onShow(this);
        }
        // The in animators start once the layer has been laid out, so they know its size.
        startInAnim = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                stopInAnimStart();
                runningAnim = animators(true);
                if (runningAnim != null) {
                    runningAnim.start();
                }
                return true;
            }
        };
        layerView.getViewTreeObserver().addOnPreDrawListener(startInAnim);
    }

    public void dismiss() {
        if (!isShow() || dismissing) {
            return;
        }
        dismissing = true;
        stopInAnimStart();
        if (runningAnim != null) {
            runningAnim.cancel();
        }
        for (LayerManager.OnLayerDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismissing(this);
        }
        runningAnim = animators(false);
        if (runningAnim == null) {
            remove();
            return;
        }
        runningAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        runningAnim.start();
    }

    private void remove() {
        runningAnim = null;
        ViewGroup parent = (ViewGroup) layerView.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(layerView);
        dismissing = false;
        for (LayerManager.OnVisibleChangeListener listener : new ArrayList<>(visibleChangeListeners)) {
            listener.onDismiss(this);
        }
        for (LayerManager.OnLayerDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismissed(this);
        }
    }

    private void stopInAnimStart() {
        if (startInAnim != null) {
            layerView.getViewTreeObserver().removeOnPreDrawListener(startInAnim);
            startInAnim = null;
        }
    }

    /** The content and background animators of one direction, played together; null when there are none. */
    private Animator animators(boolean in) {
        Animator content = contentAnim == null || contentView == null ? null
                : in ? contentAnim.inAnim(contentView) : contentAnim.outAnim(contentView);
        Animator background = backgroundAnim == null ? null
                : in ? backgroundAnim.inAnim(backgroundView) : backgroundAnim.outAnim(backgroundView);
        if (content == null || background == null) {
            return content != null ? content : background;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(content, background);
        return set;
    }

    private void bindClick(int viewId) {
        View view = getView(viewId);
        LayerManager.OnLayerClickListener listener = clickListeners.get(viewId);
        if (view != null && listener != null) {
            view.setOnClickListener(v -> listener.onClick(this, v));
        }
    }

    private boolean onContent(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        Rect hit = new Rect();
        contentView.getHitRect(hit);
        return hit.contains((int) event.getX(), (int) event.getY());
    }

    private static ViewGroup parentOf(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalArgumentException("AnyLayer needs an activity context");
        }
        View content = ((Activity) c).findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) ((Activity) c).getWindow().getDecorView();
    }
}
