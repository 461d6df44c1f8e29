/*
 * Stand-in for TouchEffects 0.4.1's TouchEffectsFactory (not served): installs a view factory on the
 * activity's LayoutInflater (before AppCompat's, which it hands creation to) that gives the inflated
 * views of the configured types their press effect: with SCALE a clickable view shrinks while pressed.
 * A view whose parent is a list takes the list's effect instead.
 */
package com.lky.toucheffectsmodule.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lky.toucheffectsmodule.TouchEffectsManager;
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

public class TouchEffectsFactory {

    public static void initTouchEffects(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater.getFactory() != null) {
            return;
        }
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                TouchEffectsWholeType type = TouchEffectsManager.getViewType(name);
                if (parent instanceof RecyclerView || parent instanceof AbsListView) {
                    type = TouchEffectsManager.getListWholeType();
                }
                View view = activity instanceof AppCompatActivity
                        ? ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs) : null;
                if (view == null && type == TouchEffectsWholeType.SCALE) {
                    try {
                        view = LayoutInflater.from(context).createView(context, name,
                                name.contains(".") ? null : "android.widget.", attrs);
                    } catch (ClassNotFoundException e) {
                        return null;
                    }
                }
                if (view != null && type == TouchEffectsWholeType.SCALE) {
                    scaleOnPress(view);
                }
                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void scaleOnPress(View view) {
        view.setOnTouchListener((v, event) -> {
            if (!v.isClickable()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
            return false;
        });
    }
}
