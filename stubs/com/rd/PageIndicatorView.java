/*
 * Stand-in for PageIndicatorView 1.0.3 (com.romandanylyk:pageindicatorview, not served): a row of
 * count dots, the selected one drawn in the selected colour.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selected;
    private final int unselectedColor = Color.parseColor("#CCCCCC");
    private final int selectedColor = Color.parseColor("#3E7BFA");

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View here, so sizes and colours stay fixed, unlike PageIndicatorView,
     * which reads its piv_ attributes.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        selected = Math.min(selected, Math.max(0, this.count - 1));
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        if (position >= 0 && position < count) {
            selected = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += 2 * radius + gap) {
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
