/*
 * Shows live hosts in a two-column pull-to-refresh grid, with a horizontal strip of radio tabs
 * above it. A pull-down, a tab click, a tap on the empty or error view, and the fragment becoming
 * visible all lead to a HallRadioPresenter request. The presenter answers through the V6Viewable
 * callbacks (getData, handleError, handleErrorInfo, showLoading, hideLoading), which update the
 * list, the tab menus and the empty, error and loading views. The fragment-wide state is
 * mLiveItemBeen, the page counter, and the tab selection held in isRequestRadioType and radioTag.
 * Those callbacks use views that initData sets up, so initData must have run before any reply
 * arrives.
 */
package cn.v6.sixrooms.hall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.MenuHelper;
import cn.v6.sixrooms.hall.adapter.HostsAdapter;
import cn.v6.sixrooms.hall.adapter.RadioTabAdapter;
import cn.v6.sixrooms.hall.decoration.SpaceDecoration;
import cn.v6.sixrooms.hall.presenter.HallRadioPresenter;
import cn.v6.sixrooms.interfaces.V6Viewable;
import cn.v6.sixrooms.v6library.routers.Routers;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends BaseFragment implements V6Viewable, PullToRefreshBase.OnRefreshListener2<RecyclerView>{
    private final static String TYPE_HOSTS = "TYPE_HOSTS";
    private final static String DEFAULT_HOSTS = "DEFAULT_HOSTS";
    private SixRoomPullToRefreshRecyclerView mRefreshView;
    private View mRootView;
    private String mType;
    private String mDefault;
    /**
     * This same list instance is handed to HostsAdapter, so getData changes it in place and then
     * notifies the adapter; assigning a new list here would leave the grid showing stale items.
     */
    private List<LiveItemBean> mLiveItemBeen = new ArrayList<>();
    private HostsAdapter mHostsAdapter;
    /**
     * Page number for the next request. It is reset to 1 for a fresh load and incremented after
     * each list reply, so in the callbacks a value of 1 means the reply is for the first page.
     */
    private int mCurrentPage;
    private HallRadioPresenter mHostsPresenter;
    private RecyclerView recyclerView;

    /**
     * Values go into the arguments Bundle so they survive when the fragment is recreated. type
     * picks the host list to request; defaultData set to "1" makes the parent PopularFragment refresh
     * its menu on each reply.
     */
    public static RadioFragment newInstance(String type, String defaultData) {
        Bundle args = new Bundle();
        RadioFragment fragment = new RadioFragment();
        args.putString(TYPE_HOSTS, type);
        args.putString(DEFAULT_HOSTS, defaultData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, and initData runs only on first
        // inflation. On reuse the view is detached from its old parent, because Android throws
        // when a view that already has a parent is added again.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.phone_fragment_radio, container, false);
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Without arguments there is no type to request, so setup is skipped entirely.
        if (arguments == null || mRootView == null) {
            return;
        }
        if (mHostsPresenter == null) {
            mHostsPresenter = new HallRadioPresenter(this);
        }

        mType = arguments.getString(TYPE_HOSTS);
        mDefault = arguments.getString(DEFAULT_HOSTS);

        recyclerView = mRootView.findViewById(R.id.radio_tab);
        initTabLayout();
        mRefreshView = mRootView.findViewById(R.id.pullToRefreshRecyclerView);
        initRefreshView();
    }

    private void initRefreshView() {
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshView.setOnFooterFuncListener(null);
        mRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {

            }
        });

        // The order matters: setLayoutManager's span lookup reads mHostsAdapter, which stays null
        // until initAdapter runs.
        RecyclerView mRecyclerView = (RecyclerView)(mRefreshView.getRefreshableView());
        initSpaceDecoration(mRefreshView);
        setLayoutManager(mRecyclerView);
        initAdapter(mRefreshView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setAutoLoadMoreEnabled(true);
    }

    private void initSpaceDecoration(SixRoomPullToRefreshRecyclerView mRefreshView) {
        SpaceDecoration spaceDecoration = new SpaceDecoration(DensityUtil.dip2px(5.0F));
        spaceDecoration.setPaddingEdgeSide(true);
        spaceDecoration.setPaddingStart(true);
        spaceDecoration.setPaddingHeaderFooter(false);
        mRefreshView.setOffset(spaceDecoration.getHalfSpace() * 2);
        mRefreshView.getRefreshableView().addItemDecoration(spaceDecoration);
    }

    private void setLayoutManager(RecyclerView mRecyclerView) {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before the adapter exists every position gets one column. Afterwards only the
                // footer spans both columns: with 2 spans, each host takes half the width and the
                // footer takes the full row.
                if (mHostsAdapter == null) {
                    return 1;
                }
                if (position == mHostsAdapter.getFooterPosition()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
    }

    private void initAdapter(SixRoomPullToRefreshRecyclerView mRefreshView) {
        mHostsAdapter = new HostsAdapter(RadioFragment.class.getSimpleName(), getActivity(), mLiveItemBeen, new HostsAdapter.OnClickItemListener() {
            @Override
            public void onClick(LiveItemBean mLiveItemBean, int position) {
                // Tapping a host opens its room through the router action, passing the room id and
                // the host's user id as the extras "rid" and "ruid".
                if (mLiveItemBean == null) {
                    return;
                }
                Intent intent = new Intent(Routers.Action.ACTION_ROOM_ACTIVITY);
                intent.putExtra("rid", mLiveItemBean.getRid());
                intent.putExtra("ruid", mLiveItemBean.getUid());
                getActivity().startActivity(intent);
            }
        });
        mRefreshView.getRefreshableView().setAdapter(mHostsAdapter);
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);
        // Each time the fragment becomes visible, page 1 of the default host list is reloaded with
        // the loading view shown, whatever tab was last selected.
        if (visible) {
            getHosts(true, true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Goes through requestData so the refresh follows the tab the user last selected.
        requestData();
        LogUtils.e("test","onPullDownToRefresh()---");
        StatiscProxy.clearCopyAnchaorUidList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    /**
     * 获取主播
     * @param showLoading isShowLoading
     * @param isFirst 是否第一次页面展示
     */
    private void getHosts(boolean isFirst, boolean showLoading) {
        // When isFirst is false, the page left by the last getData increment is requested.
        if (isFirst) {
            mCurrentPage = 1;
        }
        if (mHostsPresenter == null) {
            mHostsPresenter = new HallRadioPresenter(this);
        }
        mHostsPresenter.getHosts(mType, mCurrentPage, showLoading);
    }

    private void getDataForType(String type) {
        // Resetting to page 1 makes getData replace the list instead of appending the filtered
        // result.
        mCurrentPage = 1;
        if (mHostsPresenter == null) {
            mHostsPresenter = new HallRadioPresenter(this);
        }
        mHostsPresenter.getHosts(mType,type);
    }

    @Override
    public void getData(Object data) {
        // Any refresh spinner, empty view or error view from an earlier request is cleared before
        // the new result is shown.
        mRefreshView.onRefreshComplete();
        hideEmptyView();
        hideNetError();

        if ("1".equals(mDefault) && getParentFragment() instanceof PopularFragment) {
            System.out.println("HostsFragment.getData -------------");
            ((PopularFragment)getParentFragment()).changeMenu();
        }
        ((RadioTabAdapter)recyclerView.getAdapter()).setMenus(MenuHelper.getRadioMenuBeans());
        if (data instanceof List) {
            // The size is taken before mutation so an appended page is inserted at the right
            // place. For example, with 20 items and 10 new ones, the range inserted starts at 20
            // with a count of 10.
            int startSize = mLiveItemBeen.size();
            List dataList = (List) data;
            // A first-page reply replaces the list; if it is empty, the empty view is shown
            // instead of the grid.
            if (mCurrentPage == 1) {
                if (mLiveItemBeen.size() > 0) {
                    mLiveItemBeen.clear();
                }
                if (dataList.size() > 0) {
                    mLiveItemBeen.addAll(dataList);
                    mRefreshView.onLoadReset();
                    mHostsAdapter.notifyDataSetChanged();
                } else {
                    // 显示空页面
                    showEmptyView();
                }
            } else {
                if (dataList.size() > 0) {
                    mLiveItemBeen.addAll(dataList);
                    mRefreshView.onLoadReset();
                    mHostsAdapter.notifyItemRangeInserted(startSize, dataList.size());
                } else {
                    mRefreshView.onLoadEnd();
                }
            }
            // The page only advances when the reply is a List, so other reply types leave the next
            // request on the same page.
            mCurrentPage ++;
        }
        mRefreshView.onLoadEnd();
    }

    private void showEmptyView() {
        View emptyView = mRefreshView.setEmptyView(R.layout.phone_empty_layout);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        TextView textView = emptyView.findViewById(R.id.emptyTv);
        textView.setText("暂时没有主播开播哦,换个地吧!");
    }

    private void showNetError() {
        View emptyView = mRefreshView.setEmptyView(R.layout.global_network_error);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    private void hideNetError() {
        mRefreshView.hideView(R.layout.global_network_error);
    }

    private void hideEmptyView() {
        mRefreshView.hideView(R.layout.phone_empty_layout);
    }

    @Override
    public void handleError(int errorCode) {
        mRefreshView.onRefreshComplete();
        hideEmptyView();
        hideNetError();

        HandleErrorUtils.showErrorToast(errorCode);

        mRefreshView.onLoadError();
        // The network-error view is shown only when nothing is on screen, meaning the first page
        // with no items. If items are already loaded, they stay and only the toast appears.
        if (mCurrentPage == 1 && mLiveItemBeen.size() == 0) {
            showNetError();
        }
    }

    @Override
    public void handleErrorInfo(String resultCode, String msg) {
        mRefreshView.onRefreshComplete();
        hideEmptyView();
        hideNetError();

        HandleErrorUtils.handleErrorResult(resultCode, msg, getActivity());
        // Same rule as in handleError: keep existing items visible and show the error view only
        // for an empty first page.
        if (mCurrentPage == 1 && mLiveItemBeen.size() == 0) {
            showNetError();
        }
    }

    @Override
    public void showLoading() {
        // The loading indicator uses the empty-view slot and is later removed by its layout id.
        mRefreshView.setEmptyView(R.layout.phone_custom_loading);
    }

    @Override
    public void hideLoading() {
        mRefreshView.hideView(R.layout.phone_custom_loading);
    }
    /**
     * Set by a tab click and read by requestData. Both start unset, so until a tab is clicked,
     * requests load the default host list.
     */
    boolean isRequestRadioType;
    String radioTag;
    void initTabLayout(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        RadioTabAdapter adapter = new RadioTabAdapter(getActivity());
        adapter.setListener(new RadioTabAdapter.OnClickItemListener() {
            @Override
            public void onClick(String fid,int position) {
                radioTag = fid;
                // The first tab stands for the default list and requests plain hosts; any other
                // tab requests hosts filtered by that tab's fid.
                if(position==0){
                    isRequestRadioType = false;
                }
                else{
                    isRequestRadioType = true;
                }
                requestData();
                StatiscProxy.setRadioTagStatisc(fid);
            }
        });
        adapter.setMenus(MenuHelper.getRadioMenuBeans());
        recyclerView.setAdapter(adapter);

    }

    /**
     * The single entry point for a pull-down, a retry from the empty or error view, and a tab
     * click. It picks the filtered or the default request from the current tab selection, and both
     * paths start again at page 1.
     */
    final void requestData(){
        if(isRequestRadioType){
            getDataForType(radioTag);
        }
        else{
            getHosts(true,false);
        }
    }
}
