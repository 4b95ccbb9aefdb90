/*
 * Lets the title bar's listener decide whether the top layout takes a touch event; with no
 * listener set it never takes one.
 */
package cn.v6.sixrooms.ui.view;

import android.view.MotionEvent;

import cn.v6.sixrooms.room.view.InterceptRelativeLayout;

/**
 * The room may take the title bar's touches.
 */
final class InterceptTouchListener implements InterceptRelativeLayout.OnInterceptTouchListener {

    private final RoomTitleView titleView;

    InterceptTouchListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is read on each event, so one set later takes effect at once.
        return titleView.listener != null && titleView.listener.onTopLayoutInterceptTouchEvent(ev);
    }
}
