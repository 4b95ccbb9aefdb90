/*
 * Shows a paged list of users the logged-in user follows, in the same way as the fans list.
 * onActivityCreated reads the follow type from the arguments, finds the refresh view, list and tip
 * text, requests page one, and then attaches header and footer refresh listeners that each hold
 * this fragment. getData creates the list and one engine the first time it runs. It then requests
 * a page with the stored encrypted password, login UID, page, follow type and a fixed "t"
 * argument. The engine reports back through a callback built with this fragment. A public flag
 * with a getter and setter records whether the data changed.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.FollowUserAdapter;
import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.engine.FollowListEngine;
import cn.v6.sixrooms.ui.phone.FollowActivity;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表Fragment
 */
public class FollowListFragment extends BaseFragment {
    private View rootView;
    static final String TAG = FollowListFragment.class.getSimpleName();
    FollowActivity activity;
    String followType;

    ReplyWeiBoListView refreshView;
    ListView listView;
    TextView tipView;
    List<FollowUserBean> followList;
    FollowUserAdapter adapter;
    /**
     * One-based page index; it is passed to getData as a string, so 1 becomes "1".
     */
    int page = 1;
    // 数据变更标志
    boolean dataNotify = false;

    /**
     * Returns false until setIsDataNOtify stores another value.
     */
    public boolean isDataNOtify() {
        return dataNotify;
    }

    public void setIsDataNOtify(boolean dataNotify) {
        this.dataNotify = dataNotify;
    }

    private FollowListEngine engine;

    public static FollowListFragment newInstance() {
        FollowListFragment fragment = new FollowListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent, the inflater ignores the root's layout_* attributes from the XML.
        rootView = inflater.inflate(R.layout.phone_fragment_follow_list, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        activity = (FollowActivity) getActivity();
        // newInstance attaches no Bundle, so the creator must supply "type_follow" arguments, or
        // this call throws on a null Bundle.
        followType = getArguments().getString("type_follow");
        refreshView = (ReplyWeiBoListView) rootView
                .findViewById(R.id.pullToRefresh);
        listView = rootView.findViewById(R.id.lv_follow);
        tipView = rootView.findViewById(R.id.tip_tv);
        // The first page is requested before the refresh listeners are attached.
        getData(page + "");
        refreshView
                .setOnHeaderRefreshListener(new FollowHeaderRefreshListener(
                        this));
        refreshView
                .setOnFooterRefreshListener(new FollowFooterRefreshListener(
                        this));
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 请求用户数据
     * 
     * @param page
     */
    public void getData(String page) {
        // The list and engine are built only once, so later page requests reuse the same engine
        // and callback.
        if (followList == null) {
            followList = new ArrayList<FollowUserBean>();
        }
        if (engine == null) {
            engine = new FollowListEngine(new FollowEngineCallback(this));
        }
        engine.getFollowUsers(
                SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()),
                UserInfoUtils.getLoginUID(), page, followType, "t");
    }
}
