/*
 * Runs an IM user search screen: the typed keyword goes through search() or searchKeyword() to
 * IMSearchEngine, whose callback fills a nickname result list, a rid result list and a combined
 * preview list. The preview takes at most three entries from each list. The nickname and rid tabs
 * page further results through the list footer, each with its own page number and page count.
 * searKey marks a fresh search so the callback replaces every list, a request without it appends
 * to the selected tab, and a failed request rolls that tab's page counter back.
 */
package cn.v6.sixrooms.hall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.IMSearchResultBean;
import cn.v6.sixrooms.bean.IMSearchResultUserInfoBean;
import cn.v6.sixrooms.hall.adapter.IMSearchListAdapter;
import cn.v6.sixrooms.hall.engine.IMSearchEngine;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * IM搜索fragment
 */
public class IMSearchFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, IMSearchListAdapter.SearchResultAllLoadMoreListener {
	private TextView tvShowNick;
	private TextView tvShowRid;
	private IMSearchListAdapter adapter;
	private ListView listView;
	private View v_show_all;
	private View v_show_nick;
	private View v_show_rid;
	private Context context;
	private InputMethodManager imm;

	private View emptyWrapper;
	private View contentView;

	ImageView iv_title_serach_cancle;
	EditText editTextContent;
	RelativeLayout progressView;
	private IMSearchEngine searchEngineIM;

	/**
	 * Refreshed from stored login data before each new search and sent with every engine request,
	 * including later page requests.
	 */
	public String encPassStr = "";
	public String uid = "";
	/**
	 * Set by getUserList() so the next callback result is handled as a fresh search whatever tab
	 * is selected; the callback clears it.
	 */
	boolean searKey;
	String keyWord;
	/**
	 * Holds the view id of the selected tab (tv_show_all, tv_show_nick or tv_show_rid); the
	 * callbacks and the footer refresh branch on it.
	 */
	int curentTab = R.id.tv_show_all;
	/**
	 * Last page requested for each tab, reset to 1 by every new search; the page counts come from
	 * the latest fresh result and bound further paging.
	 */
	int nickPage;
	int ridPage;
	int nickPageCount;
	int ridPageCount;
	/**
	 * The same instance is handed to the adapter, so showList refills it in place instead of
	 * replacing it.
	 */
	private List<IMSearchResultUserInfoBean> currentShowList;
	List<IMSearchResultUserInfoBean> allShowList;
	List<IMSearchResultUserInfoBean> nickShowList;
	List<IMSearchResultUserInfoBean> ridShowList;
	RelativeLayout ll_tv_show;
	TextView tvShowAll;
	/**
	 * True while the box holds text, turning the title icon into a search button; false makes that
	 * icon close the screen.
	 */
	boolean isSearched = false;
	/**
	 * Blocks another search from search() until the callback or an error handler clears it.
	 */
	boolean isrequesting = false;
	/**
	 * When false, the text watcher caps input at nine characters.
	 */
	boolean isNameChosen = true;
	// 清除搜索关键字
	ImageView ivClearKeyWord;
	ReplyWeiBoListView customizeListView;

	public static IMSearchFragment newInstance(){
		IMSearchFragment fragment = new IMSearchFragment();
		return  fragment;
	}

