/*
 * Stand-in for NotchScreenTool 0.0.1's NotchScreenManager (not served): lets the window draw into the
 * cutout area and reports the display cutout's rects from the window insets (Android 9+), once the
 * decor view is attached. A screen without a cutout (as on this host) reports no notch.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null
                    ? insets.getDisplayCutout() : null;
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                info.hasNotch = true;
                info.notchRects.addAll(cutout.getBoundingRects());
            }
            callback.onResult(info);
        });
    }
}
