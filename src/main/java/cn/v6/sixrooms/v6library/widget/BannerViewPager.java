/*
 * Extends ViewPager so that swiping can be switched off and each touch it handles notifies a
 * single ScrollListener, which BannerLayout uses to hold back auto-scroll after the user touches
 * the banner.
 */
package cn.v6.sixrooms.v6library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * @title BannerViewPager, 手指滑动时不能自动翻页了
 * 
 */
public class BannerViewPager extends ViewPager {

    private ScrollListener listener;
    private boolean isPagingEnabled = true;

    public interface ScrollListener {
        void Changed();
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.isPagingEnabled) {

            // With paging off this always returns false, so the touch isn't consumed and the
            // listener isn't told.
            return this.isPagingEnabled && super.onTouchEvent(ev);
        }
        if (listener != null) {
            listener.Changed();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts while paging is off, which leaves touches to child views.
        return this.isPagingEnabled && super.onInterceptTouchEvent(ev);

    }

    /**
     * @param l
     */
    public void addScrollListener(ScrollListener l) {
        // Keeps one listener; a later call replaces the earlier one.
        this.listener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    // 是否允许滑动 , true表示允许滑动状态
    public void setPagingEnabled(boolean b) {
        this.isPagingEnabled = b;
    }

    public static interface TouchBannerListener{
        public void onTouchBannerListener(MotionEvent motionEvent);
    }
}
