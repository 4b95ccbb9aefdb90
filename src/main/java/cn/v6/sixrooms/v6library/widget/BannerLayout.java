/*
 * Composes a banner from a BannerViewPager fed by a looping adapter, a row of dot indicators and a
 * java.util.Timer that auto-advances the pager. The host calls initBannerView with the list, which
 * builds the adapter, places the pager mid-range, draws the dots and starts the timer; onResume
 * and onPause gate auto-scrolling, and onDestroy stops the timer. Timer ticks run on a background
 * thread and only post a message, so the page change itself happens in bannerHandler on the thread
 * that created the view.
 */
package cn.v6.sixrooms.v6library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.v6library.R;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerLayout<T> extends RelativeLayout {

    public BaseBannerAdapter bannerAdapter;
    public BannerViewPager bannerPager;
    private RelativeLayout bannerArea;
    private LinearLayout bannerPointArea;
    private Timer bannerTimer;
    private TimerTask bannerTask;
    private boolean bannerScrollAble = true;
    public List<T> events = new ArrayList<>();
    private static final int BANNERVIEW_AUTO_MSG = 1;
    /**
     * Starts true, so nothing auto-scrolls until onResume is called.
     */
    private boolean bannerPause = true;
    /**
     * Index of the dot currently highlighted; it matches dot 0, which initBannerView marks as
     * current.
     */
    private int position = 0;

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This only reaches an adapter that already exists, and initBannerView builds a new one on
     * each call, so set the listener after initBannerView.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener){
        if(bannerAdapter != null) {
            bannerAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    /**
     * 初始化首页View
     */
    public void initBannerView(List<T> mList) {
        this.events = mList;
        bannerArea.setVisibility(View.VISIBLE);
        initViewPagerScroll();
        bannerPager.setOnPageChangeListener(pagerListener);
        // Any touch on the pager clears bannerScrollAble, which makes the next timer tick skip its
        // advance.
        bannerPager.addScrollListener(new BannerViewPager.ScrollListener() {
            @Override
            public void Changed() {
                bannerScrollAble = false;
            }
        });
        getPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        // Starts near the middle at an index that is a multiple of the list size, so item 0 shows
        // first and the user can still swipe backwards; with 5 items, 32767 % 5 = 2, so the pager
        // opens at 32765, which maps to item 0.
        int startPosition = events.isEmpty() ? 0 : (Short.MAX_VALUE - Short.MAX_VALUE % events.size());//重点！设置中间位置
        bannerPager.setCurrentItem(startPosition);

        bannerPointArea.removeAllViews();
        for (int i = 0; i <events.size(); i++) {
            ImageView image = new ImageView(this.getContext());
            image.setPadding(DensityUtil.dip2px(2), 0, DensityUtil.dip2px(4), 0);
            if (i == 0) {
                image.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
            } else {
                image.setImageResource(R.drawable.rooms_third_banner_feature_point);
            }
            bannerPointArea.addView(image);
        }
        // With one item or none there is nothing to page through, so the dots are hidden and
        // swiping is turned off; the handler also skips auto-scroll in this case.
        if (events.size() <= 1) {
            bannerPointArea.setVisibility(GONE);
            bannerPager.setPagingEnabled(false);
        } else {
            bannerPointArea.setVisibility(VISIBLE);
            bannerPager.setPagingEnabled(true);
        }
        // Only one timer is created, so calling initBannerView again adds no second schedule; once
        // onDestroy clears it, a new one can be made.
        if (bannerTimer == null) {
            bannerTimer = new Timer();
            bannerTask = new TimerTask() {

                @Override
                public void run() {
                    bannerHandler.sendEmptyMessage(BANNERVIEW_AUTO_MSG);
                }
            };
            // The first tick comes after getTimerDelay and each later one after getTimerperiod,
            // both 5000 ms by default.
            bannerTimer.schedule(bannerTask, getTimerDelay(), getTimerperiod());
        }
    }

    public void getPagerAdapter() {
        bannerAdapter = new BannerAdapter<T>(getContext(),
                events);
    }

    /**
     * Returning 0 keeps the pager's own scroller; a subclass returns a non-zero duration to change
     * page-change speed.
     */
    public int getScrollDuration() {
        return 0;
    }

    public int getTimerDelay() {
        return 5000;
    }

    public int getTimerperiod() {
        return 5000;
    }

    private void initViewPagerScroll() {
        int scrollDuration = getScrollDuration();
        if (scrollDuration == 0) {
            return;
        }
        try {
            Field mScroller = null;
            // Replaces ViewPager's private mScroller field by reflection; if that fails, the
            // exceptions are swallowed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(
                    bannerPager.getContext());
            scroller.setmScrollDuration(scrollDuration);

            mScroller.set(bannerPager, scroller);
        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        // The layout must contain views with the ids banner, banner_pager and banner_point_linear,
        // which are looked up next.
        inflate(context, getInflateLayout(), this);

        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); // 继承自RelativeLayout 其中的布局方式才有作用
        bannerArea = findViewById(R.id.banner);
        bannerPager = findViewById(R.id.banner_pager);
        bannerPager.setOffscreenPageLimit(1);
        bannerPointArea = findViewById(R.id.banner_point_linear);
    }

    protected int getInflateLayout() {
        return R.layout.widget_common_banner;
    }

    /**
     * 变换指示器状态
     */
    private void changePointView(int curPosition) {
        // getChildAt returns null for an out-of-range index, so a missing dot leaves the
        // indicators unchanged.
        View previousPointView = bannerPointArea.getChildAt(position);
        View currentPointView = bannerPointArea.getChildAt(curPosition);
        if (previousPointView == null || currentPointView == null) {
            return;
        }
        ImageView previousIndicatorView = (ImageView) previousPointView;
        ImageView currentIndicatorView = (ImageView) currentPointView;
        previousIndicatorView
                .setImageResource(R.drawable.rooms_third_banner_feature_point);
        currentIndicatorView
                .setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
        position = curPosition;
    }

    /**
     * Sets both fields to null so a later initBannerView can start a fresh timer.
     */
    private void cancelTimer() {
        if (bannerTimer != null) {
            bannerTimer.purge();
            bannerTimer.cancel();
            bannerTimer = null;
        }
        if (bannerTask != null) {
            bannerTask.cancel();
            bannerTask = null;
        }
    }

    protected void refreshViewPagerHeight(int curPosition) {
    }

    private Handler bannerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == BANNERVIEW_AUTO_MSG) {
                if (bannerPause) {
                    return;
                }

                if (events.size() <= 1) {
                    return;
                }

                // A touch since the last tick skips this one advance and rearms auto-scroll for
                // the next tick.
                if (!bannerScrollAble) { // 当手指可以滑动banner的时候， 手动滚动Banner，不自动滚动
                    bannerScrollAble = true;
                    return;
                }
                // Moves one page forward with animation; the huge page count means there is no end
                // to wrap around.
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
            }
        }
    };

    private ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageSelected(int position) {
            changePointView(position % events.size());
            refreshViewPagerHeight(position % events.size());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    public void onResume() {
        bannerPause = false;

    }

    public void onPause() {
        bannerPause = true;

    }

    public void onDestroy() {
        this.cancelTimer();
        // Also drops any tick already posted, so none runs after teardown.
        bannerHandler.removeCallbacksAndMessages(null);
    }
}
