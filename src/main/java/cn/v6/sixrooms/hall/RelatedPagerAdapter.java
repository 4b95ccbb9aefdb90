/*
 * Serves pages from a list it holds by reference, so the owner can clear and refill that list and
 * call notifyDataSetChanged to change the page count.
 */
package cn.v6.sixrooms.hall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RelatedPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public RelatedPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
