/*
 * Shows the hall's followed-anchors list in a pull-to-refresh RecyclerView, with a header that
 * becomes a login prompt, an empty-state notice or nothing. AttentionPresenter loads the data and
 * calls back through onSuccess, onError and hideLoadingView. Those callbacks update the list
 * footer, notify the adapter and recompute the header. Login, logout and unfollow events reach one
 * observer, registered in onActivityCreated and detached in onDestroy. Refreshes triggered by
 * visibility changes run only while RelatedFragment.isShowIng is true.
 */
package cn.v6.sixrooms.hall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.delegate.AttentionDecorationDelegate;
import cn.v6.sixrooms.adapter.delegate.AttentionEmptyDelegate;
import cn.v6.sixrooms.adapter.delegate.AttentionMoreDelegate;
import cn.v6.sixrooms.adapter.delegate.AttentionSixDelegate;
import cn.v6.sixrooms.presenter.AttentionPresenter;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.WrapAttentionBean;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.LogoutEvent;
import cn.v6.sixrooms.v6library.event.UnFollowEvent;
import cn.v6.sixrooms.v6library.interfaces.IAttentionView;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.evlavo.MultiItemTypeAdapter;

/**
 * 大厅-->关注
 * 
 */
public class HallAttentionFragment extends BaseFragment implements IAttentionView, OnRefreshListener<RecyclerView>,SixRoomPullToRefreshRecyclerView.OnFooterFuncListener {
    private SixRoomPullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;

    private View rootView;
    private View headerView;
    private ImageView headerImage;
    private TextView alertText;
    private View loginButton;


    /**
     * Created in onCreate, before onCreateView, because the adapter and the six-item delegate are
     * built from the presenter's lists.
     */
    AttentionPresenter presenter;
    private EventObserver eventObserver;
    /**
     * Items come from presenter.getVideoList(). Each item's view type (0, -1, 2 or 3) selects one
     * of the delegates registered in onCreateView.
     */
    MultiItemTypeAdapter<WrapAttentionBean> adapter;

    /**
     * Keeps the latest hint even when it is not passed to super, so onParentVisibleChanged can
     * replay it later.
     */
    private boolean isUserVisible;

    public static final WrapperBean END_WRAPPERBEAN = new WrapperBean(5);

    public static HallAttentionFragment newInstance() {
        return new HallAttentionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AttentionPresenter(getActivity());
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_attention, container, false);
        refreshView = rootView.findViewById(R.id.refreshView);

        recyclerView = refreshView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiItemTypeAdapter<>(getActivity(), presenter.getVideoList());
        adapter.addItemViewDelegate(0, new AttentionDecorationDelegate());
        adapter.addItemViewDelegate(-1, new AttentionEmptyDelegate());
        adapter.addItemViewDelegate(2, new AttentionSixDelegate(getActivity(),presenter.getHotTagList()));
        adapter.addItemViewDelegate(3, new AttentionMoreDelegate());
        recyclerView.setAdapter(adapter);
        // Only a pull from the top is enabled, and it triggers onRefresh, which reloads the first
        // page.
        refreshView.setMode(Mode.PULL_FROM_START);
        refreshView.setAutoLoadMoreEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnFooterFuncListener(this);

        // The header is inflated without a parent and added to the refresh view. updateHeaderState
        // then switches it between the login prompt, the empty notice and hidden.
        headerView = View.inflate(getContext(), R.layout.attention_gridview_header, null);
        headerImage = headerView.findViewById(R.id.attention_image);
        alertText = headerView.findViewById(R.id.tv_alert);
        loginButton = headerView.findViewById(R.id.btn_login);

        loginButton.setOnClickListener(new LoginClickListener(this));

