/*
 * Stand-in for NiceImageView 1.0.5 (com.github.SheHuan:NiceImageView, not served): the app uses it
 * only as an ImageView (its corner and border options are never set), so it is one.
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NiceImageView extends AppCompatImageView {
    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
