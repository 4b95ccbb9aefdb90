/*
 * Fills one RecyclerView from two separate requests. HostsPresenter returns the room rows and
 * HallBannerPresenter the banner. Each reply is kept apart (mRows, mBanner), and showItems merges
 * them into the adapter's list, whichever arrives first. The first time the fragment is shown it
 * loads the type's data, and a pull-down reloads whichever list is showing. mTag decides both what
 * a refresh fetches and whether the banner appears. All views come from onCreateView, so the load
 * and reply methods rely on it having run.
 */
package cn.v6.sixrooms.hall.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlavo.MultiItemTypeAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.HallBannerCallback;
import cn.v6.sixrooms.hall.MenuHelper;
import cn.v6.sixrooms.hall.delegate.HallBannerDelegate;
import cn.v6.sixrooms.hall.delegate.HostsDelegate;
import cn.v6.sixrooms.hall.delegate.HostsEmptyDelegate;
import cn.v6.sixrooms.hall.presenter.HallBannerPresenter;
import cn.v6.sixrooms.hall.presenter.HostsPresenter;
import cn.v6.sixrooms.interfaces.IBannerCallBack;
import cn.v6.sixrooms.interfaces.V6Viewable;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.EventBean;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * 直播间-->一个类型的主播列表: the banner, then the type's live rooms two to a row; an anchor tag
 * picked in the types dialog shows that tag's rooms instead. Each list comes in one reply.
 */
