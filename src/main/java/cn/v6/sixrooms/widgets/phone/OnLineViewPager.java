/*
 * Decides for each gesture whether the parent may intercept touches. A touch starting within 30 dp
 * of the screen's left edge lets the parent take it, and any other start asks the parent not to
 * intercept. The choice is made at ACTION_DOWN and sent again on move, up and cancel, after which
 * the event goes on to normal ViewPager handling.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.v6.sixrooms.v6library.utils.DensityUtil;

public class OnLineViewPager extends ViewPager {
    /**
     * Set only at ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean isEdgeTouch = false;
    private float downX;

    public OnLineViewPager(Context context) {
        this(context, null);
    }

    public OnLineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 通知父控件不要拦截触摸事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw X is in screen coordinates, so the 30 dp edge is the screen's edge, not the
                // pager's.
                downX = ev.getRawX();
                if (downX < DensityUtil.dip2px(30.0F)) {
                    isEdgeTouch = true;
                    // An edge touch passes false, leaving the parent free to intercept the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(isEdgeTouch ? false : true);
                } else {
                    isEdgeTouch = false;
                    getParent().requestDisallowInterceptTouchEvent(isEdgeTouch ? false : true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isEdgeTouch) {
                    // Both branches send the same value, the negation of isEdgeTouch, so the
                    // request is repeated on every move.
                    getParent().requestDisallowInterceptTouchEvent(isEdgeTouch ? false : true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(isEdgeTouch ? false : true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEdgeTouch) {
                    getParent().requestDisallowInterceptTouchEvent(isEdgeTouch ? false : true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(isEdgeTouch ? false : true);
                }
                break;
            default:
                break;
        }

        // Always forwards the event, so paging still runs whichever way the parent was told.
        return super.dispatchTouchEvent(ev);
    }
}
