/*
 * Abstract base fragment for a live-room screen. It holds the room ids, the room info and the
 * room's dialogs: private chat, public input, user info card, gift box and lottery. It reacts to
 * chat-socket callbacks by handing each payload, together with this fragment, to a small work
 * object run through RxSchedulersUtil. Startup runs in order: onCreate reads the PK display
 * preference, then onActivityCreated takes the host BaseRoomActivity, builds the private chat
 * dialog once, tells the business interface and creates the PK manager. Teardown is split:
 * onDestroyView clears subscriptions and the gift counter, and onDestroy cancels pending handler
 * work and releases the rank manager. Two static lottery handlers share the lotteryGames list,
 * which drives the lottery icon and its dialogs.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.animation.entrance.SpecialEnterManager;
import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.bean.ChatMicBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.LotteryGameBean;
import cn.v6.sixrooms.bean.LotteryGameGetBean;
import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RunwayBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.listener.OnChatMsgSocketCallBack;
import cn.v6.sixrooms.presenter.runnable.PrivateChatControlable;
import cn.v6.sixrooms.presenter.runnable.PublicChatControlable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.phone.input.RoomFullInputDialog;
import cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialog;
import cn.v6.sixrooms.utils.RoomVisibilityUtil;
import cn.v6.sixrooms.utils.phone.GiftCounterBusinessManager;
import cn.v6.sixrooms.utils.phone.PkModeManager;
import cn.v6.sixrooms.utils.phone.PopularRankManager;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.RepertoryBean;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.view.interfaces.IOnBackPressedListener;
import cn.v6.sixrooms.view.interfaces.IOnKeyDownListener;
import cn.v6.sixrooms.view.interfaces.RoomInputDialogListener;
import cn.v6.sixrooms.widgets.RoomBannerLayout;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPage;
import cn.v6.sixrooms.widgets.phone.GiftBoxDialog;
import cn.v6.sixrooms.widgets.phone.LotteryBeginDialog;
import cn.v6.sixrooms.widgets.phone.LotteryInvolveDialog;
import cn.v6.sixrooms.widgets.phone.LotteryWinDialog;
import cn.v6.sixrooms.widgets.phone.UserInfoDialog;
import cn.v6.sixrooms.widgets.phone.WatchRoomUserInfoDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply gift box opening, gift list clearing and the pig-pk-duck visibility check. The
 * chat and dialog hooks here are empty defaults for subclasses to override.
 */
