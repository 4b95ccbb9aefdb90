/*
 * Loads the channel list once the activity exists. The loading view shows until the list arrives,
 * and a no-network state with retry appears on failure. On success it builds one tab per channel
 * and a pager that creates a FeedFragment per channel. Tab clicks only move the pager, and page
 * changes restyle the tabs, so selectTab is the single place that keeps the two in step.
 */
package com.draralio.sdk.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralio.sdk.entity.ChannelList;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.feed.FeedFragment;
import com.draralio.sdk.uibase.ui.BaseFragment;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

/**
 * The channel list as a row of tabs over a pager of channel feeds.
 */
public class ChannelFragment extends BaseFragment {
    private LoadingView mLoadingView;
    private LinearLayout mTabs;
    private ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yl_fragment_channel, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, once getView is set.
        mLoadingView = (LoadingView) getView().findViewById(R.id.loading_view);
        mTabs = (LinearLayout) getView().findViewById(R.id.yl_channel_tabs);
        mPager = (ViewPager) getView().findViewById(R.id.yl_channel_pager);
        // Both swipes and tab clicks reach selectTab through this listener.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadChannels();
            }
        });
        loadChannels();
    }

    private void loadChannels() {
        YLFeedRequest.instance().getChannels(new NSubscriber<ChannelList>() {
            @Override
            public void onNext(ChannelList value) {
                // The response may arrive after the fragment has been detached; views are left
                // alone in that case.
                if (!isAdded()) return;
                mLoadingView.dismiss();
                showChannels(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAdded()) mLoadingView.show(LoadingView.Type.NONET);
            }
        });
    }

    private void showChannels(final ChannelList channels) {
        // Clearing first keeps a retry from adding a second set of tabs.
        mTabs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < channels.size(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.yl_tab_top, mTabs, false);
            tab.setText(channels.get(i).getName());
            // Copied into a final local because the anonymous listener can only capture final
            // values.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab);
        }
        // A child fragment manager ties the feed pages to this fragment. The state adapter
        // destroys pages that leave the offscreen window and saves their state.
        mPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FeedFragment.newInstance(channels.get(position));
            }

            @Override
            public int getCount() {
                return channels.size();
            }
        });
        // Setting an adapter reports no page change, so the first highlight is applied here.
        selectTab(mPager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Exactly one tab ends up selected when position is in range; a position out of range
        // leaves every tab unselected.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.yl_color_3 : R.color.yl_color_9));
        }
    }
}
