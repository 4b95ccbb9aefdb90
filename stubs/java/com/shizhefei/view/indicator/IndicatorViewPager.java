/* Stand-in for the indicator library (com.shizhefei.view.indicator), not served: plain, joins a tab strip and a ViewPager of fragments. */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

    private final ScrollIndicatorView mIndicatorView;
    private final ViewPager mViewPager;
    private IndicatorFragmentPagerAdapter mAdapter;

    /** A page shown selects its tab; a tab clicked shows its page (see ScrollIndicatorView). */
    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        mIndicatorView = indicatorView;
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorView.setCurrentItem(position);
            }
        });
    }

    public IndicatorFragmentPagerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Tabs and pages are read once here. Unlike the library's adapter, this one has no
     * notifyDataSetChanged, so a changed count reaches neither the tab row nor the pager.
     */
    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter.mPagerAdapter);
        mIndicatorView.setTabs(adapter, mViewPager);
    }

    /** One tab view and one fragment per page. */
    public abstract static class IndicatorFragmentPagerAdapter {

        final PagerAdapter mPagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            mPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }
}