public abstract class BaseRoomFragment extends Fragment implements RoomFragmentBusinessable,
		OnChatMsgSocketCallBack, PrivateChatControlable, PublicChatControlable, IOnBackPressedListener,
		IOnKeyDownListener, RoomInputDialogListener {
	public static final int CHANGZHAN_BEGIN = 113;
	public static final int CHANGZHAN_FINAL = 129;
	public static final int CHANGZHAN_FINISH = 117;
	public static final int CHANGZHAN_TIME = 119;
	public static final int CHANGZHAN_VOTE = 7014;
	public static final int HEAD_LINE = 4081;
	public static final int SING_WAR = 1306;
	/** 房间id */
	public static final String RID_KEY = "rid";
	/** 房主id */
	public static final String RUID_KEY = "ruid";
	/**
	 * key:获取fragment的类型
	 */
	public static final String FRAGMENT_TYPE_KEY = "fragmentType";


    protected FullScreenChatPage mPublicChatPage;


    /** 公聊弹框  */
	protected RoomFullInputDialog mPublicChatDialog;
	/** 私聊弹框 */
	protected PrivateChatDialog mPrivateChatDialog;
	/** 用户个人信息卡dialog : 看房or坐麦 */
	public UserInfoDialog mUserInfoDialog;
	/** 礼物弹框 */
	protected GiftBoxDialog<ChatMicBean> mGiftBoxDialog;
    protected PkModeManager mPkModeManager;
    /** 小游戏框 */
	protected LotteryBeginDialog lotteryBeginDialog;
	/**
	 * Built lazily by handleLotteryGameList, and only when the room info carries lottery game
	 * info; after that it is reused and refreshed rather than rebuilt.
	 */
	LotteryInvolveDialog lotteryInvolveDialog;
	/**
	 * Built on the first win seen for the logged-in user and reused; each later win adds its prize
	 * to the same dialog.
	 */
	LotteryWinDialog lotteryWinDialog;

    /**
     * Filled by setFragmentIds from the room info. ruid is passed to the private chat dialog in
     * onActivityCreated, so that dialog gets whatever value ruid holds at that moment.
     */
    protected String rid;
	protected String ruid;
	protected View rootView;
	protected BaseRoomActivity mBaseRoomActivity;
	protected List<CallUserListBean> mCallUserListBeans;
	protected boolean mIsCallUser;
	protected FrameLayout mSpecialEnterLayout;
	protected SpecialEnterManager mSpecialEnterManager;


	/**
	 * Injected through setRoomBusiness. Most callers null-check it, but setLotteryGameListener
	 * requires it and its chat socket to be present.
	 */
	protected RoomActivityBusinessable mRoomBusinessable;
	protected boolean mIsShowPKGame;

	/**
	 * Created once and reused for the private chat dialog; dropped in onDestroy.
	 */
	private DialogInterface.OnDismissListener privateChatDismissListener;
	/**
	 * 所有初始化房间数据都在这
	 */
	protected WrapRoomInfo mWrapRoomInfo;

	public int mRoomType;
	/**
	 * boolean is show pig pk duck/battle
	 */
	protected boolean mIsShowGame = false;

	/**
	 * Created lazily by addSubscribe. onDestroyView clears it without discarding it, so
	 * disposables can be added again if the view is rebuilt.
	 */
	private CompositeDisposable disposables;

	/**
	 * game top UI offset between game and chat
	 * */
	protected int gameOffsetY = 0;
	/**
	 * gift to chat offset between gift and chat
	 * */
	protected int giftToChatOffset = 0;

	protected static final int HANDLER_CAN_SPEAK = 6;

	/** 刷新公聊信息 */
	protected static final int HANDLER_REFRESH_CHAT = 17;

	protected static final int HANDLER_CHAT_RULE_CHANGED = 15;
    /**
     * Stays null until creatNumberFormat builds it.
     */
    protected NumberFormat nFormat;

    /**
     * Posts only the delayed load statistic; onDestroy removes everything it has queued.
     */
    private Handler handler = new Handler();
    protected ArrayList<RepertoryBean> repertoryBeans = new ArrayList<RepertoryBean>();

    protected ImageView mGiftCounterInfoIv;
	protected GiftCounterBusinessManager mGiftCounterBusinessManager;

    protected ImageView iv_lottery;
    int sequenceIndex;

    /**
     * Optional badge view: refreshUnreadCount does nothing while it is null.
     */
    TextView unreadCountView;

    /**
     * Must be called before onActivityCreated, or onFragmentCreated is never sent and
     * PkModeManager is built with a null business object.
     */
    public void setRoomBusiness(RoomActivityBusinessable roomActivityBusinessable) {
		this.mRoomBusinessable = roomActivityBusinessable;
	}

	/**
	 * Exists from construction. onDestroy destroys it and sets it to null, which is why the
	 * socket-listener registration checks for null.
	 */
	protected PopularRankManager mPopularRankManager = new PopularRankManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on every create; initGiftCounterBusinessManager reads whatever value it holds when
		// it runs.
		mIsLiveRoom = false;
		// With no stored "UserLianmaiShow" value the default "1" applies, so PK display starts
		// enabled.
		mIsShowPKGame = "1".equals(SharedPreferencesUtils.get(0, "UserLianmaiShow", "1"));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a BaseRoomActivity; any other activity makes this cast throw.
		mBaseRoomActivity = (BaseRoomActivity) getActivity();

        // The guard keeps one private chat dialog per fragment instance, so a second
        // onActivityCreated does not replace it or its listeners.
        if(mPrivateChatDialog==null) {
            mPrivateChatDialog = new PrivateChatDialog(mBaseRoomActivity, ruid);
            if (privateChatDismissListener == null) {
                privateChatDismissListener = new PrivateChatDismissListener(this);
            }
            mPrivateChatDialog.setOnDismissListener(privateChatDismissListener);
            mPrivateChatDialog.setPrivateChatrable(new RoomPrivateChatrable(this));
        }
        if (mRoomBusinessable != null) {
			mRoomBusinessable.onFragmentCreated();
		}
        // Unlike the private chat dialog, this manager is rebuilt on every call.
        mPkModeManager=new PkModeManager(getActivity(),mRoomBusinessable);
    }


	/**
	 * Creates the dialog only when there is none, but rewires a fresh RoomUserInfoListener on each
	 * call. That one listener object serves both click and user-action events.
	 */
	protected void initUserInfoDialog(Activity activity) {
		if (mUserInfoDialog == null) {
			mUserInfoDialog = new WatchRoomUserInfoDialog(activity);
		}
		mUserInfoDialog.setRoomActivityBusinessable(mRoomBusinessable);
		RoomUserInfoListener userInfoListener = new RoomUserInfoListener(this);
		mUserInfoDialog.setOnClickUserInfoListener(userInfoListener);
		mUserInfoDialog.setOnUserActionListener(userInfoListener);
	}

	@Override
	public UserInfoDialog getUserInfoDialog() {
		if (mUserInfoDialog == null) {
			initUserInfoDialog(mBaseRoomActivity);
		}
		return mUserInfoDialog;
	}

	/**
	 * 初始化排行榜管理类
	 */
	protected void initPopularRankManager(View currentView) {
		FragmentActivity activity = getActivity();
		// Initialises the rank manager only while the activity exists, is not finishing and the
		// fragment is attached.
		if (isFragmentActive(activity)) {
			if (mPopularRankManager != null) {
				mPopularRankManager.init(activity, currentView);
			}
		}
	}

	protected void addPopularRankSocketListener() {
		if (mPopularRankManager != null) {
			mPopularRankManager.registerSocketListener(mRoomBusinessable);
		}
	}

	protected void showPopularRank(String type) {
        if(!isFragmentActive(getActivity()))
            return;

        mPopularRankManager.showPopularRank(type);
	}

	/**
	 * Shared liveness check: true only when the activity is non-null, not finishing and the
	 * fragment is added.
	 */
	protected boolean isFragmentActive(Activity activity){
		return activity != null && !activity.isFinishing() && isAdded();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every queued runnable and message, including the pending
		// RoomLoadedStatistic, so it never runs after destroy.
		handler.removeCallbacksAndMessages(null);
		mPopularRankManager.onDestory();
		mPopularRankManager = null;
		isCreaetSocket = false;

        if (mSpecialEnterManager != null) {
            mSpecialEnterManager.onDestroy();
        }
        privateChatDismissListener = null;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unSubscribe();
		LogUtils.e("onDestroyView", "onDestroyView----");
        if (null != mUserInfoDialog && mUserInfoDialog.isShowing()) {
            mUserInfoDialog.dismiss();
        }

        // Set to null so a later initGiftCounterBusinessManager call builds a fresh manager.
        if (null != mGiftCounterBusinessManager) {
            mGiftCounterBusinessManager.onDestroy();
            mGiftCounterBusinessManager = null;
        }

    }

	protected void unSubscribe() {
		if (disposables != null) {
			disposables.clear();
		}
	}

	@Deprecated
	protected void addSubscribe(Disposable disposable) {
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		disposables.add(disposable);
	}




	@Override
	public void receiveFansTm(String fansTm) {
		// Socket callback: the fans value is wrapped with this fragment in FansUpdateWork, so the
		// view update itself lives in that work class.
		RxSchedulersUtil.doOnUiThreadBySubscriber(new FansUpdateWork(this, fansTm));
	}

	 @Override
	 public void updateGiftNum(final UpdateGiftNumBean updateGiftBean) {
		 // Same pattern as receiveFansTm: the stock change travels inside a GiftStockUpdateWork.
		 RxSchedulersUtil.doOnUiThreadBySubscriber(new GiftStockUpdateWork(this, updateGiftBean));
	 }

	 public void onGiftListInit(final GiftListBean giftListBean) {
		 RxSchedulersUtil.doOnUiThreadBySubscriber(new GiftListUpdateWork(this, giftListBean));
	 }

	@Override
	public WrapRoomInfo getWrapRoomInfo() {
		return mWrapRoomInfo;
	}

	@Override
	public void hidePublicChatView() {
	}


	@Override
	public View getRootView() {
		return rootView;
	}

	@Override
	public void showPublicChatView(UserInfoBean infoBean) {
    }




	@Override
	public void hidePrivateChatView() {
	}

	public abstract void openGiftBox(final String touid);


	@Override
	public void showPrivateChatView(UserInfoBean infoBean) {
	}

	/**
	 * Releases the gift dialog's data and sets the field to null, so the next opening builds a new
	 * dialog.
	 */
	protected void clearGiftDialogSet() {
		// 释放礼物弹框占用的资源
		if (mGiftBoxDialog != null) {
			mGiftBoxDialog.cleanDada();
			mGiftBoxDialog = null;
		}
	}

	public abstract void clearGiftList();

	protected List<RoomEventFloatBean> eventFloats;

	protected RoomBannerLayout event_banner;

	/**
	 * Needs mWrapRoomInfo and event_banner set. A null or empty event list hides the banner;
	 * otherwise the banner is filled, wired to BannerGiftCallback and resumed.
	 */
	protected void setEventData() {
		eventFloats = (mWrapRoomInfo.getEventFloats());
		if (eventFloats != null && eventFloats.size() > 0) {
			event_banner.initBannerView(eventFloats);
			event_banner.setBannerJsCallBack(new BannerGiftCallback(this));
			event_banner.onResume();
		} else {
			event_banner.setVisibility(View.GONE);
		}
	}

	protected void initGiftCounterBusinessManager(BaseRoomActivity baseRoomActivity) {
		// When the fragment is inactive this returns early and the manager stays null.
		if(!isFragmentActive(baseRoomActivity))
			return;

		mGiftCounterBusinessManager = new GiftCounterBusinessManager(baseRoomActivity, mIsLiveRoom, new GiftCounterGiftListener(this));
		mGiftCounterBusinessManager.initGiftCounterManager(mGiftCounterInfoIv);
    }

	public void setLotteryGameListener(){
		mRoomBusinessable.getChatSocket().setLotteryGameListener(new RoomLotteryCallback(this));
	}

	/**
	 * Silently does nothing when either the business object or its chat socket is missing.
	 */
	protected  void sendGetLotteryGame(){
		if(mRoomBusinessable !=null && mRoomBusinessable.getChatSocket() != null){
			mRoomBusinessable.getChatSocket().sendGetLotteryGame();
		}
	}

	/**
	 * The room's running lottery games. The list handler replaces it wholesale; the update handler
	 * adds and removes single games, relying on LotteryGameBean equality for contains and remove.
	 */
	List<LotteryGameBean> lotteryGames = new ArrayList<>();

	/**
	 * 收到房间抽奖列表
	 */
	static void handleLotteryGameList(BaseRoomFragment fragment, LotteryGameGetBean bean) {
		if (bean.getContent() != null && bean.getContent().size() > 0) {
			fragment.lotteryGames.clear();
			fragment.lotteryGames.addAll(bean.getContent());
			RoomVisibilityUtil.setServerVisibility(fragment.iv_lottery, View.VISIBLE);
			if (fragment.mWrapRoomInfo != null && fragment.mWrapRoomInfo.getLotteryGameInfo() != null) {
				if (fragment.lotteryInvolveDialog == null) {
					fragment.lotteryInvolveDialog = new LotteryInvolveDialog(fragment.mBaseRoomActivity, fragment.lotteryGames,
							fragment.mWrapRoomInfo.getLotteryGameInfo().getType(), fragment.mRoomBusinessable);
				}
				fragment.lotteryInvolveDialog.notifyLotteryList();
				// A set isClickLotteryIcon means the user is waiting for the list. It is answered
				// once by showing the dialog, resetting the icon to its normal selector and
				// clearing the flag.
				if (fragment.isClickLotteryIcon) {
					fragment.isClickLotteryIcon = false;
					fragment.iv_lottery.setImageResource(R.drawable.lottery_box_selector);
					fragment.lotteryInvolveDialog.show();
				}
			}
		}
	}

	/**
	 * 收到单个房间抽奖的开始或结束
	 */
	static void handleLotteryGameUpdate(BaseRoomFragment fragment, LotteryGameBean bean) {
		// When the logged-in user's own game reports isEnd "0", the begin dialog closes and a
		// confirmation toast is shown.
		if (fragment.lotteryBeginDialog != null && !fragment.mBaseRoomActivity.isFinishing()
				&& bean.getUid().equals(UserInfoUtils.getLoginUID()) && "0".equals(bean.getIsEnd())) {
			fragment.lotteryBeginDialog.dismiss();
			ToastUtils.showToast("\u53d1\u8d77\u623f\u95f4\u62bd\u5956\u6210\u529f");
		}
		// A game not yet listed is added, and the icon turns red unless the involve dialog is
		// already open.
		if (!fragment.lotteryGames.contains(bean)) {
			fragment.lotteryGames.add(bean);
			if (fragment.lotteryInvolveDialog == null || !fragment.lotteryInvolveDialog.isShowing()) {
				fragment.iv_lottery.setImageResource(R.drawable.lottery_box_red_selector);
			}
		}
		// A finished game is removed. A game that arrives already ended is therefore added and
		// removed in the same call.
		if (fragment.lotteryGames.contains(bean) && "1".equals(bean.getIsEnd())) {
			fragment.lotteryGames.remove(bean);
			// 当前登录用户中奖
			if (UserInfoUtils.isLogin() && (bean.getUserList() + ",").contains("," + UserInfoUtils.getLoginUID() + ",")
					&& !fragment.mBaseRoomActivity.mPauseAnimation) {
				if (fragment.lotteryWinDialog == null) {
					fragment.lotteryWinDialog = new LotteryWinDialog(fragment.mBaseRoomActivity);
				}
				fragment.lotteryWinDialog.addPrize(bean.getPrize());
				if (!fragment.lotteryWinDialog.isShowing()) {
					fragment.lotteryWinDialog.show();
				}
			}
		}
		// The remaining count decides the icon. While games remain and the involve dialog is open,
		// the list is requested again; when none remain, the icon is hidden and the dialog closed.
		if (fragment.lotteryGames.size() > 0) {
			RoomVisibilityUtil.setServerVisibility(fragment.iv_lottery, View.VISIBLE);
			if (fragment.lotteryInvolveDialog != null && !fragment.mBaseRoomActivity.isFinishing()
					&& fragment.lotteryInvolveDialog.isShowing()) {
				fragment.sendGetLotteryGame();
			}
		} else {
			RoomVisibilityUtil.setServerVisibility(fragment.iv_lottery, View.GONE);
			if (fragment.lotteryInvolveDialog != null && !fragment.mBaseRoomActivity.isFinishing()
					&& fragment.lotteryInvolveDialog.isShowing()) {
				fragment.lotteryInvolveDialog.dismiss();
			}
		}
	}

	/**
	 * Asks the chat socket for the call sequence, returning silently if the business object or
	 * socket is missing.
	 */
	protected void getCallSequence(){
		if(null == mRoomBusinessable)
			return;

		ChatMsgSocket chatMsgSocket = mRoomBusinessable.getChatSocket();
		if(null == chatMsgSocket)
			return;

		chatMsgSocket.sendCallSequenceInitCommand();
	}

	/**
	 * 通知call seq是否显示状态
	 * @param isShow
	 */
	protected void onCallSequenceDialogShowStateChange(boolean isShow){

	}

	protected boolean isClickLotteryIcon = false;
	protected boolean mIsLiveRoom = false;

	public void addRunway(RunwayBean runwayBean) {

	}

	protected void onReceiveError(ErrorBean errorBean) {

	}

	protected boolean isCreaetSocket = false;

	@Override
	public void onResume() {
		super.onResume();
		if(null != mPrivateChatDialog) {
			mPrivateChatDialog.notifyDataSetChanged(null);
		}
	}

	protected boolean isKeyboardDisallowChatPageRefresh() {
		return mPublicChatDialog != null && mPublicChatDialog.getKeyboardStatus() == 2;
	}

	/**
     * refresh the unread count of the private chat.
     */
	final void refreshUnreadCount() {
        if (unreadCountView == null) {
            return;
        }
        int unreadCount = mPrivateChatDialog.getAllUnreadCount();
        if (unreadCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            String s = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            unreadCountView.setText(s);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

	/**
	 * dismiss Private chat dialog.
	 */
	protected void dismissPrivateChatDialog() {
        if (null != mPrivateChatDialog && mPrivateChatDialog.isShowing()) {
            mPrivateChatDialog.dismiss();
        }
    }

	protected void roomLoadStatistic() {

		// Runs RoomLoadedStatistic 3000 ms later, unless onDestroy has removed it first.
		handler.postDelayed(new RoomLoadedStatistic(this), 3 * 1000);

	}

    /**
     * 是否显示pk
     *
     * @return true -> show
     */
    protected abstract boolean isPigPkDuckShow();


    /**
     * update public and gift dialog offset
     */
    protected void updataChatAndGiftOffset() {
        gameOffsetY = 0;
        giftToChatOffset = 0;
        if (isPigPkDuckShow()) {
            if (RoomTypeUitl.isCallRoom()) {
                gameOffsetY = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_mc_show_game_top);
                giftToChatOffset = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_mc_show_duck_game_git_chat_offset);
            } else {
                gameOffsetY = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_show_game_top);
                giftToChatOffset = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_show_duck_game_git_chat_offset);
            }
        }

        if (mIsShowGame) {
            gameOffsetY = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_mc_show_game_top);
            giftToChatOffset = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_show_game_git_chat_offset);
        }
        LogUtils.e("updataChatAndGiftOffset", "BaseRoomFragment" + "  " + "---" + " " + "gameOffsetY" + " : " + gameOffsetY + "   " + "giftToChatOffset" + " : " + giftToChatOffset);
    }

    /**
     * Builds the formatter only once. It keeps no required fraction digits and at most 64 integer
     * digits; grouping follows the default locale.
     */
    protected void creatNumberFormat() {
        if (nFormat == null) {
            nFormat = NumberFormat.getInstance();
            nFormat.setMinimumFractionDigits(0);
            nFormat.setMaximumIntegerDigits(64);
        }
    }

	/**
	 * 收到欢迎或欢迎守护的消息
	 *
	 * @param welcomeBean
	 */
	protected void performWelcome(final WelcomeBean welcomeBean) {
		// Welcome messages follow the same work-object pattern, passing this fragment and the bean
		// to WelcomeAnimationWork.
		RxSchedulersUtil.doOnUiThreadBySubscriber(new WelcomeAnimationWork(this, welcomeBean));
	}

	/**
	 * 设置房间id房主ru房间rid
	 */
	protected void setFragmentIds() {
		// Requires mWrapRoomInfo and its room info bean to be non-null. Call this before
		// onActivityCreated if the private chat dialog should receive ruid.
		RoominfoBean roominfo = mWrapRoomInfo.getRoominfoBean();
		ruid = roominfo.getId();
		rid = roominfo.getRid();
	}

}