	/**
	 * Stores a keyword before the view exists; onActivityCreated later puts it in the box and
	 * searches for it.
	 */
	public void setSearchContent(String content){
		this.keyWord  =content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_im_search,container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		contentView = getView();
		context = contentView.getContext();
		// The lists must exist before initUI, because the adapter is built there from
		// currentShowList.
		initList();
		initUI();
		getResources().getDrawable(
				R.drawable.default_titlebar_back_selector);

		initData();
		initListener();
		super.onActivityCreated(savedInstanceState);
		// A preset keyword is searched 500 ms later on the main thread, through searchKeyword(),
		// which skips the encoded-length check of search().
		if(!TextUtils.isEmpty(keyWord)){
			editTextContent.setText(keyWord);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					searchKeyword();
				}
			}, 500);
		}
	}

	/**
	 * 初始化控件
	 */
	protected void initUI() {
		/** 设置titlebar **/
		iv_title_serach_cancle = (ImageView) contentView
				.findViewById(R.id.iv_title_serach_cancle);
		emptyWrapper = contentView.findViewById(R.id.rl_blank);
		((TextView)contentView.findViewById(R.id.tv_blank)).setText("没有找到搜索结果");
		ivClearKeyWord = (ImageView) contentView
				.findViewById(R.id.ivClearKeyWord);
		customizeListView = (ReplyWeiBoListView) contentView
				.findViewById(R.id.customizeListView);
		// Pull-down refresh stays off; pull-up starts allowed, but each tab switch and result
		// decides it again.
		customizeListView.isBanPullToRefresh(true);
		customizeListView.isBanPullUpRefresh(false);
		editTextContent = (EditText) contentView
				.findViewById(R.id.search_editText_content);
		editTextContent.setFocusable(true);
		editTextContent.setFocusableInTouchMode(true);
		editTextContent.requestFocus();
		// 弹出输入法
		Timer timer = new Timer();
		// The task runs after 250 ms on the Timer's own thread and toggles the soft keyboard once
		// the field has focus.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editTextContent
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 250);

		ll_tv_show = (RelativeLayout) contentView
				.findViewById(R.id.search_linearLayout_tabmenu);
		tvShowAll = contentView.findViewById(R.id.tv_show_all);
		v_show_all = contentView.findViewById(R.id.v_show_all);
		tvShowNick = contentView.findViewById(R.id.tv_show_nick);
		v_show_nick = contentView.findViewById(R.id.v_show_nick);
		tvShowRid = contentView.findViewById(R.id.tv_show_rid);
		v_show_rid = contentView.findViewById(R.id.v_show_rid);

		/** listview设置 **/
		listView = contentView.findViewById(R.id.search_listView);
		progressView = (RelativeLayout) contentView
				.findViewById(R.id.rl_progressBar);
		// The adapter keeps currentShowList, so later changes only need notifyDataSetChanged.
		adapter = new IMSearchListAdapter(context, currentShowList);
		adapter.setSearchResultAllLoadMoreListener(this);
		listView.setAdapter(adapter);
	}

	private void initList() {
		allShowList = new ArrayList<IMSearchResultUserInfoBean>();
		nickShowList = new ArrayList<IMSearchResultUserInfoBean>();
		ridShowList = new ArrayList<IMSearchResultUserInfoBean>();
		currentShowList = new ArrayList<IMSearchResultUserInfoBean>();
	}

	/**
	 * 初始化数据：输入法管理器与搜索引擎
	 */
	protected void initData() {
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEngineIM = new IMSearchEngine(new IMSearchEngine.CallBack() {

			@Override
			public void result(IMSearchResultBean nickResult,
					IMSearchResultBean ridResult) {
				// A fresh search, or any result while the all tab is selected, replaces all three
				// lists and both page counts; rid entries are flagged with setRid(true) before
				// being stored.
				if (curentTab == R.id.tv_show_all || searKey) {
					searKey = false;
					nickShowList.clear();
					ridShowList.clear();
					allShowList.clear();
					List<IMSearchResultUserInfoBean> list = nickResult.getList();
					nickPageCount = nickResult.getPageCount();
					nickShowList.addAll(list);

					list = ridResult.getList();
					ridPageCount = ridResult.getPageCount();
					for (IMSearchResultUserInfoBean element : list) {
						element.setRid(true);
						ridShowList.add(element);
					}
					add2ShowList();
					ll_tv_show.setVisibility(View.VISIBLE);
					// performClick goes through onClick, which selects the all tab, bans pull-up
					// and redraws with the preview.
					tvShowAll.performClick();

					isrequesting = false;
					customizeListView.isBanPullUpRefresh(true);
					progressView.setVisibility(View.GONE);

					iv_title_serach_cancle
							.setImageResource(R.drawable.search_cancle_selector);
					isSearched = false;
					return;

				} else if (curentTab == R.id.tv_show_nick) {
					List<IMSearchResultUserInfoBean> list = nickResult.getList();
					nickShowList.addAll(list);
				} else if (curentTab == R.id.tv_show_rid) {
					for (IMSearchResultUserInfoBean element : ridResult
							.getList()) {
						element.setRid(true);
						ridShowList.add(element);
					}
				} else {
					// 理论上不会进入这个方法
					return;
				}
				showList(curentTab);
				customizeListView.onFooterRefreshComplete();
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
				// Failure path: ends the request, and on a paging tab ends the footer and
				// decrements the page, since getUserList(int) already incremented it. Example:
				// nickPage goes from 2 to 3 for the request, the request fails, nickPage returns
				// to 2 and the next pull asks for page 3 again.
				progressView.setVisibility(View.GONE);
				BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
				if (activity != null) {
					activity.showToast(activity.getResources().getString(
							R.string.TipsNetWorkError));
				}
				isrequesting = false;
				if(curentTab == R.id.tv_show_nick)
					{
						customizeListView.onFooterRefreshComplete();
						nickPage--;
					}
				else if (curentTab == R.id.tv_show_rid)
					{
						customizeListView.onFooterRefreshComplete();
						ridPage--;
					}

			}

			@Override
			public void error(int repeatType) {
				// Same rollback as handleErrorInfo, with an error toast chosen by repeatType.
				progressView.setVisibility(View.GONE);
				BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
				if (activity != null) {
					activity.showErrorToast(repeatType);
				}
				isrequesting = false;
				if(curentTab == R.id.tv_show_nick)
				{
					customizeListView.onFooterRefreshComplete();
					nickPage--;
				}
				else if (curentTab == R.id.tv_show_rid)
				{
					customizeListView.onFooterRefreshComplete();
					ridPage--;
				}
				
			}

		});
	}

	/**
	 * 初始化监听
	 */
	protected void initListener() {
		editTextContent
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (isrequesting) {
								((BaseFragmentActivity) getActivity())
										.showToast(getResources().getString(
												R.string.SearchingNowPleaseWait));
								return false;
							}
							keyWord = editTextContent.getText().toString();
							if (TextUtils.isEmpty(keyWord)) {
								((BaseFragmentActivity) getActivity())
										.showToast(getResources().getString(
												R.string.TipsNoKeyWord));
								return false;
							}

							searchKeyword();
						}
						return false;
					}
				});

		iv_title_serach_cancle.setOnClickListener(this);
		ivClearKeyWord.setOnClickListener(this);
		tvShowAll.setOnClickListener(this);
		tvShowNick.setOnClickListener(this);
		tvShowRid.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		customizeListView
				.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(ReplyWeiBoListView view) {
						// Example with nickPageCount 3: at nickPage 3 a pull shows the bottom
						// toast and bans pull-up; at nickPage 2 getUserList asks for page 3.
						if (curentTab == R.id.tv_show_nick) {
							if (nickPage >= nickPageCount) {
								((BaseFragmentActivity) getActivity())
										.showToast("已到底部");
								customizeListView.isBanPullUpRefresh(true);
								customizeListView.onFooterRefreshComplete();
							} else {
								getUserList(curentTab);
							}
						}
						if (curentTab == R.id.tv_show_rid) {
							if (ridPage >= ridPageCount) {
								((BaseFragmentActivity) getActivity())
										.showToast("已到底部");
								customizeListView.isBanPullUpRefresh(true);
								customizeListView.onFooterRefreshComplete();
							} else {
								getUserList(curentTab);
							}
						}
					}
				});

		editTextContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An empty box hides the clear icon and makes the title icon close the screen
				// again.
				if (editTextContent.length() == 0) {
					ivClearKeyWord.setVisibility(View.GONE);
					iv_title_serach_cancle
							.setImageResource(R.drawable.search_cancle_selector);
					isSearched = false;
				} else {
					if (ivClearKeyWord.getVisibility() != View.VISIBLE) {
						ivClearKeyWord.setVisibility(View.VISIBLE);
					}
					if (!isNameChosen && s.length() > 9) {
						// setText re-enters onTextChanged with the shortened text, and the cursor
						// is moved to its end.
						editTextContent.setText(s.subSequence(0, 9));
						editTextContent.setSelection(9);
					}
					// Only leading or trailing spaces trigger trimming; inner spaces stay.
					// Example: " ab" becomes "ab", and the rerun of the watcher takes the else
					// branch and sets isSearched.
					if (s.toString().contains(" ")
							&& !s.toString().trim().equals(s.toString())) {
						String str = editTextContent.getText().toString()
								.trim();
						editTextContent.setText(str);
						editTextContent.setSelection(str.length());
					} else {
						iv_title_serach_cancle
								.setImageResource(R.drawable.search_search_selector);
						isSearched = true;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		editTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the box has focus and holds text.
				if (hasFocus) {
					if (editTextContent.length() > 0) {
						ivClearKeyWord.setVisibility(View.VISIBLE);
					}
				} else {
					ivClearKeyWord.setVisibility(View.GONE);
				}
			}
		});

		editTextContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// The keyboard's search action goes through search(), which validates the keyword
				// first.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				return false;
			}
		});

	}

	/**
	 * Returns true only when a request is actually sent; every rejection shows a toast and returns
	 * false.
	 */
	final Boolean search() {
		if (isrequesting) {
			((BaseFragmentActivity) getActivity()).showToast(getResources()
					.getString(R.string.SearchingNowPleaseWait));
			return false;
		}
		keyWord = editTextContent.getText().toString();
		if (TextUtils.isEmpty(keyWord)) {
			((BaseFragmentActivity) getActivity()).showToast(getResources()
					.getString(R.string.TipsNoKeyWord));
			return false;
		}
		try {
			// The check uses the URL-encoded length, not the raw one: a single ASCII letter
			// encodes to one character and is rejected, while a single three-byte UTF-8 character
			// encodes to nine and passes.
			if (URLEncoder.encode(keyWord, "utf-8").length() < 2) {
				((BaseFragmentActivity) getActivity()).showToast(getResources()
						.getString(R.string.TipsRidTooShort));
				return false;
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return false;
		}

		imm.hideSoftInputFromWindow(editTextContent.getWindowToken(), 0);
		isrequesting = true;
		// Pull-up is allowed again here, since a footer that reached the last page banned it.
		customizeListView.isBanPullUpRefresh(false);
		progressView.setVisibility(View.VISIBLE);
		emptyWrapper.setVisibility(View.GONE);

		if (getActivity() != null) {
			encPassStr = SaveUserInfoUtils.getEncpass(ContextHolder
					.getContext());
			uid = UserInfoUtils.getUserBean() == null ? "" : UserInfoUtils
					.getUserBean().getId();
		}
		getUserList();
		return true;

	}

	/**
	 * Fresh search: both page counters reset to 1 and page "1" is requested; one engine call
	 * answers for both the nickname and the rid lists.
	 */
	private void getUserList() {
		searKey = true;
		ridPage = nickPage = 1;
		progressView.setVisibility(View.VISIBLE);
		searchEngineIM.getUserList(uid, encPassStr, keyWord, "1");
	}

	/**
	 * Increments the tab's page before requesting it, so a failure must undo the increment; for
	 * any other tab nothing is sent.
	 */
	final void getUserList(int curTab) {
		String page = null;
		if (curTab == R.id.tv_show_nick) {
			nickPage++;
			page = "" + nickPage;
		} else if (curTab == R.id.tv_show_rid) {
			ridPage++;
			page = "" + ridPage;
		} else // 理论上这个输入永远不会发生
		{
			return;
		}

		searchEngineIM.getUserList(uid, encPassStr, keyWord, page);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		IMSearchResultUserInfoBean search = (IMSearchResultUserInfoBean) parent
				.getItemAtPosition(position);
		// 1 正在直播
		if (1 == search.isLive()) {
			SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
			simpleRoomBean.setUid(search.getUid());
			//再次进入直播间埋点时重置watch_id
			StatisticValue.getInstance().clearWatchid();
			StatiscProxy.setInroomFromPageModule(StatisticValue.getInstance()
					.getCurrentPage(), "search");
			IntentUtils.gotoRoomForOutsideRoom((Activity) context,
					simpleRoomBean);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_serach_cancle) {
			// The title icon closes the activity with a custom animation while no text is entered,
			// otherwise it starts a search.
			if (!isSearched) {
				getActivity().finish();
				getActivity().overridePendingTransition(
						R.anim.msg_verify_fragment_in,
						R.anim.msg_verify_fragment_out);
			} else {
				search();
			}

		} else if (v.getId() == R.id.tv_show_all) {
			curentTab = R.id.tv_show_all;
			tvShowAll.setSelected(true);
			tvShowNick.setSelected(false);
			tvShowRid.setSelected(false);
			customizeListView.isBanPullUpRefresh(true);
			v_show_all.setVisibility(View.VISIBLE);
			v_show_nick.setVisibility(View.INVISIBLE);
			v_show_rid.setVisibility(View.INVISIBLE);

			showList(R.id.tv_show_all);
			listView.setSelection(0);
		} else if (v.getId() == R.id.tv_show_nick) {
			clickShowNick();
		} else if (v.getId() == R.id.tv_show_rid) {
			clickShowRid();
		} else if (v.getId() == R.id.ivClearKeyWord) {
			// Emptying the box runs the text watcher, which hides the clear icon and resets the
			// title icon; focus and keyboard then return to the box.
			editTextContent.setText("");
			editTextContent.requestFocus();
			imm.showSoftInput(editTextContent, 0);
		}

	}

	private void clickShowNick() {
		curentTab = R.id.tv_show_nick;
		tvShowAll.setSelected(false);
		tvShowNick.setSelected(true);
		tvShowRid.setSelected(false);
		// Pull-up stays allowed only while pages remain, e.g. nickPage 1 of nickPageCount 2 keeps
		// it enabled.
		customizeListView.isBanPullUpRefresh(nickPage >= nickPageCount);
		v_show_all.setVisibility(View.INVISIBLE);
		v_show_nick.setVisibility(View.VISIBLE);
		v_show_rid.setVisibility(View.INVISIBLE);

		showList(R.id.tv_show_nick);
		listView.setSelection(0);
	}

	private void clickShowRid() {
		// Decides pull-up from the rid counters in the same way as clickShowNick.
		customizeListView.isBanPullUpRefresh(ridPage >= ridPageCount);
		curentTab = R.id.tv_show_rid;
		tvShowAll.setSelected(false);
		tvShowNick.setSelected(false);
		tvShowRid.setSelected(true);
		v_show_all.setVisibility(View.INVISIBLE);
		v_show_nick.setVisibility(View.INVISIBLE);
		v_show_rid.setVisibility(View.VISIBLE);

		showList(R.id.tv_show_rid);
		listView.setSelection(0);
	}

	/**
	 * 搜索关键字搜索位置
	 */
	final void searchKeyword() {
		imm.hideSoftInputFromWindow(editTextContent.getWindowToken(), 0);
		isrequesting = true;
		progressView.setVisibility(View.VISIBLE);
		emptyWrapper.setVisibility(View.GONE);
		listView.setSelection(0);
		if (getActivity() != null) {
			encPassStr = SaveUserInfoUtils.getEncpass(ContextHolder
					.getContext());
			uid = UserInfoUtils.getUserBean() == null ? "" : UserInfoUtils
					.getUserBean().getId();
		}
		getUserList();
	}

	public void hideSoftInput() {
		// Does nothing until initData and initUI have set the input manager and the edit text.
		if (imm != null && editTextContent != null) {
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(editTextContent.getWindowToken(), 0);
			}
		}
	}

	public SpannableStringBuilder handleTitleShow(String searchData) {
		// The spans cover the keyword plus its quotes. Example keyword "ab": it starts at index 4
		// after the two leading characters, the space and the quote, so the span runs from 3 to 7
		// and covers "ab" with both quotes.
		String temp = "搜索 \"" + keyWord + "\" , 以下是搜索结果:";
		SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
		ssb.setSpan(
				new AbsoluteSizeSpan(12, true),
				temp.indexOf(keyWord) - 1,
				temp.indexOf(keyWord) + keyWord.length() + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(getActivity().getResources()
				.getColor(
						R.color.rooms_fourth_search_showresulttitle_key_textcolor)), temp
				.indexOf(keyWord) - 1, temp.indexOf(keyWord) + keyWord.length()
				+ 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	public void showList(int curentTab) {
		// Clears and refills the adapter's list from the source of the given tab; the adapter's
		// all flag is set only for the preview tab.
		currentShowList.clear();
		if (curentTab == R.id.tv_show_all) {
			currentShowList.addAll(allShowList);
			adapter.setAll(true);
		} else if (curentTab == R.id.tv_show_nick) {
			currentShowList.addAll(nickShowList);
			adapter.setAll(false);
		} else if (curentTab == R.id.tv_show_rid) {
			currentShowList.addAll(ridShowList);
			adapter.setAll(false);
		}
		// The blank view with its "no results" text shows whenever the selected tab has no
		// entries.
		if (currentShowList.size() == 0) {
			emptyWrapper.setVisibility(View.VISIBLE);
		} else {
			emptyWrapper.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	final void add2ShowList() {
		// Rebuilds the preview from the current nickname and rid lists, then redraws whichever tab
		// is selected.
		allShowList.clear();
		if (allShowList.isEmpty()) {
			// 只要是空的一律重新计算
			cacluteAllShowList();
		}
		showList(curentTab);
	}

	/**
	 * 把nickList与ridList分别取三条或者全部，重新封装成allShowList
	 */
	private void cacluteAllShowList() {
		// 添加nick的前三条记录或者全部记录
		if (!nickShowList.isEmpty()) {
			if (nickShowList.size() < 3) {
				allShowList.addAll(nickShowList);
			} else {
				for (int i = 0; i < 3; i++) {
					allShowList.add(nickShowList.get(i));
				}
				allShowList.get(2).setThirdItem(true);
			}
		}
		if (!allShowList.isEmpty()) {
			allShowList.get(0).setFirstItem(true);
			allShowList.get(allShowList.size() - 1).setLastItem(true);
			if (allShowList.size() == 3) {
				allShowList.get(2).setThirdItem(true);
			}
		}
		// 添加rid的前三条记录或者全部记录
		List<IMSearchResultUserInfoBean> temp = new ArrayList<IMSearchResultUserInfoBean>();
		if (!ridShowList.isEmpty()) {
			if (ridShowList.size() < 3) {
				temp.addAll(ridShowList);
			} else {
				for (int i = 0; i < 3; i++) {
					temp.add(ridShowList.get(i));
				}
				temp.get(2).setThirdItem(true);
			}
		}
		if (!temp.isEmpty()) {
			temp.get(0).setFirstItem(true);
			temp.get(temp.size() - 1).setLastItem(true);
			if (temp.size() == 3) {
				temp.get(2).setThirdItem(true);
			}
		}
		allShowList.addAll(temp);
	}

	@Override
	public void searchResultAllLoadMoreClickListener(int type) {
		// Type 1 comes from the nickname section's "more" action and opens the nickname tab; any
		// other type opens the rid tab.
		if (type == 1) {
			// 点击alllist中昵称显示更多
			clickShowNick();
		} else {
			clickShowRid();
		}
	}

	@Override
	protected void onVisible(boolean isVisibleToUser) {
		super.onVisible(isVisibleToUser);
		// Records "search" as the current page for statistics each time visibility changes.
		StatisticValue.getInstance().setCurrentPage("search");
	}


}
