/*
 * Shows the live hall's menu categories as swipeable pages with a scrolling title strip, plus a
 * button that opens a category dialog. Once the view exists, the fragment uses the config held in
 * V6Coop if present, or asks ConfigInfoPresenter for it, and getData receives the result. getData
 * fills mTypes, puts a "关注" (attention) tab first, finds the starting page and the host tab, then
 * builds the pager and the navigator. mTypes is shared by the pager adapter, the title strip, the
 * page listener and the dialog callbacks, so its order fixes which page each title and dialog
 * entry opens.
 */
package cn.v6.sixrooms.hall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.HostsTypeDialog1;
import cn.v6.sixrooms.hall.IMSearchActivity;
import cn.v6.sixrooms.hall.MenuHelper;
import cn.v6.sixrooms.hall.MineActivity;
import cn.v6.sixrooms.hall.adapter.AnchorTagAdapter.OnSelectHostsTypeListener;
import cn.v6.sixrooms.hall.adapter.SixRoomsPagerAdapter;
import cn.v6.sixrooms.hall.presenter.ConfigInfoPresenter;
import cn.v6.sixrooms.interfaces.V6Viewable;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.ConfigInfoBean;
import cn.v6.sixrooms.v6library.bean.LiveMenuBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticManager;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.StatusBarColorCompat;
import cn.v6.sixrooms.widgets.phone.indicator.MagicIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.ViewPagerHelper;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.CommonNavigator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门Fragment,可左右滑动，含下面页签
 *
 */
public class PopularFragment extends BaseFragment implements OnClickListener, V6Viewable {

    /**
     * Bundle keys written by newInstance and read back in onActivityCreated.
     */
    private static final String SUPPORT_FULL_SCREEN = "support_full_screen";
    private static final String TITLEBAR_HEIGHT = "titlebar_height";
    /**
     * Handed to HostsTypeDialog1 when the category dialog is built.
     */
    private int mTitleBarHeight;//标题栏高度

    ViewPager mViewPager;
    List<LiveMenuBean> mTypes = new ArrayList<LiveMenuBean>();
    // 默认显示的Index
    private int mDefaultIndex = 0;
    /**
     * Stays -1 until getData runs; it becomes mTypes.size() when no tab has type "default", so it
     * matches no real page.
     */
    int mHostTypeIndex = -1;
    /**
     * A new dialog is built on each category click; the callbacks read this field, which is
     * assigned before show() is called.
     */
    HostsTypeDialog1 mTypePopupDialog;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;

    /**
     * Builds the fragment with its options in arguments, so onActivityCreated can read them with
     * getArguments().
     */
    public static PopularFragment newInstance(boolean supportFullScreen, int titlebarHeight) {
        PopularFragment fragment = new PopularFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SUPPORT_FULL_SCREEN, supportFullScreen);
        bundle.putInt(TITLEBAR_HEIGHT, titlebarHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is null when no view was created, and every lookup below needs it.
        if (getView() == null) {
            return;
        }
        ImageView backIv = (ImageView) getView().findViewById(R.id.backIv);
        FrameLayout categoryFl = (FrameLayout) getView().findViewById(R.id.categoryFl);
        backIv.setOnClickListener(this);
        categoryFl.setOnClickListener(this);
        magicIndicator = (MagicIndicator) getView().findViewById(R.id.indicator);
        // The back button is hidden, and the indicator gets width 0 with weight 1, so it fills the
        // row's leftover space after a 15dp left margin.
        backIv.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = DensityUtil.dip2px(15);
        params.weight = 1;
        magicIndicator.setLayoutParams(params);
        mViewPager = (ViewPager) getView().findViewById(R.id.viewPager);

        // Assumes the fragment was built by newInstance, since getArguments() is used without a
        // null check; a missing height falls back to 0.
        boolean supportFullScreen = getArguments().getBoolean(SUPPORT_FULL_SCREEN);
        mTitleBarHeight = getArguments().getInt(TITLEBAR_HEIGHT, 0);
        // 全屏添加一个状态栏占位空间
        if (supportFullScreen && Build.VERSION.SDK_INT >= 19) {
            View statusSpaceView = getView().findViewById(R.id.status_space);
            LinearLayout.LayoutParams statusSpaceLp = (LinearLayout.LayoutParams) statusSpaceView.getLayoutParams();
            // The spacer's top margin equals the status bar height, which pushes the content below
            // the status bar on API 19+.
            statusSpaceLp.topMargin = StatusBarColorCompat.getStatusBarHeight();
            statusSpaceView.setLayoutParams(statusSpaceLp);
        }

        // Config already held in V6Coop is used at once; otherwise the presenter gets this
        // fragment as its V6Viewable to receive the result.
        if (V6Coop.mConfigInfoBean != null) {
            getData(V6Coop.mConfigInfoBean);
        } else {
            new ConfigInfoPresenter(this).getHosts();
        }
    }

