/*
 * Stand-in for TouchEffects 0.4.1's TouchEffectsManager (not served): the app-wide settings of which
 * view types get which press effect, and the effect for views whose parent is a list.
 */
package com.lky.toucheffectsmodule;

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TouchEffectsManager {
    private static final TouchEffectsManager INSTANCE = new TouchEffectsManager();
    private static final Map<String, TouchEffectsWholeType> VIEW_TYPES = new HashMap<>();
    private static TouchEffectsWholeType wholeType = TouchEffectsWholeType.NONE;
    private static TouchEffectsWholeType listWholeType;

    public static TouchEffectsManager build(TouchEffectsWholeType type) {
        wholeType = type;
        return INSTANCE;
    }

    /** "ALL" stands for every supported type: TextView, Button, ImageView, ImageButton and the layouts. */
    public TouchEffectsManager addViewType(String viewType) {
        if ("ALL".equals(viewType)) {
            for (String type : Arrays.asList("TextView", "Button", "ImageView", "ImageButton", "FrameLayout",
                    "LinearLayout", "RelativeLayout", "androidx.constraintlayout.widget.ConstraintLayout")) {
                VIEW_TYPES.put(type, wholeType);
            }
        } else {
            VIEW_TYPES.put(viewType, wholeType);
        }
        return this;
    }

    public TouchEffectsManager setListWholeType(TouchEffectsWholeType type) {
        listWholeType = type;
        return this;
    }

    public static TouchEffectsWholeType getViewType(String name) {
        return VIEW_TYPES.get(name);
    }

    public static TouchEffectsWholeType getListWholeType() {
        return listWholeType;
    }
}
