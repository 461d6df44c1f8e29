/*
 * Stand-in for ParticleSmasher 1.0.1's SmashAnimator (not served): breaks a view into square particles
 * taken from its drawing, hides the view, and animates the particles away (bursting out, or with
 * STYLE_DROP falling), fading them out; the listener hears the start and the end.
 */
package com.fadai.particlesmasher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.Random;

public class SmashAnimator {
    public static final int STYLE_EXPLOSION = 1;
    public static final int STYLE_DROP = 2;

    private static final int CELL = 12;

    private final ParticleSmasher smasher;
    private final View view;
    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int style = STYLE_EXPLOSION;
    private OnAnimatorListener listener;
    private float[] particles;
    private int[] colors;
    private float left, top;

    SmashAnimator(ParticleSmasher smasher, View view) {
        this.smasher = smasher;
        this.view = view;
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateInterpolator(0.6f));
    }

    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    public SmashAnimator addAnimatorListener(OnAnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        capture();
        view.setVisibility(View.INVISIBLE);
        animator.addUpdateListener(a -> smasher.invalidate());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimatorStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                smasher.remove(SmashAnimator.this);
                if (listener != null) {
                    listener.onAnimatorEnd();
                }
            }
        });
        smasher.add(this);
        animator.start();
    }

    /** One particle a CELL square: its start x, y, velocity x, y (in view sizes) and colour. */
    private void capture() {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] at = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(at);
        smasher.getLocationInWindow(base);
        left = at[0] - base[0];
        top = at[1] - base[1];
        int cols = (w + CELL - 1) / CELL;
        int rows = (h + CELL - 1) / CELL;
        particles = new float[cols * rows * 4];
        colors = new int[cols * rows];
        Random random = new Random();
        for (int r = 0, i = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++, i++) {
                float x = c * CELL;
                float y = r * CELL;
                particles[4 * i] = x;
                particles[4 * i + 1] = y;
                if (style == STYLE_DROP) {
                    particles[4 * i + 2] = (random.nextFloat() - 0.5f) * 0.5f;
                    particles[4 * i + 3] = 0.5f + random.nextFloat() * 1.5f;
                } else {
                    particles[4 * i + 2] = (x / w - 0.5f) * 3f + (random.nextFloat() - 0.5f);
                    particles[4 * i + 3] = (y / h - 0.5f) * 4f + (random.nextFloat() - 0.5f);
                }
                colors[i] = bitmap.getPixel(Math.min(w - 1, (int) x + CELL / 2), Math.min(h - 1, (int) y + CELL / 2));
            }
        }
        bitmap.recycle();
    }

    void draw(Canvas canvas) {
        float t = (float) animator.getAnimatedValue();
        int w = view.getWidth();
        int h = view.getHeight();
        float size = CELL * (1f - t * 0.7f);
        for (int i = 0; i < colors.length; i++) {
            int alpha = (int) (((colors[i] >>> 24) & 0xff) * (1f - t));
            if (alpha == 0) {
                continue;
            }
            paint.setColor(colors[i]);
            paint.setAlpha(alpha);
            float x = left + particles[4 * i] + particles[4 * i + 2] * w * t;
            float y = top + particles[4 * i + 1] + particles[4 * i + 3] * h * t;
            canvas.drawRect(x, y, x + size, y + size, paint);
        }
    }

    public abstract static class OnAnimatorListener {
        public void onAnimatorStart() {
        }

        public void onAnimatorEnd() {
        }
    }
}
