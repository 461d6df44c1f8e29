/*
 * Stand-in for ViewPagerLayoutManager 2.0.22's ScaleLayoutManager (rouchuan.viewpagerlayoutmanager,
 * not served): lays same-sized items in a horizontal row, the current item centred and drawn at the
 * centre scale, its neighbours itemSpace apart and scaled down towards 1 with their distance from the
 * centre. It scrolls like a pager (with a SnapHelper it settles on an item), optionally endlessly
 * (infinite: the items repeat in both directions), and lays out at most maxVisibleItemCount items.
 */
package com.leochuan;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ScaleLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    private int itemSpace;
    private float centerScale = 1.2f;
    private float moveSpeed = 1f;
    private boolean infinite;
    private int maxVisibleItemCount = -1;
    /** Scroll position in pixels: item i is centred when offset == i * interval. */
    private float offset;
    private int interval;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public ScaleLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setMaxVisibleItemCount(int count) {
        maxVisibleItemCount = count;
        requestLayout();
    }

    /** The adapter position of the item nearest the centre. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0 || interval == 0) {
            return 0;
        }
        return Math.floorMod(Math.round(offset / interval), count);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        int width = getDecoratedMeasuredWidth(scrap);
        recycler.recycleView(scrap);
        interval = Math.max(1, Math.round(width * ((centerScale - 1) / 2 + 1)) + itemSpace);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        offset = clamp(offset);
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int space = getWidth() - getPaddingLeft() - getPaddingRight();
        int center = Math.round(offset / interval);
        int reach = space / 2 / interval + 2;
        if (maxVisibleItemCount > 0) {
            reach = Math.min(reach, maxVisibleItemCount / 2);
        }
        for (int i = center - reach; i <= center + reach; i++) {
            if (!infinite && (i < 0 || i >= count)) {
                continue;
            }
            View child = recycler.getViewForPosition(Math.floorMod(i, count));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            float distance = i * interval - offset;
            int left = getPaddingLeft() + (space - w) / 2 + Math.round(distance);
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            float scale = 1 + (centerScale - 1) * Math.max(0, 1 - Math.abs(distance) / interval);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private float clamp(float value) {
        return infinite ? value : Math.max(0, Math.min(value, (getItemCount() - 1) * (float) interval));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0 || moveSpeed == 0) {
            return 0;
        }
        float target = clamp(offset + dx * moveSpeed);
        int consumed = Math.round((target - offset) / moveSpeed);
        offset = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (interval > 0) {
            float target = (Math.round(offset / interval) + stepsTo(position)) * (float) interval;
            recyclerView.smoothScrollBy(Math.round((target - offset) / moveSpeed), 0);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getItemCount() == 0 || interval == 0) {
            return null;
        }
        return new PointF(Integer.signum(stepsTo(targetPosition)), 0);
    }

    /** Items from the current one to the position, the short way round when infinite. */
    private int stepsTo(int position) {
        int diff = position - getCurrentPosition();
        if (infinite && Math.abs(diff) > getItemCount() / 2) {
            diff -= Integer.signum(diff) * getItemCount();
        }
        return diff;
    }
}
