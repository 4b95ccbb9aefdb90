/*
 * Shows a paged list of the logged-in user's fans. onActivityCreated reads the fan type from the
 * arguments, finds the refresh view, list and tip text, and requests page one. getData creates the
 * fan list and a single engine the first time, then asks the engine for a page using the stored
 * encrypted password, the login UID and the fan type. Results go to a callback built with this
 * fragment, and the header and footer refresh listeners also hold this fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.engine.MineFansListEngine;
import cn.v6.sixrooms.ui.phone.FansActivity;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表Fragment
 */
public class FansListFragment extends BaseFragment {
	/**
	 * Set in onCreateView and used by onActivityCreated for every view lookup.
	 */
	private View rootView;
	static final String TAG = FansListFragment.class.getSimpleName();
	FansActivity activity;
	String fansType;
	ReplyWeiBoListView refreshView;
	ListView listView;
	TextView tipView ;
	List<MineFansBean> fansList;
	BaseAdapter adapter;
	/**
	 * Starts at 1, so the first request made in onActivityCreated is for page "1".
	 */
	int page = 1;
	
	private MineFansListEngine engine;
	
	public static FansListFragment newInstance() {
		FansListFragment fragment = new FansListFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.phone_fragment_fans_list,null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activity = (FansActivity)getActivity();
		// newInstance sets no arguments, so the caller must attach a Bundle before this runs, or
		// getArguments() returns null and this line throws.
		fansType = getArguments().getString("type_fans");
		refreshView = rootView.findViewById(R.id.pullToRefresh);
		listView = rootView.findViewById(R.id.lv_fans);
		tipView = rootView.findViewById(R.id.tip_tv);
		// Only the "angel" type replaces the tip text; other types keep the text from the layout.
		if ("angel".equals(fansType)) {
			tipView.setText("当前没有守护");
		}
		getData(page + "");
		refreshView.setOnHeaderRefreshListener(new FansHeaderRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new FansFooterRefreshListener(this));
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 请求用户数据
	 * 
	 * @param page
	 */
	public void getData(String page) {
		// Created on the first call and kept afterwards, so every refresh works on the same list
		// and engine.
		if(fansList == null){
			fansList = new ArrayList<MineFansBean>();
		}
		if(engine == null){
			engine = new MineFansListEngine(new FansEngineCallback(this));
		}
		engine.getFansUsers(SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()), UserInfoUtils.getLoginUID(), page,fansType);
	}
	
}
