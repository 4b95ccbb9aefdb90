/*
 * Lists the logged-in user's guard or manage relations in a pull-to-refresh RecyclerView; the
 * "type" argument picks which. newInstance stores the type and onCreate reads it. onCreateView
 * builds the header, empty view and a MultiItemTypeAdapter over the items list. loadData fetches
 * through a request made on first use, whose callback replaces the items and keeps the rule text.
 * Loads start when the fragment becomes visible, on pull-down and on login or notice events;
 * logout clears the list. Visibility handling waits for the static RelatedFragment.isShowIng flag,
 * and tapping a live entry opens its room.
 */
package cn.v6.sixrooms.hall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardBean;
import cn.v6.sixrooms.bean.ManageBean;
import cn.v6.sixrooms.dialog.SimpleTipDialog;
import cn.v6.sixrooms.event.NoticeEvent;
import cn.v6.sixrooms.hall.delegate.MineRelatedDelegate;
import cn.v6.sixrooms.request.MyGuardRequest;
import cn.v6.sixrooms.request.MyManageRequest;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.LogoutEvent;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.evlavo.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineRelatedFragment extends BaseFragment implements View.OnClickListener, MineRelatedDelegate.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public static final int TYPE_GUARD = 0;
    public static final int TYPE_MANAGE = 1;
    SixRoomPullToRefreshRecyclerView refreshView;

    private int type;
    /**
     * One list shared with the adapter; callbacks clear and refill it in place and then notify, so
     * the adapter must keep holding this same instance.
     */
    List<Object> items = new ArrayList<>();
    MultiItemTypeAdapter adapter;
    private View emptyView;
    private MyGuardRequest guardRequest;
    private MyManageRequest manageRequest;
    private EventObserver eventObserver;
    private View headerView;
    TextView titleView;
    /**
     * Rule text from the last successful response, shown by the header's rule label; null until a
     * load succeeds.
     */
    String rule;
    TextView ruleView;
    /**
     * Last hint received, kept even when it is not passed on, so onParentVisibleChanged can replay
     * it.
     */
    private boolean visibleHint;

    public static MineRelatedFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MineRelatedFragment fragment = new MineRelatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to come from newInstance; any type
        // other than TYPE_GUARD loads manage data.
        type = getArguments().getInt("type");
    }

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related_guard, container, false);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.mine_related_empty, null, false);
        refreshView = view.findViewById(R.id.refreshView_guard);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setOnFooterFuncListener(() -> {
        });
        headerView = inflater.inflate(R.layout.header_mine, null, false);
        titleView = headerView.findViewById(R.id.tv_title);
        ruleView = headerView.findViewById(R.id.tv_rule);
        ruleView.setOnClickListener(this);
        adapter = new MultiItemTypeAdapter(getActivity(), items);
        adapter.setHeaderView(headerView);
        adapter.addItemViewDelegate(new MineRelatedDelegate(getContext(), this));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Only pull-from-start refresh is on, and onPullUpToRefresh is empty.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        refreshView.setAutoLoadMoreEnabled(true);
        // The guard title comes from the layout; only the manage type sets hall_my_manage.
        if (type == TYPE_MANAGE) {
            titleView.setText(ContextHolder.getContext().getString(R.string.hall_my_manage));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A single observer instance is attached for all three event types here and detached in
        // onDestroy, so each detach matches its attach.
        eventObserver = (o, state) -> {
            if (o instanceof LoginEvent) {
                loadData();
            } else if (o instanceof LogoutEvent) {
                // Logout empties the list only; the rule text and request objects stay.
                if (adapter != null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            } else if (o instanceof NoticeEvent) {
                loadData();
            }
        };
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, NoticeEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, NoticeEvent.class);
    }

    @Override
    protected void onVisible(boolean visible) {
        // While RelatedFragment.isShowIng is false this returns before super.onVisible, so neither
        // the base class nor loadData sees the change.
        if (!RelatedFragment.isShowIng) {
            return;
        }
        super.onVisible(visible);
        if (visible) {
            loadData();
        }
    }

    /**
     * Keeps one request object per type, made on first use with a callback bound to this fragment,
     * then calls getList. On success the callback ends the refresh, stores the rule, shows the
     * footer only if getList() is non-empty and replaces the items with getData(); on error it
     * ends the refresh and empties the list.
     */
    public void loadData() {
        if (type == TYPE_GUARD) {
            if (guardRequest == null) {
                guardRequest = new MyGuardRequest(new RequestCallBack<List<GuardBean>>() {
                    @Override
                    public void onSuccess(ResultInfo<List<GuardBean>> resultInfo) {
                        refreshView.onRefreshComplete();
                        rule = resultInfo.getRule();
                        List<GuardBean> guardBeans = resultInfo.getData();
                        // The footer follows resultInfo.getList(), while the rows come from
                        // getData(); the two are read separately.
                        if (resultInfo.getList() != null && resultInfo.getList().size() > 0) {
                            refreshView.onShowFootView(true);
                        } else {
                            refreshView.onShowFootView(false);
                        }
                        items.clear();
                        items.addAll(guardBeans);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        refreshView.onRefreshComplete();
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            guardRequest.getList();
        } else {
            if (manageRequest == null) {
                manageRequest = new MyManageRequest(new RequestCallBack<List<ManageBean>>() {
                    @Override
                    public void onSuccess(ResultInfo<List<ManageBean>> resultInfo) {
                        refreshView.onRefreshComplete();
                        List<ManageBean> manageBeans = resultInfo.getData();
                        rule = resultInfo.getRule();
                        if (resultInfo.getList() != null && resultInfo.getList().size() > 0) {
                            refreshView.onShowFootView(true);
                        } else {
                            refreshView.onShowFootView(false);
                        }
                        items.clear();
                        items.addAll(manageBeans);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        refreshView.onRefreshComplete();
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            manageRequest.getList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // The dialog title is the header rule label's text and the body is the last loaded
                // rule, null before any success.
                SimpleTipDialog dialog = new SimpleTipDialog(getContext());
                dialog.setTitle(ruleView.getText());
                dialog.setContent(rule);
                dialog.show();
                break;
        }
    }

    /**
     * Replays a stored true hint once the parent shows, so a hint that came while it was hidden
     * still reaches the base class.
     */
    public void onParentVisibleChanged() {
        if (RelatedFragment.isShowIng && visibleHint) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleHint = isVisibleToUser;
        // The hint reaches the base class only while the parent shows; otherwise it is only
        // stored.
        if (RelatedFragment.isShowIng) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onGuardItemClick(GuardBean guardBean) {
        // Only a live entry opens; taps on others do nothing. The bean becomes a SimpleRoomBean by
        // a JSON round trip, so fields with matching names carry over.
        if (1 == guardBean.getIs_live()) {
            SimpleRoomBean room = JsonParseUtils.json2Obj(JsonParseUtils.obj2Json(guardBean), SimpleRoomBean.class);
            StatiscProxy.setInroomFromPageModule(StatisticValue.getInstance().getCurrentPage(), "my_guard");
            IntentUtils.gotoRoomForOutsideRoom(getActivity(), room);
        }
    }

    @Override
    public void onManageItemClick(ManageBean manageBean) {
        if (1 == manageBean.getIs_live()) {
            SimpleRoomBean room = JsonParseUtils.json2Obj(JsonParseUtils.obj2Json(manageBean), SimpleRoomBean.class);
            // The manage path clears the watch id before tagging the source module
            // "my_management"; the guard path does not clear it.
            StatisticValue.getInstance().clearWatchid();
            StatiscProxy.setInroomFromPageModule(StatisticValue.getInstance().getCurrentPage(), "my_management");
            IntentUtils.gotoRoomForOutsideRoom(getActivity(), room);
        }
    }
}