    /**
     * 数据设置
     */
    private void initMenuAdapter() {
        SixRoomsPagerAdapter pagerAdapter = new SixRoomsPagerAdapter(getChildFragmentManager(), mTypes);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards the lookup, since position is used as an index into mTypes.
                if (mTypes == null || mTypes.size() <= 0) {
                    return;
                }
                // Logs the type of the page just selected, whether it was reached by swipe or by
                // tap.
                StatiscProxy.homeClickStatistic(mTypes.get(position).getType());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // 通过反射在设置适配器前指定初始页
        try {
            // Writing mCurItem before setAdapter makes the first layout open at mDefaultIndex and
            // not at page 0. If the field is missing or can't be set, only the two caught
            // exceptions are printed, and the pager starts at page 0.
            Field field = mViewPager.getClass().getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.set(mViewPager, mDefaultIndex);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mViewPager.setAdapter(pagerAdapter);
        navigator = new CommonNavigator(getActivity());
        // A pivot of 0.5 scrolls the strip so the selected title sits toward its middle.
        navigator.setScrollPivotX(.5f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The strip has one title per entry in mTypes, in the same order as the pager's
                // pages.
                return mTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fa3e3e"));
                simplePagerTitleView.setText(mTypes.get(index).getTitle());
                simplePagerTitleView.setTextSize(14);
                // Padding is given in raw pixels, unlike the dp-based sizes of the indicator.
                simplePagerTitleView.setPadding(26, 0, 26, 0);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        // A tap on the host tab also reloads that page's type data, even when it
                        // is already showing.
                        if (index == mHostTypeIndex) {
                            Fragment fragment = ((SixRoomsPagerAdapter) mViewPager.getAdapter()).getItem(mHostTypeIndex);
                            if (fragment instanceof HostsFragment) {
                                ((HostsFragment) fragment).loadTypeData();
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(24));
                indicator.setLineHeight(DensityUtil.dip2px(2.5f));
                indicator.setRoundRadius(DensityUtil.dip2px(2f));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(10));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Setting mCurItem by reflection fires no page-change event, so the indicator is told of
        // the first page here, before bind keeps it in step with later swipes.
        magicIndicator.onPageSelected(mDefaultIndex);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_fragment_hot, container, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            // Only reachable if backIv is shown, since onActivityCreated hides it.
            getActivity().finish();
        } else if (v.getId() == R.id.categoryFl) {
            mTypePopupDialog = new HostsTypeDialog1(getActivity(), new OnSelectHostsTypeListener() {
                @Override
                public void OnSelect(String hostType, int position) {
                    // The flag is set for every dialog selection, before the entry is handled.
                    StatisticValue.CLICKMORE = true;
                    if (mTypePopupDialog.isShowing()) {
                        mTypePopupDialog.dismiss();
                    }
                    String mine = getResources().getString(R.string.mine);
                    String search = getResources().getString(R.string.search);
                    // The search and mine entries use their localized label as their type, so the
                    // label is compared to tell them apart from real tabs.
                    if (mine.equals(hostType)) {
                        if (UserInfoUtils.isLogin()) {
                            startActivity(new Intent(getActivity(), MineActivity.class));
                        } else {
                            HandleErrorUtils.showLoginDialog(getActivity());
                        }
                        StatiscProxy.liveHallMeClick();
                    } else if (search.equals(hostType)) {
                        // A quick second tap inside the double-click window is ignored, so only
                        // one search screen opens.
                        if (!FastDoubleClickUtil.isFastDoubleClick()) {
                            Intent intent = new Intent(getActivity(), IMSearchActivity.class);
                            startActivity(intent);
                            StatiscProxy.liveHallSearchClick();
                        }
                    } else {
                        // moreBeans starts with mTypes in the same order, so a real tab's position
                        // in the dialog equals its pager page.
                        mViewPager.setCurrentItem(position, true);
                    }

                }

                @Override
                public void OnSelectAnchorTag(String anchorTag) {
                    if (mTypePopupDialog.isShowing()) {
                        mTypePopupDialog.dismiss();
                    }
                    // Returns when there is no host tab (mHostTypeIndex is -1 or equals the size)
                    // or when the config has not arrived yet and no adapter is set.
                    if (mHostTypeIndex < 0 || mHostTypeIndex >= mTypes.size() || mViewPager.getAdapter() == null) {
                        return;
                    }
                    mViewPager.setCurrentItem(mHostTypeIndex, true);
                    // 根据标签加载主播数据
                    Fragment fragment = ((SixRoomsPagerAdapter) mViewPager.getAdapter()).getItem(mHostTypeIndex);
                    if (fragment instanceof HostsFragment) {
                        ((HostsFragment) fragment).loadTagData(anchorTag);
                    }
                    StatiscProxy.statisHomeFromModule(anchorTag);
                }
            }, mTitleBarHeight);
            // 给更多页面添加搜索和我的条目
            List<LiveMenuBean> moreBeans = new ArrayList<LiveMenuBean>(mTypes);
            String search = getActivity().getResources().getString(R.string.search);
            String mine = getActivity().getResources().getString(R.string.mine);
            LiveMenuBean searchBean = new LiveMenuBean();
            searchBean.setTitle(search);
            searchBean.setType(search);
            moreBeans.add(searchBean);
            LiveMenuBean mineBean = new LiveMenuBean();
            mineBean.setTitle(mine);
            mineBean.setType(mine);
            moreBeans.add(mineBean);
            mTypePopupDialog.setTypeData(moreBeans);
            mTypePopupDialog.setAnchorTags(MenuHelper.getHotTagInfo());
            mTypePopupDialog.init();
            mTypePopupDialog.show();

            // Records the "more" click for the current home type page.
            StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(),
                    StatisticValue.getInstance().getHomeTypePage(), "more", "");
        }
    }

