/*
 * Shows the follow menu as a tabbed pager whose pages depend on login state. onCreate builds the
 * titles, three child fragments and the page list. onCreateView hands that same list to a
 * RelatedPagerAdapter, binds the indicator, and trims the list to one page for a logged-out user.
 * Login and logout events then switch between the one-page and three-page sets by refilling the
 * list in place and notifying the adapter. Visibility changes set static flags and are forwarded
 * to every child page.
 */
package cn.v6.sixrooms.hall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.LogoutEvent;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.indicator.MagicIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.ViewPagerHelper;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注menu页面
 */
public class RelatedFragment extends BaseFragment {
    ViewPager viewPager;
    private MagicIndicator indicator;
    private FrameLayout indicatorContainer;
    private HallAttentionFragment attentionFragment;
    private MineRelatedFragment mineRelatedFragment;
    private MineRelatedFragment otherRelatedFragment;
    /**
     * Shared by reference with pagerAdapter. updateFragments clears and refills this same object,
     * so assigning a new list here would leave the adapter showing the old pages.
     */
    private List<Fragment> fragments;
    List<String> titles;
    //isShowIng是否是显示页面
    public static boolean isShowIng = false;
    private EventObserver eventObserver;
    private RelatedPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_related, viewGroup, false);
        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.view_pager);
        indicatorContainer = view.findViewById(R.id.indicator_container);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new NavigatorAdapter(this));
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
        //设置预加载3页
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new RelatedPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));


        // Picks the initial page set. For a logged-out user the list drops to the single follow
        // page before the pager first lays out.
        if (!UserInfoUtils.isLogin()) {
            showLoginView();

        } else {
            showLoggedInView();
        }

        indicatorContainer.setVisibility(UserInfoUtils.isLogin() ? View.VISIBLE : View.GONE);

        return view;
    }

    public static RelatedFragment newInstance() {
        Bundle args = new Bundle();
        RelatedFragment fragment = new RelatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Three titles, one per page of the logged-in set, in the same order that
        // updateFragments(3) adds the pages.
        titles = new ArrayList<>();
        titles.add(ContextHolder.getContext().getString(R.string.hall_my_followed));
        titles.add(ContextHolder.getContext().getString(R.string.hall_my_guard));
        titles.add(ContextHolder.getContext().getString(R.string.hall_my_manage));

        fragments = new ArrayList<>();

        // The children are created once in onCreate and reused by every updateFragments call, so
        // switching login state never recreates them. The two MineRelatedFragment pages differ
        // only in their 0/1 argument.
        attentionFragment = HallAttentionFragment.newInstance();
        mineRelatedFragment = MineRelatedFragment.newInstance(0);
        otherRelatedFragment = MineRelatedFragment.newInstance(1);

        updateFragments(3);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and detached in onDestroy, so login and logout events reach this
        // fragment only within that part of its lifecycle.
        eventObserver = new LoginStateObserver(this);
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    /**
     * Rebuilds the shared list in place. Type 3 gives the follow, mine and other pages, type 1
     * gives only the follow page, and any other value leaves the list empty. Callers must notify
     * pagerAdapter afterwards.
     */
    private void updateFragments(int type) {

        fragments.clear();
        switch (type) {
            case 3:
                fragments.add(attentionFragment);
                fragments.add(mineRelatedFragment);
                fragments.add(otherRelatedFragment);
                break;

            case 1:
                fragments.add(attentionFragment);
                break;

            default:
                break;
        }
    }

    /**
     * Moves to page 0 before shrinking to one page, so the pager is not left on an index past the
     * new count. For example, from page 2 the pager is set to 0, then the count drops from 3 to 1.
     */
    public void showLoginView() {
        indicatorContainer.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        updateFragments(1);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Restores all three pages without changing the current page.
     */
    final void showLoggedInView() {
        indicatorContainer.setVisibility(View.VISIBLE);
        updateFragments(3);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards every visibility-hint change to each child page. The null checks cover hints that
     * arrive before onCreate has created the children.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (null != attentionFragment) {
            attentionFragment.onParentVisibleChanged();
        }

        if (null != mineRelatedFragment) {
            mineRelatedFragment.onParentVisibleChanged();
        }

        if (null != otherRelatedFragment) {
            otherRelatedFragment.onParentVisibleChanged();
        }
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        StatisticValue.isShowAttentionPage = true; //进入关注页
        isShowIng = true;
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        StatisticValue.isShowAttentionPage = false; //离开关注页

        isShowIng = false;
    }
}
