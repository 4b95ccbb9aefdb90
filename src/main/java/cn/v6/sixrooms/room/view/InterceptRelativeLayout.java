/*
 * A RelativeLayout that lets a pluggable listener decide whether it intercepts touch events. When
 * a listener is set, its answer replaces the default decision, so returning true takes the gesture
 * away from the child views; with no listener the layout behaves like a plain RelativeLayout.
 */
package cn.v6.sixrooms.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可以拦截点击事件的布局类
 */
public class InterceptRelativeLayout extends RelativeLayout {
    private OnInterceptTouchListener touchListener;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Passing null to the setter restores the default interception.
        if (touchListener != null) {
            return touchListener.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public OnInterceptTouchListener getOnInterceptTouchListener() {
        return touchListener;
    }

    public interface OnInterceptTouchListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
