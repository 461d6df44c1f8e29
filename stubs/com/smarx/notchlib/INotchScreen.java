/*
 * Stand-in for NotchScreenTool 0.0.1's INotchScreen (com.github.smarxpan:NotchScreenTool, not served):
 * the callback and result of a notch query.
 */
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo info);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }
}
