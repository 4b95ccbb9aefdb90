/* Stand-in for the SlidingMenu library (com.slidingmenu.lib), not served: plain, the activity behind a swipeable menu. */
package com.slidingmenu.lib.app;

import android.view.MotionEvent;

import com.slidingmenu.lib.SlidingMenu;

import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;

public class SlidingActivity extends BaseFragmentActivity {

    private final SlidingMenu mSlidingMenu = new SlidingMenu();
    private float mDownX;

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    /**
     * This stub does nothing here, while the library's SlidingActivity uses this layout as the
     * menu behind the content.
     */
    public void setBehindContentView(int layoutResId) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && mSlidingMenu.onSwipe(event.getX() - mDownX, getWindow().getDecorView().getWidth())) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
