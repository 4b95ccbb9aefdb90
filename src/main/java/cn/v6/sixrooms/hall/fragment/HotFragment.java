/*
 * Builds a tab strip and a pager of live-room categories from the config menu, plus a category
 * dialog for jumping between them. Once the view exists, it uses the config cached on V6Coop or
 * asks ConfigInfoPresenter for it, and the result arrives in getData. getData rebuilds mTypes,
 * puts an attention tab first when missing, works out the default and host-type indexes, and only
 * then calls initMenuAdapter. mTypes is handed to the pager adapter, the navigator titles and the
 * dialog, so the stored indexes match only the list as getData last built it.
 */
package cn.v6.sixrooms.hall.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.HostsTypeDialog;
import cn.v6.sixrooms.hall.MenuHelper;
import cn.v6.sixrooms.hall.adapter.AnchorTagAdapter;
import cn.v6.sixrooms.hall.adapter.SixRoomsPagerAdapter;
import cn.v6.sixrooms.hall.presenter.ConfigInfoPresenter;
import cn.v6.sixrooms.interfaces.V6Viewable;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.ConfigInfoBean;
import cn.v6.sixrooms.v6library.bean.LiveMenuBean;
import cn.v6.sixrooms.v6library.statistic.StatisticManager;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.widgets.StatusBarColorCompat;
import cn.v6.sixrooms.widgets.phone.indicator.MagicIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.ViewPagerHelper;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.CommonNavigator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import android.content.Context;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotFragment extends BaseFragment implements View.OnClickListener, V6Viewable {

    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    ViewPager mViewPager;
    /**
     * Ordered tab menus, where a tab's position is also its pager page index.
     */
    List<LiveMenuBean> mTypes = new ArrayList<>();
    /**
     * Tab to open first, taken from getDefaultIndex.
     */
    private int mDefaultIndex = 0;
    HostsTypeDialog mTypeDialog;

    /**
     * Position of the tab whose type is "default". It is -1 until getData runs, and equals
     * mTypes.size() when no such tab exists, which is why OnSelectAnchorTag checks its range.
     */
    int mHostTypeIndex = -1;
    private static final String SUPPORT_FULL_SCREEN = "SUPPORT_FULL_SCREEN";

    /**
     * The full-screen flag travels in the arguments because onActivityCreated reads it from
     * getArguments(), so the fragment should be built here or be given the same key.
     */
    public static HotFragment newInstance(boolean supportFullScreen) {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SUPPORT_FULL_SCREEN, supportFullScreen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_fragment_hot, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every lookup below goes through getView(), so nothing is set up when onCreateView
        // returned no view.
        if (getView() == null) {
            return;
        }
        ImageView backIv = getView().findViewById(R.id.backIv);
        FrameLayout categoryFl = getView().findViewById(R.id.categoryFl);
        backIv.setOnClickListener(this);
        categoryFl.setOnClickListener(this);
        magicIndicator = getView().findViewById(R.id.indicator);
        // The back button keeps its click listener but starts hidden.
        backIv.setVisibility(View.GONE);
        // Zero width with weight 1 lets the indicator take the row space left beside its siblings,
        // 15dp from the left edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DensityUtil.dip2px(15);
        layoutParams.weight = 1f;
        magicIndicator.setLayoutParams(layoutParams);
        mViewPager = getView().findViewById(R.id.viewPager);
        boolean supportFullScreen = getArguments().getBoolean(SUPPORT_FULL_SCREEN);
        // With full screen on KitKat and later, status_space is moved down by the status bar
        // height so the tabs sit below the bar; the cast requires that view's parent to be a
        // LinearLayout.
        if (supportFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBar = getView().findViewById(R.id.status_space);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            int height = StatusBarColorCompat.getStatusBarHeight();
            params.topMargin = height;
            statusBar.setLayoutParams(params);
        }

        // A cached config skips the request; otherwise the presenter loads it and delivers it to
        // this fragment, as the V6Viewable, through getData.
        if (V6Coop.mConfigInfoBean != null) {
            getData(V6Coop.mConfigInfoBean);
        } else {
            ConfigInfoPresenter configInfoPresenter = new ConfigInfoPresenter(this);
            configInfoPresenter.getHosts();
        }
    }

    /**
     * Must run after getData has filled mTypes and both indexes, because the adapter, the titles
     * and the initial selection all read them.
     */
    private void initMenuAdapter() {
        SixRoomsPagerAdapter mPagerAdapter = new SixRoomsPagerAdapter(getChildFragmentManager(), mTypes);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mTypes != null && mTypes.size() > 0) {
                    // Logs the type of each newly selected tab for statistics.
                    StatiscProxy.homeClickStatistic(mTypes.get(position).getType());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Preset the pager's current item before the adapter is attached
        try {
            // Writes the pager's private current item so that attaching the adapter opens the
            // default tab directly; if the field cannot be found or set, the error is printed and
            // the pager keeps its own starting item.
            Field field = mViewPager.getClass().getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.set(mViewPager, mDefaultIndex);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mViewPager.setAdapter(mPagerAdapter);

        navigator = new CommonNavigator(getActivity());
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per menu, read live from mTypes, so redrawing the navigator picks up a
                // changed list.
                return mTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#fa3e3e"));
                simplePagerTitleView.setText(mTypes.get(index).getTitle());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setPadding(26, 0, 26, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides switching pages, clicking the host-type tab asks the
                        // HostsFragment the adapter returns for that index to reload its type
                        // data.
                        mViewPager.setCurrentItem(index);
                        if (index == mHostTypeIndex) {
                            SixRoomsPagerAdapter adapter = (SixRoomsPagerAdapter) mViewPager.getAdapter();
                            Fragment fragment = adapter.getItem(mHostTypeIndex);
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
                indicator.setYOffset(DensityUtil.dip2px(10f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Marks the default tab on the indicator before binding, matching the pager item preset
        // through reflection.
        magicIndicator.onPageSelected(mDefaultIndex);
        // Binding keeps indicator and pager in step for later swipes and clicks.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            getActivity().finish();
        } else if (v.getId() == R.id.categoryFl) {
            // A new dialog is built on each click, and its callbacks close it before moving the
            // pager.
            mTypeDialog = new HostsTypeDialog(getActivity(), new AnchorTagAdapter.OnSelectHostsTypeListener() {
                @Override
                public void OnSelect(String s, int position) {
                    // Flags the jump as made from the "more" dialog for statistics, then scrolls
                    // smoothly to the chosen position.
                    StatisticValue.CLICKMORE = true;
                    if (mTypeDialog.isShowing()) {
                        mTypeDialog.dismiss();
                    }
                    mViewPager.setCurrentItem(position, true);
                }

                @Override
                public void OnSelectAnchorTag(String tagId) {
                    if (mTypeDialog.isShowing()) {
                        mTypeDialog.dismiss();
                    }
                    // Stops when no "default" tab exists or getData has not run, since
                    // mHostTypeIndex would then be past the end or -1.
                    if (mHostTypeIndex < 0 || mHostTypeIndex >= mTypes.size()) {
                        return;
                    }
                    mViewPager.setCurrentItem(mHostTypeIndex, true);
                    SixRoomsPagerAdapter adapter = (SixRoomsPagerAdapter) mViewPager.getAdapter();
                    Fragment fragment = adapter.getItem(mHostTypeIndex);
                    if (fragment instanceof HostsFragment) {
                        ((HostsFragment) fragment).loadTagData(tagId);
                    }
                    StatiscProxy.statisHomeFromModule(tagId);
                }
            });
            // Data and anchor tags are given before init, which runs before show.
            mTypeDialog.setTypeData(mTypes);
            mTypeDialog.setAnchorTags(MenuHelper.getHotTagInfo());
            mTypeDialog.init();
            mTypeDialog.show();
            StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance()
                            .getFromPageModule(), StatisticValue.getInstance().getHomeTypePage()
                    , "more", "");
        }
    }

    @Override
    public void getData(Object object) {
        List<LiveMenuBean> menus;
        // Any other object is ignored, leaving the tabs unchanged.
        if (object instanceof ConfigInfoBean) {
            ConfigInfoBean configInfoBean = (ConfigInfoBean) object;
            menus = configInfoBean.getMenu();
            // The list is rebuilt from the menu on every call.
            mTypes.clear();
            mTypes.addAll(menus);

            // Puts the attention tab first unless the menu already starts with one, and an empty
            // menu gets none. For example, menus [a, default] become [attention, a, default].
            if (mTypes != null && !mTypes.isEmpty() && !"type_attention".equals(mTypes.get(0).getType())) {
                mTypes.add(0, getAttentionBean());
            }

            // Both indexes are computed after the insertion so they count the attention tab: in
            // [attention, a, default] the host-type index is 2.
            mDefaultIndex = getDefaultIndex();
            mHostTypeIndex = getHostTypeIndex();

            initMenuAdapter();
        }
    }

    /**
     * Built locally with def "0", so getDefaultIndex never chooses it because of that value.
     */
    private LiveMenuBean getAttentionBean() {
        LiveMenuBean attentionBean = new LiveMenuBean();
        attentionBean.setTitle("关注");
        attentionBean.setMtype("attention");
        attentionBean.setDef("0");
        attentionBean.setType("type_attention");
        return attentionBean;
    }

    /**
     * Returns the index of the first menu whose def is "1". If none has it, this returns
     * 0, the first tab. For example, with menus [attention, a, b(def "1")]
     * the result is 2.
     */
    private int getDefaultIndex() {
        int i = 0;
        for (LiveMenuBean bean : mTypes) {
            if ("1".equals(bean.getDef())) {
                break;
            }
            i++;
        }
        return i < mTypes.size() ? i : 0;
    }

    /**
     * Counts tabs up to the first whose type is "default", with no fallback. [attention, a,
     * default] gives 2, and [attention, a] also gives 2, which equals the size and so points past
     * the last tab.
     */
    private int getHostTypeIndex() {
        int i = 0;
        for (LiveMenuBean bean : mTypes) {
            if ("default".equals(bean.getType())) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Replaces the adapter's pages with MenuHelper.filterMenu(). It needs initMenuAdapter to have
     * run, since the adapter is read back from the pager, and it leaves mTypes, the titles and
     * both indexes as they were.
     */
    public void changeMenu() {
        SixRoomsPagerAdapter adapter = (SixRoomsPagerAdapter) mViewPager.getAdapter();
        List<LiveMenuBean> menuBeans = MenuHelper.filterMenu();
        adapter.changeMenu(menuBeans);
    }

    /**
     * Refills mTypes in order with the given menus whose isZero() is false, then has the navigator
     * redraw its titles; null changes nothing, and the stored indexes are not recomputed.
     */
    private void updateNavigator(List<LiveMenuBean> menuBeans) {
        if (menuBeans == null) {
            return;
        }
        mTypes.clear();
        for (LiveMenuBean bean : menuBeans) {
            if (!bean.isZero()) {
                mTypes.add(bean);
            }
        }
        navigator.notifyDataSetChanged();
        navigator.notifyDataSetInvalidated();
    }

    /**
     * Loading and error callbacks are empty, so tabs only appear once getData is called with a
     * ConfigInfoBean.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleErrorInfo(String tag, String errorInfo) {

    }

    @Override
    public void handleError(int flag) {

    }


    @Override
    protected void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // On each visibility change, shown or hidden alike, this records the home type page as the
        // current statistics page.
        StatisticValue.getInstance().setCurrentPage(StatisticValue.getInstance().getHomeTypePage(false));
    }
}
