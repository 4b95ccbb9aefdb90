/*
 * Feeds a ViewPager from a caller-supplied list of fragments, with optional per-page titles. The
 * list is held by reference and never copied, so callers change pages by editing that list and
 * then calling notifyDataSetChanged. Every page is then rebuilt, because getItemPosition never
 * reports an existing page as stable.
 */
package com.oblefen.nightnews.basic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class V4FragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList;
    private final List<CharSequence> mTitles;

    public V4FragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        this(fragmentManager, fragmentList, null);
    }

    /**
     * Titles may be null; when given, they are read by page position, so the list must be at least
     * as long as the fragment list.
     */
    public V4FragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<CharSequence> titles) {
        super(fragmentManager);
        this.mFragmentList = fragmentList;
        this.mTitles = titles;
    }

    @Override // android.support.v4.app.FragmentStatePagerAdapter
    public Fragment getItem(int i) {
        return this.mFragmentList.get(i);
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return this.mFragmentList.size();
    }

    // POSITION_NONE: always recreate pages on notifyDataSetChanged
    @Override // android.support.v4.view.PagerAdapter
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int i) {
        List<CharSequence> titles = this.mTitles;
        // With no titles the PagerAdapter default is used, which gives no title.
        return titles != null ? titles.get(i) : super.getPageTitle(i);
    }
}