public class HostsFragment extends BaseFragment implements V6Viewable, IBannerCallBack<WrapperBean>,
        HallBannerCallback<EventBean>, PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        SixRoomPullToRefreshRecyclerView.OnFooterFuncListener {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String TYPE_HOSTS = "TYPE_HOSTS";
    private static final String DEFAULT_HOSTS = "DEFAULT_HOSTS";

    private String mType;
    /**
     * When this is "1" and the parent is a PopularFragment, every data reply asks the parent to
     * change its menu.
     */
    private String mDefault;
    /** The anchor tag shown, or null for the type's list. */
    private String mTag;
    private SixRoomPullToRefreshRecyclerView mRefreshView;
    /**
     * The list the adapter was built with; showItems refills it in place, since the adapter keeps
     * this reference.
     */
    private final List<WrapperBean> mItems = new ArrayList<>();
    /**
     * The latest room rows, kept apart from the banner so a reply of either kind can replace its
     * part alone.
     */
    private final List<WrapperBean> mRows = new ArrayList<>();
    /**
     * Null when there is no banner, or when the last banner reply had an empty list.
     */
    private WrapperBean mBanner;
    private MultiItemTypeAdapter<WrapperBean> mAdapter;
    private HallBannerDelegate mBannerDelegate;
    /**
     * Created on the first type load and reused after that; tag loads build a fresh presenter each
     * time.
     */
    private HostsPresenter mHostsPresenter;
    private HallBannerPresenter mBannerPresenter;

    public static HostsFragment newInstance(String type, String defaultData) {
        Bundle args = new Bundle();
        args.putString(TYPE_HOSTS, type);
        args.putString(DEFAULT_HOSTS, defaultData);
        HostsFragment fragment = new HostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, so mType and mDefault are set only once the view has been
        // built.
        View view = inflater.inflate(R.layout.phone_fragment_hosts, container, false);
        mType = getArguments().getString(TYPE_HOSTS);
        mDefault = getArguments().getString(DEFAULT_HOSTS);
        mRefreshView = view.findViewById(R.id.pullToRefreshRecyclerView);
        RecyclerView recyclerView = mRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBannerDelegate = new HallBannerDelegate(this);
        // The adapter gets mItems itself, so the list's changes show after notifyDataSetChanged.
        mAdapter = new MultiItemTypeAdapter<>(getActivity(), mItems);
        mAdapter.addItemViewDelegate(mBannerDelegate);
        // The delegate gets whatever hot tag info MenuHelper holds at the moment the view is
        // built.
        mAdapter.addItemViewDelegate(new HostsDelegate(MenuHelper.getAllHotTagInfo(), getActivity()));
        mAdapter.addItemViewDelegate(new HostsEmptyDelegate());
        recyclerView.setAdapter(mAdapter);
        // Only pull-down refresh is on; there is no paging, and onAutoLoadMore ends the footer at
        // once.
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnFooterFuncListener(this);
        mRefreshView.setAutoLoadMoreEnabled(true);
        return view;
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        if (isFirstVisible) {
            loadTypeData();
        }
        mBannerDelegate.onResume();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        mBannerDelegate.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onCreateView having built the delegate, so it may still be
        // null here.
        if (mBannerDelegate != null) {
            mBannerDelegate.onDestroy();
        }
    }

    /** Shows the type's rooms (again), with the banner. */
    public void loadTypeData() {
        // Clearing the tag first lets showItems put the banner back, and makes the next pull-down
        // reload the type.
        mTag = null;
        if (mHostsPresenter == null) {
            mHostsPresenter = new HostsPresenter(this);
        }
        // Asks for the first page. Rows and banner are requested separately and can answer in
        // either order.
        mHostsPresenter.getHosts(mType, 1, true);
        if (mBannerPresenter == null) {
            mBannerPresenter = new HallBannerPresenter(this);
        }
        mBannerPresenter.getHosts(mType);
    }

    /** Shows the rooms carrying the anchor tag. */
    public void loadTagData(String tag) {
        mTag = tag;
        // Sends no banner request, and showItems leaves the banner out while mTag is set.
        new HostsPresenter(this).getHosts(tag);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        StatiscProxy.clearCopyAnchaorUidList();
        // An empty tag counts as none, so a tag of "" reloads the type's list.
        if (TextUtils.isEmpty(mTag)) {
            loadTypeData();
        } else {
            loadTagData(mTag);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void onAutoLoadMore() {
        // Each list arrives whole in one reply, so auto load more only closes the footer.
        mRefreshView.onLoadEnd();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getData(Object data) {
        mRefreshView.onRefreshComplete();
        // Happens on every successful reply for the default type, before the data is looked at.
        if ("1".equals(mDefault) && getParentFragment() instanceof PopularFragment) {
            ((PopularFragment) getParentFragment()).changeMenu();
        }
        // Data that is not a List is ignored once the refresh has ended.
        if (data instanceof List) {
            mRows.clear();
            mRows.addAll((List<WrapperBean>) data);
            if (mRows.isEmpty()) {
                // Keeps the list from ever being blank: a reply of [] leaves mRows holding just
                // WrapperBean(99).
                mRows.add(new WrapperBean(99));
            }
            showItems();
            mRefreshView.onLoadEnd();
        }
    }

    @Override
    public void getBannerData(WrapperBean banner) {
        // A banner whose list is null or empty becomes null, so such a reply also removes a banner
        // shown earlier.
        mBanner = banner.getBannerList() == null || banner.getBannerList().isEmpty() ? null : banner;
        showItems();
    }

    private void showItems() {
        mItems.clear();
        // The banner leads only while no tag is shown. With a banner and 10 rows the list holds 11
        // items; under a tag the same state gives 10.
        if (mBanner != null && TextUtils.isEmpty(mTag)) {
            mItems.add(mBanner);
        }
        mItems.addAll(mRows);
        // A full notify, since the banner and the rows can both change in one call.
        mAdapter.notifyDataSetChanged();
    }

    /** A banner opens its room (type "1") or its page. */
    @Override
    public void onClickBannerItem(EventBean event, int pos) {
        // "1".equals makes a null type go to the else branch, so a banner of any other type, or
        // none, opens its url.
        if ("1".equals(event.getType())) {
            IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(event.getUid(), ""));
        } else {
            IntentUtils.gotoEvent(getActivity(), event.getUrl(), "banner");
        }
    }

    @Override
    public void handleError(int errorCode) {
        mRefreshView.onRefreshComplete();
        mRefreshView.onLoadError();
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String errorType, String errorMsg) {
        mRefreshView.onRefreshComplete();
        HandleErrorUtils.handleErrorResult(errorType, errorMsg, getActivity());
    }

    @Override
    public void showLoading() {
        mRefreshView.setEmptyView(R.layout.phone_custom_loading);
    }

    @Override
    public void hideLoading() {
        mRefreshView.hideView(R.layout.phone_custom_loading);
    }
}
