/*
 * Shows a two-column, pageable grid of live hosts filtered by a province, with a popup for picking
 * another province. The first time the fragment becomes visible it calls getHosts. Pull-down,
 * footer auto-load, placeholder taps and province picks also call getHosts. The presenter answers
 * through getData, handleError or handleErrorInfo. Those callbacks share mCurrentPage, mPid and
 * mLiveItemBeen, and the adapter reads mLiveItemBeen directly. mPid stays null until a response or
 * a popup selection sets it, so the first request carries no province.
 */
package cn.v6.sixrooms.hall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.HostsLocationBean;
import cn.v6.sixrooms.bean.ProvinceNumBean;
import cn.v6.sixrooms.hall.BaseViewable;
import cn.v6.sixrooms.hall.LocationPopupWindow;
import cn.v6.sixrooms.hall.adapter.HostsAdapter;
import cn.v6.sixrooms.hall.decoration.SpaceDecoration;
import cn.v6.sixrooms.hall.presenter.HostsLocationPresenter;
import cn.v6.sixrooms.interfaces.V6Viewable;
import cn.v6.sixrooms.v6library.routers.Routers;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间-->附近
 *
 */
public class HostsNearbyFragment extends BaseFragment implements View.OnClickListener, V6Viewable,
                                                                 PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Bundle key under which newInstance stores the type that every request passes to the
     * presenter.
     */
    private static final String TYPE_HOSTS = "TYPE_HOSTS";
    private String mType;
    ImageView mArrowIv;
    TextView mLocationTv;
    private RelativeLayout mLocationRl;

    // 刷新控件
    private SixRoomPullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclerView;

    /**
     * Province list from the latest successful response; while it is null the location row ignores
     * taps.
     */
    private List<ProvinceNumBean> mProvinceNumBeen;

    /**
     * Page to request next: refreshes reset it to 1 and each successful response adds one, so
     * after page 1 loads it holds 2.
     */
    private int mCurrentPage;// 当前页数

    HostsAdapter mHostsAdapter;


    /**
     * The adapter holds this same list, so every change here must be followed by a notify call.
     */
    private List<LiveItemBean> mLiveItemBeen = new ArrayList<>();

    private HostsLocationPresenter mHostsPresenter;

    private LocationPopupWindow mLocationPopupWindow;
    private View mRootView;

    /**
     * Province id sent with each request, replaced by the server's pid on every response and by
     * the user's popup choice.
     */
    String mPid;

    /**
     * 实例化
     *
     * @param type 类型
     * @return 新实例
     */
    public static HostsNearbyFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        HostsNearbyFragment hostsNearbyFragment = new HostsNearbyFragment();
        bundle.putString(TYPE_HOSTS, type);
        hostsNearbyFragment.setArguments(bundle);
        return hostsNearbyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls; on reuse it must be detached from
        // its old parent, or adding it to the new container throws IllegalStateException.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.phone_fragment_nearby, container, false);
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
        // Without arguments no views are wired, and getData would then fail on the null
        // mRefreshView.
        if (arguments != null && mRootView != null) {
            if (mHostsPresenter == null) {
                mHostsPresenter = new HostsLocationPresenter(this);
            }
            mType = arguments.getString(TYPE_HOSTS);
            mRefreshView = mRootView.findViewById(R.id.pullToRefreshRecyclerView);
            // Only pull-down refresh is enabled; further pages come from the footer's auto-load
            // callback below.
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
                @Override
                public void onAutoLoadMore() {
                    getHosts(false, false);
                }
            });
            mRefreshView.setId(SixRoomsUtils.parseTypeId("location"));//设置父容器id

            mLocationTv = mRootView.findViewById(R.id.locationTv);
            mArrowIv = mRootView.findViewById(R.id.arrowIv);
            mLocationRl = mRootView.findViewById(R.id.locationRl);
            mRecyclerView = mRefreshView.getRefreshableView();
            //用于处理间距
            SpaceDecoration spaceDecoration = new SpaceDecoration(DensityUtil.dip2px(5));
            spaceDecoration.setPaddingEdgeSide(true);
            spaceDecoration.setPaddingStart(false);
            spaceDecoration.setPaddingHeaderFooter(false);
            mRecyclerView.addItemDecoration(spaceDecoration);

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            // The footer row spans both columns and every host card takes one; this reads
            // mHostsAdapter, which is assigned below before any layout pass runs.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == mHostsAdapter.getFooterPosition() ? 2 : 1;
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);

            mHostsAdapter = new HostsAdapter(HostsNearbyFragment.class.getSimpleName(), getActivity(), mLiveItemBeen, new HostsAdapter.OnClickItemListener() {
                @Override
                public void onClick(LiveItemBean data, int position) {
                    // Taps on a null item are ignored.
                    if (data == null) {
                        return;
                    }
                    // Opens the room screen through the router action, passing the room id and the
                    // host's uid.
                    Intent intent = new Intent(Routers.Action.ACTION_ROOM_ACTIVITY);
                    intent.putExtra("rid", data.getRid());
                    intent.putExtra("ruid", data.getUid());
                    getActivity().startActivity(intent);
                }
            });

            mRecyclerView.setAdapter(mHostsAdapter);
            mRefreshView.setOnRefreshListener(this);
            mLocationRl.setOnClickListener(this);
            mRefreshView.setAutoLoadMoreEnabled(true);
        }
    }

    @Override
    protected void onVisible(boolean isFirstTimeVisible) {
        super.onVisible(isFirstTimeVisible);
        // Only the first visibility loads data, with the loading view shown; later visits keep the
        // existing list.
        if (isFirstTimeVisible) {
            getHosts(true, true);//第一次请求需要带着加载框
        }


    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Clears StatiscProxy's list before reloading page 1.
        StatiscProxy.clearCopyAnchaorUidList();
        getHosts(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        getHosts(false, false);
    }

    /**
     * 获取数据
     */
    final void getHosts(boolean isRefresh, boolean needLoading) {
        // A refresh restarts at page 1, while load-more requests whatever page mCurrentPage holds.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        // Created lazily here as well, in case a retry or refresh arrives before initData has
        // built the presenter.
        if (mHostsPresenter == null) {
            mHostsPresenter = new HostsLocationPresenter(this);
        }
        mHostsPresenter.getHosts(mPid, mCurrentPage, mType, needLoading);
    }

    @Override
    public void getData(Object result) {
        // 隐藏动画
        mRefreshView.onRefreshComplete();
        // Any empty or error placeholder from an earlier response is removed before the new data
        // is shown.
        hideEmptyView();
        hideNetError();
        if (result instanceof HostsLocationBean) {
            HostsLocationBean hostsBean = (HostsLocationBean) result;
            // Size before appending, used as the insert position; with 20 items shown and 20
            // arriving, rows 20 to 39 are announced as inserted.
            int itemCount = mLiveItemBeen.size();
            List<LiveItemBean> roomList = hostsBean.getRoomList();
            mProvinceNumBeen = hostsBean.getProvinceNumAry();
            // Label and pid follow the server's answer, which may differ from what was requested.
            mLocationTv.setText(hostsBean.getPtitle());
            mPid = hostsBean.getPid();
            // Page 1 replaces the whole list; an empty page 1 clears the grid and shows the
            // empty-view placeholder.
            if (mCurrentPage == 1) {

                if (roomList.size() == 0) {
                    mLiveItemBeen.clear();
                    mHostsAdapter.notifyDataSetChanged();
                    showEmptyView();
                } else {
                    if (mLiveItemBeen.size() > 0) {
                        mLiveItemBeen.clear();
                    }
                    mLiveItemBeen.addAll(roomList);
                    mRefreshView.onLoadReset();
                    mHostsAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty later page marks the footer as finished, so auto-load stops.
                if (roomList.size() > 0) {
                    mLiveItemBeen.addAll(roomList);
                    mRefreshView.onLoadReset();
                    mHostsAdapter.notifyItemRangeInserted(itemCount, roomList.size());
                } else {
                    mRefreshView.onLoadEnd();// 加载数据到底
                }
            }

            // Incremented after every HostsLocationBean response, empty pages included.
            mCurrentPage++;
        }
    }

    private void showEmptyView() {
        // setEmptyView returns the inflated placeholder; tapping it reloads from page 1.
        View emptyView = mRefreshView.setEmptyView(R.layout.phone_empty_layout);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHosts(true, false);
            }
        });
        TextView emptyTv = emptyView.findViewById(R.id.emptyTv);
        emptyTv.setText("该地没有直播的主播哦，换个地吧!");
    }

    private void showNetError() {
        View netWorkErrorView = mRefreshView.setEmptyView(R.layout.global_network_error);
        netWorkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHosts(true, false);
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
    public void onClick(View v) {
        // Only the location row is handled here.
        if (v.getId() == R.id.locationRl) {
            if (mProvinceNumBeen == null) {
                return;
            }

            // The popup is built once, with the province list present at that moment, and reused
            // afterwards.
            if (mLocationPopupWindow == null) {
                mLocationPopupWindow = new LocationPopupWindow(getActivity(), mProvinceNumBeen, new BaseViewable() {
                    @Override
                    public void getData(Object result) {
                        if (result instanceof ProvinceNumBean) {
                            ProvinceNumBean provinceNumBean = (ProvinceNumBean) result;
                            // A pick stores the new pid, shows its title and reloads page 1.
                            mPid = provinceNumBean.getPid();
                            mLocationTv.setText(provinceNumBean.getTitle());
                            getHosts(true, false);
                        }
                    }
                });
                mLocationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        // The arrow turns back to pointing down when the popup closes; it is set
                        // to point up when the popup opens below.
                        mArrowIv.setImageResource(R.drawable.phone_location_pull_down);
                    }
                });
            }


            mLocationPopupWindow.show(mLocationRl);
            mArrowIv.setImageResource(R.drawable.phone_location_pull_up);

        }
    }


    @Override
    public void handleError(int result) {
        // 隐藏动画
        mRefreshView.onRefreshComplete();
        hideEmptyView();
        hideNetError();
        HandleErrorUtils.showErrorToast(result);
        // mCurrentPage is not advanced on failure, so the next load asks for the same page again.
        mRefreshView.onLoadError();
        // The full network-error placeholder appears only when page 1 failed and nothing is on
        // screen; otherwise the toast and footer state are all the user sees.
        if (mCurrentPage == 1 && mLiveItemBeen.size() == 0) {
            showNetError();
        }
    }

    @Override
    public void handleErrorInfo(String code, String message) {
        // 隐藏动画
        mRefreshView.onRefreshComplete();
        hideEmptyView();
        hideNetError();
        HandleErrorUtils.handleErrorResult(code, message, getActivity());
        // Same placeholder rule as handleError, but the footer's error state is not set here.
        if (mCurrentPage == 1 && mLiveItemBeen.size() == 0) {
            showNetError();
        }
    }

    @Override
    public void showLoading() {
        // The loading indicator occupies the same empty-view slot as the placeholders; hideLoading
        // removes it by its layout id.
        mRefreshView.setEmptyView(R.layout.phone_custom_loading);

    }

    @Override
    public void hideLoading() {
        mRefreshView.hideView(R.layout.phone_custom_loading);
    }


}