        refreshView.addHeaderView(headerView);
        return rootView;
    }


    @Override
    public void onAutoLoadMore() {
    }

    /**
     * Forwards a visible hint that was held back while the parent was hidden. For example, a hint
     * of true that arrived while isShowIng was false reaches super once the parent shows.
     */
    public void onParentVisibleChanged() {
        if (RelatedFragment.isShowIng && isUserVisible) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The argument is not used here, so onVisible can call this with null.
        presenter.getFirstPageData();
        // Clears the statistics list of recorded anchor uids so that the reloaded page starts a
        // fresh record.
        StatiscProxy.clearCopyAnchaorUidList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册登录 登出 取消关注 监听
        eventObserver=new AttentionEventObserver(this);
        // One observer handles all three event types, and onDestroy detaches it with the same
        // three classes.
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, UnFollowEvent.class);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void onSuccess(boolean isFirstCome, boolean isLoadComplete, boolean isAttention) {
        // The header is recomputed only on the first load; later pages leave it as it is.
        if (isFirstCome) {
            updateHeaderState(isAttention);
        }
        // When loading is complete, the footer only moves to its end state and the adapter is not
        // notified. Otherwise the footer resets and the list redraws.
        if (isLoadComplete) {
            refreshView.onLoadEnd();
        } else {
            refreshView.onLoadReset();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errCode) {
        refreshView.onLoadError();
        // After a failure, the header falls back to the presenter's last known follow state.
        if(null != presenter){
            updateHeaderState(presenter.hasFollow());
        }
        // Error code 203 is broadcast as a LogoutEvent to every attached observer, including this
        // fragment's own.
        if(errCode == 203){
            EventManager.getDefault().nodifyObservers(new LogoutEvent(),null);
        }


    }

    @Override
    public void hideLoadingView() {
        // refreshView is null until onCreateView has run.
        if(null != refreshView){
            refreshView.onRefreshComplete();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter stops its callbacks from reaching this fragment. The event
        // observer is then unregistered.
        presenter.detachView();
        //反注册
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, UnFollowEvent.class);
    }

    /**
     * Time of the last hide. For example, a hide at t=1000 ms makes onVisible ignore a show at
     * t=1300 (300 < 500) but accept one at t=1600.
     */
    private long lastVisibleTime;

    @Override
    protected void onVisible(boolean isVisible) {
        if (!RelatedFragment.isShowIng) {
            return;
        }
        // 500ms内重复触发时忽略
        if (System.currentTimeMillis() - lastVisibleTime < 500) {
            return;
        }
        // On show, the header is reset as if nothing were followed (login prompt or empty notice)
        // until the reload reports back.
        if (isVisible) {
            updateHeaderState(false);
            onRefresh(null);
        } else {
            // On hide, the header follows the presenter's follow state, the list reloads and the
            // time is stamped for the 500 ms guard.
            if(null != presenter){
                updateHeaderState(presenter.hasFollow());
            }
            onRefresh(null);
            lastVisibleTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isUserVisible = isVisibleToUser;
        // The base class sees the hint only while the parent is showing. Otherwise the stored
        // value waits for onParentVisibleChanged.
        if (RelatedFragment.isShowIng) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Following hides the header. Not following shows the login prompt to a logged-out user and
     * the empty notice to a logged-in one.
     */
    private void updateHeaderState(boolean isAttention) {
        if (!isAttention) {
            if (!UserInfoUtils.isLogin()) {
                showLoginView();
            } else {
                showEmptyState();
            }
        } else {
            hideHeaderView();
        }
    }

    @Override
    public void showLoginView() {
        headerView.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
        alertText.setVisibility(View.VISIBLE);

        headerImage.setImageResource(R.drawable.attention_login);
        alertText.setText(getString(R.string.attention_live_login_tip));
        // Puts the footer in its end state, as onSuccess does when loading is complete.
        refreshView.onLoadEnd();
    }

    private void showEmptyState() {
        headerView.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.GONE);
        alertText.setVisibility(View.VISIBLE);

        headerImage.setImageResource(R.drawable.attention_empty);
        alertText.setText("当前没有直播的主播");
        alertText.setText(getString(R.string.attention_live_empty_tip));
    }

    /**
     * Hides the header completely, so the list starts at its first item.
     */
    private void hideHeaderView() {
        alertText.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
    }


}
