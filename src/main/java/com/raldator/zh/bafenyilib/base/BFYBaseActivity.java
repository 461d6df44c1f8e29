package com.raldator.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of every screen: runs the hooks in order (onPrepareCreate, initBaseView, initAnylayerShow),
 * sets up the status bar and hands permission results to permissionsLinsten.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    /**
     * Set by a screen or adapter right before it asks for a permission; it gets the result.
     */
    public PermissionsListener permissionsLinsten;
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it suits settings that must come first, such as the theme
        // or window features.
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        // Read once here; a later change needs setEnableGesture.
        swipeBackLayout.setEnableGesture(supportsSwipeBack() && isGestureEnabled());
        // Created before initBaseView so that screens can set up the bar there; it is applied
        // below.
        mImmersionBar = ImmersionBar.with(this);
        initBaseView(savedInstanceState);
        // Applied after initBaseView, so the content view and the screen's bar settings are in.
        mImmersionBar.init();
        initAnylayerShow();
    }

    /** Runs before super.onCreate. */
    public abstract void onPrepareCreate();

    /** Sets the content view and sets up the screen. */
    public abstract void initBaseView(Bundle savedInstanceState);

    /** The screen's layout, which initBaseView sets as the content view. */
    public abstract int getBaseLayout();

    /** Runs once the screen is set up, to show its first dialogs. */
    public abstract void initAnylayerShow();

    /** Both this and isGestureEnabled must hold for the swipe-back gesture to start enabled. */
    public boolean supportsSwipeBack() {
        return true;
    }

    public boolean isGestureEnabled() {
        return true;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super still passes the result on to fragments; the listener is an extra receiver.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result reaches the listener whatever its code, so it must check the code itself.
        // It stays set until it is replaced or clears itself.
        if (permissionsLinsten != null) {
            permissionsLinsten.onResult(requestCode, permissions, grantResults);
        }
    }

    public interface PermissionsListener {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Holds whether the swipe-back gesture may close the screen.
     */
    public static class SwipeBackLayout {
        /**
         * Enabled until onCreate sets it from supportsSwipeBack and isGestureEnabled.
         */
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }

        public boolean isEnableGesture() {
            return enableGesture;
        }
    }
}
