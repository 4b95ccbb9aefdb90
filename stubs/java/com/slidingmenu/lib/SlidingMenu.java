/* Stand-in for the SlidingMenu library (com.slidingmenu.lib), not served: plain, no drawn menu; a swipe right opens it. */
package com.slidingmenu.lib;

public class SlidingMenu {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private int mMode = LEFT;
    private int mTouchModeAbove;
    private OnOpenedListener mOnOpenedListener;

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /**
     * This stub ignores the width; the library's SlidingMenu sets the shadow drawn beside the menu
     * to this width.
     */
    public void setShadowWidth(int width) {
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    /** Opens the menu (as the back key does on its pages). */
    public void showMenu() {
        if (mOnOpenedListener != null) {
            mOnOpenedListener.onOpened();
        }
    }

    /** A swipe of dx pixels across a screen of the given width: far enough to the right opens the menu. */
    public boolean onSwipe(float dx, int screenWidth) {
        if (mMode == LEFT && mTouchModeAbove == TOUCHMODE_FULLSCREEN && dx > screenWidth / 3f) {
            if (mOnOpenedListener != null) {
                mOnOpenedListener.onOpened();
            }
            return true;
        }
        return false;
    }
}
