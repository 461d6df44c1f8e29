/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the RecyclerView,
 * moving at a fixed physical speed. Each smoothScrollToPosition call builds a new
 * CenterSmoothScroller, whose two overrides decide where the scroll stops and how fast it goes.
 */
package com.drarodex.kqhdt.inp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

//自定义居中recycleView工具类

public class CenterLayoutManagerT extends LinearLayoutManager {

    public CenterLayoutManagerT(Context context) {
        super(context);
    }

    public CenterLayoutManagerT(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Constructor used when the layout manager is named in XML layout attributes.
     */
    public CenterLayoutManagerT(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The RecyclerView's context supplies the display metrics the scroller uses for its speed.
        LinearSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        // 开始滚动
        startSmoothScroll(smoothScroller);
    }

    /**
     * Centring example: box 0 to 1000 and view 100 to 300 have centres 500 and 200, so dt is 300
     * and the view moves 300 px toward the middle; snapPreference is ignored.
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // 某个child是否从box中偏移的距离
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // 获取整个view的中心点位置与rv 中心点位置的差值
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        // 滚动速度：每像素 100/屏幕dpi 毫秒，即每英寸 100 毫秒
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Example: at 480 dpi this is 100/480, about 0.208 ms per pixel, so a 960 px scroll
            // takes about 200 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