    /**
     * Called directly with the cached config, or as the V6Viewable callback; any object that is
     * not a ConfigInfoBean is ignored. Example: menu types ["hot", "default" with def "1"] become
     * ["type_attention", "hot", "default"], so mDefaultIndex is 2 and mHostTypeIndex is 2.
     */
    @Override
    public void getData(Object object) {
        if (object instanceof ConfigInfoBean) {
            ConfigInfoBean configInfoBean = (ConfigInfoBean) object;
            mTypes.addAll(configInfoBean.getMenu());
            // The attention tab is added only when the list isn't empty and doesn't already start
            // with one.
            if (mTypes != null && !mTypes.isEmpty() && !"type_attention".equals(mTypes.get(0).getType())) {
                mTypes.add(0, getAttentionBean());
            }
            mDefaultIndex = getDefaultIndex();
            mHostTypeIndex = getHostTypeIndex();
            initMenuAdapter();
        }
    }

    /**
     * Errors and loading states are ignored, so a failed config request leaves the pager without
     * an adapter.
     */
    @Override
    public void handleErrorInfo(String result, String msg) {
    }

    @Override
    public void handleError(int error) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 添加关注标签
     */
    private LiveMenuBean getAttentionBean() {
        // Def "0" keeps this tab from being picked as the default page, and type "type_attention"
        // is what getData checks before inserting it.
        LiveMenuBean bean = new LiveMenuBean();
        bean.setTitle("关注");
        bean.setMtype("attention");
        bean.setDef("0");
        bean.setType("type_attention");
        return bean;
    }

    /**
     * 获取指定显示Index
     */
    private int getDefaultIndex() {
        // Position of the first bean whose def is "1". If none matches, this returns 0, the
        // first page. The inserted attention bean has def "0", so it is never picked here.
        int index = 0;
        for (LiveMenuBean bean : mTypes) {
            if ("1".equals(bean.getDef())) {
                break;
            }
            index++;
        }
        return index < mTypes.size() ? index : 0;
    }

    /**
     * 获取主播Type Index(default为主播的type值)
     */
    private int getHostTypeIndex() {
        // Position of the first bean whose type is "default", the host tab. If none matches, this
        // returns mTypes.size().
        int index = 0;
        // Example: with types ["type_attention", "hot", "default"], the loop stops at index 2, and
        // tapping title 2 then reloads type data.
        for (LiveMenuBean bean : mTypes) {
            if ("default".equals(bean.getType())) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * Call only after getData has set the pager's adapter, since the result of getAdapter() is
     * cast and used directly.
     */
    public void changeMenu() {
        List<LiveMenuBean> beans = MenuHelper.filterMenu();
        ((SixRoomsPagerAdapter) mViewPager.getAdapter()).changeMenu(beans);
    }

    /**
     * Rebuilds mTypes in place from menus, dropping each entry whose isZero() is true, then makes
     * the navigator redraw its titles. A null list leaves everything as it was.
     */
    private void updateNavigator(List<LiveMenuBean> menus) {
        if (menus == null) {
            return;
        }
        mTypes.clear();
        for (LiveMenuBean menu : menus) {
            if (!menu.isZero()) {
                mTypes.add(menu);
            }
        }
        navigator.notifyDataSetChanged();
        navigator.notifyDataSetInvalidated();
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);
        // The current statistics page is set on every visibility change, whether the fragment is
        // shown or hidden.
        StatisticValue.getInstance().setCurrentPage(StatisticValue.getInstance().getHomeTypePage(false));
    }

}
