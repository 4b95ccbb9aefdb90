/*
 * Draws one pulsing ring. start creates an endlessly repeating one-second animator whose value,
 * from 0 to 1, is stored as fraction and triggers a redraw. onDraw turns that fraction into the
 * ring's size and alpha. stop, and detaching from the window, cancel the animator and clear the
 * ring.
 */
package cn.v6.sixrooms.widgets.phone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speaking ring around a mic seat's head: while started, a ring of the given radius (or of
 * the view's size) widens and fades, again and again.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Zero or less means the ring's full size is half the smaller side of the view.
     */
    private float radius;
    private float fraction;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#FF4081"));
    }

    public void start(float radius) {
        this.radius = radius;
        start();
    }

    public void start() {
        // A running animator is kept, so repeated start calls do not stack animations. A new
        // radius given through start(float) still takes effect at the next draw.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset so the cleared view draws nothing; onDraw also skips drawing once the animator is
        // null.
        fraction = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the endless animator when the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        // Example: with no radius on a 100 by 80 view, max is 40. At fraction 0 the ring has
        // radius 32 and alpha 255; at fraction 0.5 it has radius 36 and alpha 127.
        float max = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f;
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * (0.8f + 0.2f * fraction), paint);
    }
}
