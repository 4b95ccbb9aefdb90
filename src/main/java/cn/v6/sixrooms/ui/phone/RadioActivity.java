/*
 * Runs the voice room screen: a title bar, a seat view, a bottom bar, public and private chat, a
 * gift box, two gift animation surfaces and an embedded web page. onCreate wires the views and
 * listeners, reads rid and ruid from the launching intent, registers with InroomPresenter and
 * calls initData to ask for room info. setWrapRoomInfo, createSocket and setRtmpURL, which this
 * class implements for that presenter, take the results: the room info fills the views, and a
 * RadioMsgSocket feeds mic lists, volumes, gift ranks and prank events back to the UI thread.
 * Shared state such as mWrapRoomInfo, mChatMsgSocket, onlineAnchors, webviewUrl and blindDateMode
 * links these steps. resetData swaps rooms in place by releasing the old state and asking for room
 * info again.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.animation.entrance.SpecialEnterManager;
import cn.v6.sixrooms.bean.AnchorPrompt;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.PrankInitBean;
import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.bean.RadioRoomInfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.RadioHeartbeatBean;
import cn.v6.sixrooms.bean.RadioTemplateBean;
import cn.v6.sixrooms.bean.RadioVolumeBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.bean.PrankShowBean;
import cn.v6.sixrooms.bean.PrankCloseBean;
import cn.v6.sixrooms.adapter.PublicChatListener;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.event.GiftBoxEvent;
import cn.v6.sixrooms.gift.HoldHandAnimHelp;
import cn.v6.sixrooms.gift.SingleGiftSceneFactory;
import cn.v6.sixrooms.gift.SpecialSceneFactory;
import cn.v6.sixrooms.interfaces.RadioActivityBusiness;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.listener.RoomStockGiftListener;
import cn.v6.sixrooms.presenter.runnable.PrivateChatrable;
import cn.v6.sixrooms.pojo.HistroyWatch;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.request.VoiceRoomSoundFansRequest;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.PrankSocketListener;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.surfaceanim.AnimRenderConfig;
import cn.v6.sixrooms.surfaceanim.AnimViewControl;
import cn.v6.sixrooms.surfaceanim.AnimViewControl.AnimControlCallback.AnimQueue;
import cn.v6.sixrooms.surfaceanim.specialframe.util.SpecialSceneConfig;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.sixrooms.ui.fragment.RadioPlaySettingFragment;
import cn.v6.sixrooms.ui.phone.call.CallSequenceManager;
import cn.v6.sixrooms.ui.phone.call.RadioCallSequence;
import cn.v6.sixrooms.ui.phone.input.BaseInputFragment;
import cn.v6.sixrooms.ui.phone.input.BaseRoomInputDialog;
import cn.v6.sixrooms.ui.phone.input.RoomFullInputDialog;
import cn.v6.sixrooms.ui.view.RadioBottomView;
import cn.v6.sixrooms.ui.view.RoomTitleView;
import cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialog;
import cn.v6.sixrooms.utils.phone.CharmRank;
import cn.v6.sixrooms.utils.phone.CharmRankManager;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.base.DefaultWebviewJavascript;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.RepertoryBean;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.event.ActivityEvent;
import cn.v6.sixrooms.v6library.event.DialogDismissEvent;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.ToAppBackgroundEvent;
import cn.v6.sixrooms.v6library.event.ToAppForegroundEvent;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.permission.PermissionManager;
import cn.v6.sixrooms.v6library.statistic.RxDurationStatistic;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticManager;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.interfaces.ErrorCallBack;
import cn.v6.sixrooms.view.interfaces.RoomInputDialogListener;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.CharmView;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPage;
import cn.v6.sixrooms.widgets.phone.GiftBoxDialog;
import cn.v6.sixrooms.widgets.phone.RadioSiteView;
import cn.v6.sixrooms.widgets.phone.SixRoomWebView;
import cn.v6.sixrooms.widgets.phone.UserInfoDialog;
import cn.v6.sixrooms.widgets.phone.WatchRoomUserInfoDialog;

import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * 电台
 */
public class RadioActivity extends BaseRoomActivity implements View.OnClickListener, RadioActivityBusiness,
		RoomFragmentBusinessable, InroomPresenter.Inroomable, InroomPresenter.Playerabel, InroomPresenter.Socketable,
		RadioPlaySettingFragment.OnFinishSettingFragment, RadioBottomView.OnRadioBottomViewListener,
		RoomTitleView.OnCliclTitleViewListener, DefaultWebviewJavascript.OnWebviewUrlListener {

	static final String TAG = RadioActivity.class.getSimpleName();

	/** 直播间顶部 */
	RoomTitleView titleView;
	/** 直播间底部 */
	RadioBottomView bottomView;
	/** 直播间麦位 */
	RadioSiteView siteView;

	/******************************** 聊天部分********************************/
	/** 男神榜 */
	CharmView charmView;
	/** 公聊弹出软键盘 */
	RoomFullInputDialog fullInputDialog;
	/** 私聊弹框 */
	PrivateChatDialog privateChatDialog;
	/** 全屏公聊 */
	protected FullScreenChatPage mPublicChatPage;
	/** 公聊父容器 */
	FrameLayout chatContainer;
	/** 软键盘的布局监听 */
	private BaseRoomInputDialog.OnKeyBoardLister keyBoardListener;
	/************************ 聊天end**************************************************************************/

	/** 设置 */
	RadioPlaySettingFragment settingFragment;
	/** 直播流名称 */
	String flvTitle;
	/** 在线嘉宾() */
	List<RadioMICListBean.RadioMICContentBean> onlineAnchors;
	/** 礼物盒 */
	GiftBoxDialog<List<RadioMICListBean.RadioMICContentBean>> giftBoxDialog;
	/** 主播信息卡 */
	private UserInfoDialog watchUserInfoDialog;
	/** 主播榜 */
	CharmRank charmRank;
	/** 根布局 */
	FrameLayout rootFrame;
	/** 最外层 */
	RelativeLayout rootLayout;
	/** 通话回调 */
	RadioCallSequence callSequence;
	/** 通话控制器 */
	CallSequenceManager callSequenceManager;
	/** 用来初始化repottee bean的格式 */
	protected ArrayList<RepertoryBean> repertoryBeans = new ArrayList<>();

	/** 房间标题 */
	TextView introductionView;

	/** room类型 电台0 */
	int roomType;

	/** 麦位页面容器 */
	private FrameLayout fragmentContainer;

	/**
	 * Opens the charm rank dialog for charmRank; it is made in onCreate and set to null in
	 * onDestroy after being released.
	 */
	CharmRankManager charmRankManager;

	/**
	 * Target view for the hold hand animation; it is handed to HoldHandAnimHelp when the first
	 * heartbeat list arrives.
	 */
	SVGAImageView svgaImageView;
	/**
	 * Created on the first heartbeat list by showHoldHandAnim, so onResume and onPause check it
	 * for null.
	 */
	HoldHandAnimHelp holdHandAnimHelp;
	/** 刷新礼物数据的定时器 */
	Disposable timerDisposable;

	/**
	 * 公聊监听回调
	 */
	private ChatSocketCallBackImpl chatSocketCallback = new ChatSocketCallBackImpl() {
		@Override
		public void onNotifyPublicDataSetChanged(RoommsgBean bean, boolean isNeedScrollToBottom) {
			// chatNotifyDataSetChanged drops the message while no chat page exists yet.
			chatNotifyDataSetChanged(bean);
		}

		@Override
		public void onUpdateGiftNum(UpdateGiftNumBean bean) {
			// The gift box picks up the new stock counts on the UI thread, and only if it is open.
			updateGiftNum(bean);
		}

		@Override
		public void onReceiveGift(final Gift gift) {
			// The socket calls back on its own thread, so the scene is queued on the UI thread
			// before it touches the animation controls.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A gift with a special scene plays on the clear surface, any other on the gift rail.
					(SpecialSceneConfig.getSpecialScene(gift.getItem()) != null ? mSpecialAnimControl : mAnimControl).addAnimScene(gift);
				}
			});
		}
	};

	/** 画闪礼物TextureView 高清礼物 */
	private AnimSurfaceViewTouch touchSurface;
	/** 礼物动画 */
	AnimViewControl mAnimControl;
	/**
	 * Plays gifts that have a special scene, on the clear surface at 30 fps; mAnimControl plays
	 * all other gifts on the touch surface.
	 */
	AnimViewControl mSpecialAnimControl;
	/** 清除礼物特效 */
	ImageView btnClean;
	/**
	 * Persisted under key_anim_clean; onClick only ever sets it to true, and onCreate reads it
	 * back to pick the button image.
	 */
	boolean giftCleanFlag;
	/**
	 * Both frame listeners run their pending work and clear their queue only while this is 0.
	 */
	int stopPlayAnim;

	/** inroompresenter */
	InroomPresenter inroomPresenter;
	/** 接麦返回参数 */
	VoiceRoomSoundFansRequest soundFansRequest;
	/**
	 * Reacts to login, foreground and background events; it is attached in onCreate and detached
	 * in onDestroy.
	 */
	private EventObserver loginEventObserver;
	/**
	 * Opens the gift box on a GiftBoxEvent; it is attached in onCreate and detached in onDestroy.
	 */
	private EventObserver giftEventObserver;
	/**
	 * True when the room's voice template is "1"; it picks the background image and decides
	 * whether the blind date page is shown.
	 */
	private boolean blindDateMode;
	/**
	 * Address the web view loads next; refreshH5Page and handlePrankInit set it, a matching
	 * hideH5Page clears it, and while it is empty showH5Page does nothing.
	 */
	String webviewUrl;
	/**
	 * Watch time timer, made once and reused; it is started per ruid, stopped in onPause and
	 * destroyed on a room switch and in onDestroy.
	 */
	private RxDurationStatistic durationStatistic;
	/**
	 * Inflated from tipStub the first time tplType is "4", then only shown or hidden.
	 */
	private View tipView;
	private ViewStub tipStub;
	/** 特殊礼物入场动画容器 */
	FrameLayout enterContainer;
	/**
	 * 特殊礼物入场动画
	 */
	SpecialEnterManager specialEnterManager;
	/** 直播间礼物h5游戏容器 */
	private FrameLayout h5GameContainer;
	/**
	 * Made in code rather than taken from the layout, and placed in h5GameContainer only while a
	 * page is shown.
	 */
	SixRoomWebView webView;

	/**
	 * Tag put on the web view so that hideH5Page removes only the page that this tag showed.
	 */
	static final String TYPE_BLIND_DATE = "blind_date";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio);
		// roomType 0 is passed on to RoomTypeUitl, the title bar, the bottom bar, the gift box and
		// the chat page.
		roomType = 0;
		RoomTypeUitl.init(roomType);
		// The call sequence and its manager are built first because bottomView and siteView hook
		// into callSequence further down.
		callSequence = new RadioCallSequence(this);
		callSequenceManager = new CallSequenceManager(this, callSequence, this);
		// charmRank builds the rank list from gift lists, and charmRankManager shows it as a
		// dialog.
		charmRank = new CharmRank(this, this);
		charmRankManager = new CharmRankManager(this, charmRank);

		rootFrame = findViewById(R.id.fl_root);
		rootLayout = findViewById(R.id.rl_radio_layout);

		// The base class gets rootLayout as activityRootView.
		activityRootView = rootLayout;
		titleView = findViewById(R.id.room_title_view);
		titleView.init(roomType, false);
		titleView.setBackgroundRescourceId(R.color.transparent);
		bottomView = findViewById(R.id.radio_bottom_view);
		bottomView.setRoomType(roomType);
		siteView = findViewById(R.id.radio_site);
		chatContainer = findViewById(R.id.fl_chat);
		fragmentContainer = findViewById(R.id.fragment_publish);
		introductionView = findViewById(R.id.tv_play_introduction);


		// The stored clean flag defaults to false. It selects the clean button image below.
		giftCleanFlag = (Boolean) SharedPreferencesUtils.get("gift_anim", 0, "key_anim_clean", Boolean.FALSE);

		// The clear surface belongs to the special gift control; the touch surface below belongs
		// to the single gift control and reacts to taps.
		AnimSurfaceView clearSurfaceView = findViewById(R.id.has_clear_surface);
		touchSurface = findViewById(R.id.has_touch_surface);
		btnClean = findViewById(R.id.iv_gift_clean);
		btnClean.setOnClickListener(this);

		if (giftCleanFlag) {
			btnClean.setImageResource(R.drawable.room_gift_clean_selector);
		} else {
			btnClean.setImageResource(R.drawable.room_special_gift_text_clear);
		}
		// Tapping an animated gift can lead to a room, after a confirm dialog, or to an event
		// page.
		touchSurface.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
			@Override
			public void goRoom(String rid, String uid) {
				showEnterRoomDialog(rid, uid);
			}

			@Override
			public void goWeb(String url) {
				IntentUtils.gotoEvent(RadioActivity.this, url, "");
			}
		});

		// Each frame, with stopPlayAnim at 0, the listener runs the work handed in and then
		// empties the queue.
		mAnimControl = new AnimViewControl(touchSurface, new SingleGiftSceneFactory(), new AnimViewControl.OnAnimFrameListener() {
			@Override
			public void onFrame(Runnable overWorkRunnable) {
				if (stopPlayAnim == 0) {
					overWorkRunnable.run();
					mAnimControl.cleanAllAnim();
				}
			}
		});
		// Start and finish of an animation need no handling here.
		mAnimControl.setAnimControlCallback(new AnimViewControl.AnimControlCallback() {
			@Override
			public void onAnimFinish(AnimQueue animQueue) {
			}

			@Override
			public void playStart(AnimQueue animQueue) {

			}
		});

		// The special gift renderer runs at 30 frames per second and uses SpecialSceneFactory to
		// build its scenes.
		AnimRenderConfig config = new AnimRenderConfig.Builder()
				.setFPS(30)
				.setAnimSceneFactory(new SpecialSceneFactory())
				.build();
		mSpecialAnimControl = new AnimViewControl(clearSurfaceView, config);
		mSpecialAnimControl.addAnimDrawListener(new AnimViewControl.OnAnimFrameListener() {
			@Override
			public void onFrame(Runnable overWorkRunnable) {
				if (RadioActivity.this.stopPlayAnim == 0) {
					overWorkRunnable.run();
					mSpecialAnimControl.cleanAllAnim();
				}
			}
		});
		mSpecialAnimControl.setAnimControlCallback(new AnimViewControl.AnimControlCallback() {
			@Override
			public void onAnimFinish(AnimQueue animQueue) {
			}

			@Override
			public void playStart(AnimQueue animQueue) {
			}
		});
		charmView = findViewById(R.id.view_charm);
		tipStub = findViewById(R.id.radio_tip);
		enterContainer = findViewById(R.id.fl_enter);
		svgaImageView = findViewById(R.id.svga_hold_hand);
		h5GameContainer = findViewById(R.id.flayout_h5_game);
		// The web page runs with RadioWebJavascript, which uses this activity as its URL listener,
		// and it stays hidden until showH5Page attaches it.
		webView = new SixRoomWebView(this);
		webView.setVisibility(View.GONE);
		webView.setJavascriptInterface(new RadioWebJavascript(this, this));
		webView.setActivity(this);
		webView.setOnSixRoomWebViewListener(new SixRoomWebView.OnSixRoomWebViewListener() {
			@Override
			public void onLoadingFinshUrl(WebView webview, String url) {
			}
		});

		titleView.setOnCliclTitleViewListener(this);
		bottomView.setOnRadioBottomViewListener(this);
		// bottomView and siteView share the same callSequence that createSocket later registers
		// with the socket.
		bottomView.setICallSequence(callSequence);
		introductionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTitleDialog();
			}
		});
		charmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				charmRankManager.showCharmRankDialog(0);
			}
		});
		// A voice request from a seat goes through onClickCall, which checks the login and the
		// record permission.
		siteView.setOnVoiceRequestListener(new RadioSiteView.OnVoiceRequestListener() {
			@Override
			public void onVoiceRequest() {
				onClickCall();
			}
		});

		// getStringExtra gives null for a missing extra, and initData passes rid and ruid on as
		// they are.
		Intent intent = getIntent();
		rid = intent.getStringExtra("rid");
		ruid = intent.getStringExtra("ruid");
		initWatchUserInfoDialog();

		initPrivateChatDialog();
		// The presenter is registered for all three roles before initData, so the room info it
		// asks for has a receiver.
		inroomPresenter = new InroomPresenter();
		inroomPresenter.registerInroom(this);
		inroomPresenter.registerPlayer(this);
		inroomPresenter.registerSocket(this);
		// On success the hat list from the response goes to the seat view; on failure the error
		// code is shown as a toast.
		soundFansRequest = new VoiceRoomSoundFansRequest(new VoiceRoomSoundFansRequest.Callback() {
			@Override
			public void onSubscribe(Disposable disposable) {
			}

			@Override
			public void onSuccess(RadioGiftListBean radioGiftListBean) {
				siteView.notifyHatChange(radioGiftListBean.getContent());
			}

			@Override
			public void onError(int errorCode) {
				HandleErrorUtils.showErrorToast(errorCode);
			}
		});
		// A login, or a return to the foreground while logged in, reloads room info and follow
		// state. Going to the background drops the watcher's link and releases the seat view.
		if (loginEventObserver == null) {
			loginEventObserver = new EventObserver() {

				@Override
				public void onEventChange(Object obj, String state) {
					if (obj instanceof LoginEvent || obj instanceof ToAppForegroundEvent) {
						if ((obj instanceof ToAppForegroundEvent) && !UserInfoUtils.isLogin()) {
							return;
						}
						initData();
						titleView.getFollowStatus();
					} else if (obj instanceof ToAppBackgroundEvent) {
						if (callSequence != null) {
							callSequence.releaseWatcherLink();
							if (siteView != null) {
								siteView.destory();
							}
						}
					}
				}
			};
		}

		if (giftEventObserver == null) {
			giftEventObserver = new EventObserver() {
				@Override
				public void onEventChange(Object obj, String state) {
					// showGiftBox creates the dialog if needed, so giftBoxDialog is set when the
					// event's gift is selected.
					if (obj instanceof GiftBoxEvent) {
						showGiftBox(null, null);
						giftBoxDialog.setGiftPosition(((GiftBoxEvent) obj).getGiftId());
					}
				}
			};
		}
		EventManager.getDefault().attach(giftEventObserver, GiftBoxEvent.class);
		EventManager.getDefault().attach(loginEventObserver, LoginEvent.class);
		EventManager.getDefault().attach(loginEventObserver, ToAppForegroundEvent.class);
		EventManager.getDefault().attach(loginEventObserver, ToAppBackgroundEvent.class);

		// This first request is the one that ends in setWrapRoomInfo and createSocket.
		initData();
		setWindow(WindowColor.TRANSPARENT);

		StatisticValue.getInstance().roomGenerateWatchid();
	}

	/**
	 * Refreshes private chat, resumes the hold hand animation and restarts the watch timer.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (privateChatDialog != null) {
			privateChatDialog.notifyDataSetChanged(null);
		}
		if (holdHandAnimHelp != null) {
			holdHandAnimHelp.onResume();
		}
		// The radio page flag is true only when room info is loaded and tplType is "4".
		StatiscProxy.setRadioCurrentPage(getWrapRoomInfo() != null && "4".equals(getWrapRoomInfo().getTplType()));
		// startDurationTimer returns early until room info has arrived, so on the first visit
		// setWrapRoomInfo starts the timer.
		startDurationTimer(ruid);
	}

	@Override
	protected void onStop() {
		super.onStop();
		titleView.stopFollowTimer();
		// Only while finishing is the socket stopped, the seat view released and set to null, and
		// the gift box cleared; a plain stop keeps them.
		if (isFinishing()) {
			releaseChatSocket();
			siteView.destory();
			siteView = null;
			clearGiftDialogSet();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// callSequenceManager and charmRankManager are used here with no null check, so onCreate
		// must have set them.
		callSequenceManager.onDestroy();
		callSequenceManager = null;

		charmRankManager.onDestory();
		charmRankManager = null;

		if (titleView != null) {
			titleView.onDestoryView();
		}
		if (bottomView != null) {
			bottomView.onDestoryView();
		}
		if (inroomPresenter != null) {
			inroomPresenter.onDestroy();
			inroomPresenter = null;
		}
		// Records the current room in the history before the screen goes.
		saveWatchHistory();
		if (loginEventObserver != null) {
			EventManager.getDefault().detach(loginEventObserver, LoginEvent.class);
			EventManager.getDefault().detach(loginEventObserver, ToAppForegroundEvent.class);
			EventManager.getDefault().detach(loginEventObserver, ToAppBackgroundEvent.class);
		}
		if (giftEventObserver != null) {
			EventManager.getDefault().detach(giftEventObserver, GiftBoxEvent.class);
		}
		// siteView is still set here only when onStop did not run while finishing.
		if (siteView != null) {
			siteView.destory();
		}
		stopDurationTimer();
		// The shared web view cache is cleared before this web view is destroyed.
		if (webView != null) {
			SixRoomWebView.clearWebViewCache();
			webView.destroy();
		}
		// Cancels a pending stock gift refresh so that it cannot fire after destroy.
		if (timerDisposable != null) {
			timerDisposable.dispose();
		}
		if (specialEnterManager != null) {
			specialEnterManager.onDestroy();
		}
		StatiscProxy.clearRadioRoomStatistic();
	}


	/**
	 * A DialogDismissEvent tells open dialogs to close, then both animation queues are emptied;
	 * resetData calls this when rooms change.
	 */
	public void clearViews() {
		EventManager.getDefault().nodifyObservers(new DialogDismissEvent(), "");
		if (mAnimControl != null) {
			mAnimControl.cleanAllAnim();
		}
		if (mSpecialAnimControl != null) {
			mSpecialAnimControl.cleanAllAnim();
		}
	}


	/**
	 * 提示是否进入房间
	 */
	@Override
	public void showEnterRoomDialog(final String rid, final String ruid) {
		// The base class check can reject the target, and then no dialog is shown.
		if (isEnterRoomInvalid(rid, ruid)) {
			return;
		}
		dialogUtils.createConfirmDialog(0, "要进入该房间吗?", new DialogUtils.DialogListener() {
			@Override
			public void positive(int id) {
				// Confirming leaves for room ruid: another radio room is loaded here, any other room opens its screen.
				IntentUtils.gotoRoomForInsideRoom(RadioActivity.this, IntentUtils.generateSimpleRoomBean(ruid, rid), new IntentUtils.OpenRoomCallBack() {
					@Override
					public void resetData() {
						// The target is another radio room, so this screen reloads with its rid
						// and ruid.
						RadioActivity.this.resetData(rid, ruid, null);
					}

					@Override
					public void openNewRoom() {
						// A new screen takes over, so this one closes.
						finish();
					}
				});
			}

			@Override
			public void negative(int id) {
			}
		}).show();
	}

	/**
	 * 保存观看历史记录
	 */
	private void saveWatchHistory() {
		// Does nothing until room info has loaded. The old entry for the same rid is deleted
		// first, so each room keeps one entry with the latest time.
		if (mWrapRoomInfo != null) {
			RoominfoBean roomInfoBean = mWrapRoomInfo.getRoominfoBean();
			HistroyWatch histroyWatch = new HistroyWatch(null, roomInfoBean.getRid(), roomInfoBean.getUoption().getPicuser(), roomInfoBean.getAlias(), roomInfoBean.getWealthrank(),
					System.currentTimeMillis(), roomInfoBean.getId());
			HistoryDbTool.delete(this, histroyWatch.getRid());
			HistoryDbTool.add(this, histroyWatch);
		}
	}


	/**
	 * 初始化私聊弹框
	 */
	private void initPrivateChatDialog() {
		// Rebuilt on every room switch so that the dialog belongs to the current ruid.
		privateChatDialog = new PrivateChatDialog(mActivity, ruid);
		privateChatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Closing private chat resets the special animation frame and resumes the single
				// gift animation.
				if (mSpecialAnimControl != null) {
					mSpecialAnimControl.resetAnimFrame();
				}
				if (mAnimControl != null) {
					mAnimControl.setSuspend(false);
				}
			}
		});
		privateChatDialog.setPrivateChatrable(new PrivateChatrable() {
			@Override
			public int getRootViewHeight() {
				// The private chat dialog sizes itself against rootLayout.
				return rootLayout.getHeight();
			}

			@Override
			public void showUserInfoDialog(String uid) {
				getUserInfoDialog().show(uid, false);
			}

			@Override
			public void onNewMsgReceived() {
				// A new private message updates the unread count on the bottom bar.
				onImNotifyDataSetChanged();
			}

			@Override
			public RoomActivityBusinessable getRoomActivityBusinessable() {
				return RadioActivity.this;
			}
		});
	}

	/**
	 * 初始化信息卡
	 */
	private void initWatchUserInfoDialog() {
		// An existing dialog is reused, but its listeners are set again on every call.
		if (watchUserInfoDialog == null) {
			watchUserInfoDialog = new WatchRoomUserInfoDialog(mActivity);
		}
		watchUserInfoDialog.setRoomActivityBusinessable(this);
		watchUserInfoDialog.setOnClickUserInfoListener(new UserInfoDialog.OnClickUserInfoListener() {
			@Override
			public void onClickUserInfoPhoto(UserInfoDialog userInfoDialog) {
				watchUserInfoDialog.enlargePhoto();
			}

			@Override
			public void onHideActivity() {

			}
		});
	}

	/**
	 * 公聊
	 */
	@Override
	public void onClickPublicChat() {
		// The statistic is recorded even when showPublicChatInput stops at the login check.
		showPublicChatInput(null);
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),
				StatisticValue.getInstance().getCurrentPage(), "chat", StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 私聊
	 */
	@Override
	public void onClickPrivateChat() {
		showPrivateChat(null);
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),
				StatisticValue.getInstance().getCurrentPage(), "pchat", StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 礼物盒子
	 */
	@Override
	public void onClickGiftBox() {
		showGiftBox(null, null);
		StatiscProxy.setRoomGiftStatisticData();
	}

	/**
	 * 通话
	 */
	@Override
	public void onClickCall() {
		// A logged-out user gets no call. Otherwise the record permission is asked for, and the
		// call starts only if it is granted and the manager still exists.
		if (!UserInfoUtils.isLoginWithTips(mActivity)) {
			return;
		}
		PermissionManager.checkRecordPermission(this, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				if (callSequenceManager != null) {
					callSequenceManager.call(callSequence);
				}
			}

			@Override
			public void onDenied() {

			}
		});
	}

	@Override
	public void onChangeDialogStatus(int clickOneIndext, boolean isRepeat) {
		// isRepeat is passed on to the title view's follow dialog handling.
		titleView.setInterruptFollowDialogManager(isRepeat);
	}

	@Override
	public void onChangeScreen(int screenStatus) {

	}

	@Override
	public void onDialogStatus(int index, boolean isShow) {

	}

	/**
	 * 显示礼物对话框
	 */
	final void showGiftBox(String toUid, String uName) {
		// The dialog is built on first use and kept until clearGiftDialogSet; a stock gift error
		// schedules a stock refresh through sendStockGiftTimer.
		if (giftBoxDialog == null) {
			giftBoxDialog = new GiftBoxDialog<>(roomType, this, new ErrorCallBack<String>() {

				@Override
				public void onError(String error) {
					sendStockGiftTimer();
				}
			}, this);
		}

		if (giftBoxDialog != null) {
			// onlineAnchors holds the last mic list from the socket, or null before any has
			// arrived.
			giftBoxDialog.updateOnlineAnchor(onlineAnchors);
		}
		giftBoxDialog.show();
		// A target user is set only when both uid and name are non-empty; a null pair, as from the
		// bottom bar, leaves the target unchanged.
		if (!TextUtils.isEmpty(toUid) && !TextUtils.isEmpty(uName)) {
			giftBoxDialog.setToUser(toUid, uName);
		}

		// Public chat pauses while the gift box is open.
		if (mPublicChatPage != null) {
			mPublicChatPage.pauseChat();
		}
	}


	@Override
	public void onFragmentCreated() {

	}

	/**
	 * 清除礼物盒
	 */
	protected void clearGiftDialogSet() {
		// The dialog's data is cleared and the field set to null, so the next showGiftBox builds a
		// new dialog.
		if (giftBoxDialog != null) {
			giftBoxDialog.cleanDada();
			giftBoxDialog = null;
		}
	}

	/**
	 * 关闭设置页面
	 */
	@Override
	public void onFinishSettingFragment() {
		dismissSettingFragment();
	}


	/**
	 * 切换房间时重置数据
	 */
	public void resetData(String rid, String ruid, SimpleRoomBean simpleRoomBean) {


		// Switches rooms inside this screen; a finishing screen is left alone.
		if (isFinishing()) {
			return;
		}
		// With the chat page and input dialog set to null, the next setWrapRoomInfo and
		// showPublicChatInput build new ones for the new room.
		mAuthKeyBean = null;
		this.rid = rid;
		this.ruid = ruid;

		mPublicChatPage = null;
		fullInputDialog = null;
		initPrivateChatDialog();
		showCharmView();
		// The old socket is stopped and dropped so that createSocket builds a new RadioMsgSocket
		// for the new ruid.
		releaseChatSocket();
		siteView.destory();
		// mWrapRoomInfo still holds the room being left at this point, since only setWrapRoomInfo
		// replaces it.
		saveWatchHistory();
		initData();
		// Open dialogs close and the old room's gift animations are cleared.
		clearViews();
		if (touchSurface != null) {
			touchSurface.cleanData();
		}
		clearGiftDialogSet();
		if (titleView != null) {
			titleView.resetData();
		}
		if (bottomView != null) {
			bottomView.resetData();
		}
		// The timer restarts under the new ruid; startDurationTimer still sees the old room info
		// as loaded.
		stopDurationTimer();
		startDurationTimer(ruid);
	}

	/**
	 * 初始化公聊输入框
	 */
	private void initInputDialog() {
		// Built once per room; both the refresh callback and hiding the input resume the public
		// chat that showGiftBox paused.
		if (fullInputDialog == null) {
			fullInputDialog = new RoomFullInputDialog(mActivity, this);
			fullInputDialog.setRoomInputDialogListener(new RoomInputDialogListener() {
				@Override
				public void refreshChat() {
					if (mPublicChatPage != null) {
						mPublicChatPage.resumeChat();
					}
				}
			});
			fullInputDialog.setInputListener(new BaseInputFragment.onInputListener() {
				@Override
				public void onShow() {
				}

				@Override
				public void onHide() {
					if (mPublicChatPage != null) {
						mPublicChatPage.resumeChat();
					}
				}
			});
		}
		// The keyboard listener is made once and moves rootLayout through onKeyBoardChanged.
		if (keyBoardListener == null) {
			keyBoardListener = new BaseRoomInputDialog.OnKeyBoardLister() {
				@Override
				public void onKeyBoardControlShow(int deltaY) {
					onKeyBoardChanged(true, deltaY);
				}

				@Override
				public void onKeyBoardControlHide() {
					onKeyBoardChanged(false, 0);
				}
			};
		}
		// The listener is registered on the dialog again on every call.
		fullInputDialog.addOnGlobalLayoutListener(keyBoardListener);
	}


	/**
	 * Moves the first gift rail (index 0) of mAnimControl to the given top margin.
	 */
	public void setGiftOffset(int giftTopMarginValue) {
		int firstViewID = 0;
		if (mAnimControl != null) {
			mAnimControl.setOffset(firstViewID, giftTopMarginValue);
		}
	}

	/**
	 * 公聊入口
	 */
	private void showPublicChatInput(UserInfoBean userInfoBean) {
		// A logged-out user gets the login prompt, and the register page module is set to room and
		// chat.
		if (!UserInfoUtils.isLoginWithTips(this)) {
			StatisticValue.getInstance().setRegisterPageModule("room", "chat");
			return;
		}
		initInputDialog();
		fullInputDialog.setCurrentUserInfoBean(userInfoBean);
		fullInputDialog.show();
	}

	/**
	 * 私聊入口
	 */
	private void showPrivateChat(UserInfoBean userInfoBean) {
		if (!UserInfoUtils.isLoginWithTips(this)) {
			StatisticValue.getInstance().setRegisterPageModule("room", "pchat");
			return;
		}
		// With no user the conversation list opens; with a user, that conversation opens with its
		// input.
		if (userInfoBean == null) {
			privateChatDialog.show();
		} else {
			privateChatDialog.showConversationAndInputDialog(userInfoBean);
		}
	}

	@Override
	public void error(int key) {
		// Any room load error shows a toast and closes the screen.
		HandleErrorUtils.showErrorToast(key);
		finish();
	}

	@Override
	public void handlerError(String rid, String message) {
		ToastUtils.showToast(message);
		finish();
	}

	@Override
	public void setWrapRoomInfo(final WrapRoomInfo mWrapRoomInfo) {
		// Ignored when the info is null or the screen is finishing.
		if (mWrapRoomInfo == null || isFinishing()) {
			return;
		}
		//存储当前房间
		IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(mWrapRoomInfo.getRoominfoBean().getId(), mWrapRoomInfo
				.getRoominfoBean().getRid(), mWrapRoomInfo.getTplType()));

		// The check may close this screen through executeFinish.
		IntentUtils.checkTplType(this, IntentUtils.generateSimpleRoomBean(mWrapRoomInfo.getRoominfoBean().getId(), mWrapRoomInfo
				.getRoominfoBean().getRid(), mWrapRoomInfo.getTplType()), new IntentUtils.CheckTplTypeCallBack() {
			@Override
			public void executeFinish() {
				finish();
			}

			@Override
			public void onPreloading() {
			}
		});
		// Stored before the rest of the steps, because showTitleDialog, saveWatchHistory and
		// startDurationTimer read mWrapRoomInfo.
		this.mWrapRoomInfo = mWrapRoomInfo;
		setIds();
		String tplType = mWrapRoomInfo.getTplType();
		// The voice template decides blindDateMode, the background and the blind date page.
		applyVoiceTemplate(mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate());
		siteView.initData(RadioActivity.this, this, fragmentContainer);
		// The hat list request uses the stored encrypted password.
		soundFansRequest.getHatList(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
		// tplType "4" hides the charm view and shows the tip, which is inflated only once from the
		// stub; any other value shows the charm view and hides the tip.
		if ("4".equals(tplType)) {
			charmView.setVisibility(View.GONE);
			if (tipView == null) {
				tipView = tipStub.inflate();
			}
			tipView.setVisibility(View.VISIBLE);
		} else {
			showCharmView();
		}
		// setRtmpURL reads this title to build the stream address.
		flvTitle = mWrapRoomInfo.getLiveinfoBean().getFlvtitle();
		titleView.setFragmentBusiness(this, this);
		titleView.getFollowStatus();
		bottomView.setRoomActivityBusinessable(this);
		if (privateChatDialog != null) {
			privateChatDialog.createDefaultConversation();
		}

		//初始化聊天View
		WrapRoomInfo wrapRoomInfo = mWrapRoomInfo;
		// The chat page is built only when none exists, seeded with the room's stored public
		// messages.
		if ((mPublicChatPage) == null) {
			chatContainer.removeAllViews();
			final ArrayList<RoommsgBean> beans = wrapRoomInfo.getPublicRoommsgBeans();
			mPublicChatPage = new FullScreenChatPage(RadioActivity.this, RadioActivity.this, beans, ruid, rid, new PublicChatListener() {
				@Override
				public void chatClickUserInfo(UserInfoBean userInfoBean) {
					getUserInfoDialog().show(userInfoBean.getUid(), false);
				}
			});
			mPublicChatPage.setRoomType(roomType);
			chatContainer.addView(mPublicChatPage);
		}
		// An empty title falls back to a default text; a longer one keeps its first 8 characters
		// plus "...", so a 10-character title shows 8 characters and the dots.
		String title = null;
		RadioRoomInfoBean radioRoomInfoBean = mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean();
		if (radioRoomInfoBean != null) {
			title = radioRoomInfoBean.getTitle();
		}
		if (TextUtils.isEmpty(title)) {
			title = "房间标题";
		} else if (title.length() > 8) {
			title = title.substring(0, 8) + "...";
		}
		introductionView.setText(title);
		refreshH5Page();
		StatiscProxy.setRadioCurrentPage(getWrapRoomInfo() != null && "4".equals(getWrapRoomInfo().getTplType()));
		StatiscProxy.radioRoomLoadFinishStatistic(this.ruid);
		// The timer starts now that room info is loaded.
		startDurationTimer(this.ruid);
	}

	/**
	 * In blind date mode the page address carries ruid as rid and the page is shown; otherwise
	 * only a page tagged blind_date is hidden, and a prank page stays.
	 */
	final void refreshH5Page() {
		if (blindDateMode) {
			webviewUrl = "http://m.radio.example/appmate/audio-intercourse" + "?rid=" + ruid;
			showH5Page(TYPE_BLIND_DATE);
		} else {
			hideH5Page(TYPE_BLIND_DATE);
		}
	}

	/**
	 * Only "1" turns blind date mode on; any other value, null included, turns it off.
	 */
	private void applyVoiceTemplate(String voiceTemplate) {
		blindDateMode = "1".equals(voiceTemplate);
		rootLayout.setBackgroundResource(blindDateMode ? R.drawable.bg_radio_blind_data : R.drawable.bg_radio);
		refreshH5Page();
	}

	/**
	 * Shows the charm view and hides the tip, if the tip was ever inflated.
	 */
	private void showCharmView() {
		charmView.setVisibility(View.VISIBLE);
		if (tipView != null) {
			tipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Ignored when the info is null or the screen is finishing. The socket is made once per
	 * connection, but the call listener and message listeners are set on every call.
	 */
	@Override
	public void createSocket(WrapRoomInfo mWrapRoomInfo) {
		if (mWrapRoomInfo == null || isFinishing()) {
			return;
		}
		if (mChatMsgSocket == null) {
			mChatMsgSocket = new RadioMsgSocket(chatSocketCallback, ruid);
			mChatMsgSocket.addChatMsgSocketCallBack(roomSocketCallBack);
		}
		titleView.setSocketListener();
		mChatMsgSocket.addCallListener(callSequence);
		// Every radio message handler except the template one moves to the UI thread before it
		// touches views.
		getChatSocket().setRadioMsgListener(new RadioMsgListener() {
			@Override
			public void receiveMIClist(final List<RadioMICListBean.RadioMICContentBean> MICList) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// One mic list update feeds the call sequence, the charm rank, the seat
						// view with the user's own mic, onlineAnchors for later gift boxes, the
						// open gift box and the input dialog state.
						callSequence.notifyMicList(MICList);
						charmRank.notifyOnlineCall(MICList);
						siteView.notifyMICChange(MICList, callSequence.getOwnMic());
						onlineAnchors = MICList;
						if (giftBoxDialog != null) {
							giftBoxDialog.updateOnlineAnchor(MICList);
						}
						updateInputDialogSpeakState();
					}
				});
			}

			@Override
			public void receivePlayIntro(final RadioRoomInfoBean radioPlaySetting) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						introductionView.setText(radioPlaySetting.getTitle());
						// the notice page (showTitleDialog) reads the settings from the room info
						mWrapRoomInfo.getRoomParamInfoBean().setRadioRoomInfoBean(radioPlaySetting);
					}
				});
			}

			@Override
			public void receiveVolume(final List<RadioVolumeBean.RadioVolumeContentBean> volumeList) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						siteView.notifyVolumeChange(volumeList);
					}
				});
			}

			@Override
			public void receiveRadioGiftRankList(final List<RadioGiftListBean.RadioGiftListContentBean> giftList) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The gift rank list updates both the charm display and the seat hats.
						updateCharmRank(giftList);
						siteView.notifyHatChange(giftList);
					}
				});
			}

			@Override
			public void receiveRadioRefuse(final String result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(result);
					}
				});
			}

			@Override
			public void receiveRadioChannelKey(final RadioChannelKey radioChannelKey) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						siteView.notifyChannelKeyChange(radioChannelKey);
					}
				});
			}

			@Override
			public void receiveRadioHeartbeatList(final List<RadioHeartbeatBean> radioHeartbeatBean) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showHoldHandAnim(radioHeartbeatBean);
					}
				});
			}

			@Override
			public void receiveRadioTemplate(RadioTemplateBean radioTemplateBean) {
				// A template change reloads room info, and setWrapRoomInfo then reapplies the
				// voice template.
				initData();
			}
		});

		// Stock gift counts go to the gift box only while one exists.
		getChatSocket().setRoomStockGiftListener(new RoomStockGiftListener() {
			@Override
			public void initStockGifts(UpdateGiftNumBean giftListBean) {
				if (giftBoxDialog != null) {
					giftBoxDialog.notifyStockGiftDataChange(giftListBean);
				}
			}
		});
		// Only the prank start message is handled; show and close messages are ignored here.
		getChatSocket().setPrankSocketListener(new PrankSocketListener() {
			@Override
			public void onInit(final PrankInitBean prankInitBean) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handlePrankInit(prankInitBean);
					}
				});
			}

			@Override
			public void onShow(PrankShowBean prankShowBean) {
			}

			@Override
			public void onClose(PrankCloseBean prankCloseBean) {
			}
		});
	}

	/**
	 * Sets the listeners up again with the current room info; an existing mChatMsgSocket is
	 * reused.
	 */
	@Override
	protected void onChatSocketLost() {
		createSocket(mWrapRoomInfo);
	}

	@Override
	public List<CallUserListBean> getCallUserListForAll() {
		return new ArrayList<>();
	}

	/** Asks for the room info again (on entering, after a login, and when the room changes). */
	final void initData() {
		// The encrypted password and login uid are read at call time, so a reload after login
		// carries the new user.
		inroomPresenter.getNetRoomInfo("common", rid, SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), UserInfoUtils.getLoginUID(), ruid);
	}

	/** The room title opens the play settings. */
	final void showTitleDialog() {
		// The settings open as null when room info has not loaded. The fragment goes onto the back
		// stack, which onBackPressed checks.
		RadioRoomInfoBean roomInfoBean = mWrapRoomInfo == null ? null : mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean();
		settingFragment = RadioPlaySettingFragment.newInstance(roomInfoBean);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_root, settingFragment).addToBackStack(null).commitAllowingStateLoss();
	}

	/**
	 * Needs a non-empty uid and loaded room info; the timer object is made once and reused across
	 * rooms.
	 */
	private void startDurationTimer(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		if (mWrapRoomInfo == null) {
			return;
		}
		if (durationStatistic == null) {
			durationStatistic = new RxDurationStatistic("live");
		}
		durationStatistic.startTimer(uid, StatisticValue.getInstance().getCurrentPage(), StatisticValue.getInstance().getFromRoomPageModule());
	}

	/**
	 * Does nothing if no timer was ever started.
	 */
	private void stopDurationTimer() {
		if (durationStatistic != null) {
			durationStatistic.destrotyTimer(StatisticValue.getInstance().getCurrentPage(), StatisticValue.getInstance().getFromRoomPageModule());
		}
	}

	public void setPriv(String priv) {

	}

	/**
	 * The address joins the rtmp scheme, the server, the path liverepeater and flvTitle. An empty
	 * server or an empty title sends an empty address instead.
	 */
	@Override
	public void setRtmpURL(String mServerIp) {
		String mRtmpUrl = "rtmp://" + mServerIp + "/liverepeater/" + flvTitle;

		if (TextUtils.isEmpty(mServerIp) || TextUtils.isEmpty(flvTitle)) {
			siteView.setRtmp("");
		} else {
			siteView.setRtmp(mRtmpUrl);
		}
	}

	/**
	 * The room owner's uid, ruid, stands as this screen's uid.
	 */
	@Override
	public String getUid() {
		return ruid;
	}

	public void processAnchorPrompt(AnchorPrompt anchorPrompt) {

	}

	/**
	 * 直播状态变化
	 */
	@Override
	public void processliveState(final LiveStateBean liveStateBean) {
		// Live state "13" asks the socket for the love list of ruid; a non-empty switch type plays
		// the magic stick animation over rootFrame.
		super.processliveState(liveStateBean);
		RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
			@Override
			public void run() {
				if ("13".equals(liveStateBean.getLiveState())) {
					if (getChatSocket() != null) {
						getChatSocket().loveList(getUid());
					}
				}
				String switchType=liveStateBean.getSwitchtype();
				if(!TextUtils.isEmpty(switchType)) {
					MagicStickTool.playAnim(RadioActivity.this,rootFrame,getUid(),switchType);
				}
			}});
	}

	/**
	 * The socket built in createSocket is a RadioMsgSocket, so the cast holds once it exists, and
	 * null gives null.
	 */
	@Override
	public RadioMsgSocket getChatSocket() {

		return (RadioMsgSocket) mChatMsgSocket;
	}

	@Override
	public boolean isBlindDateType() {
		return blindDateMode;
	}

	/**
	 * Back with an empty fragment stack comes here; the screen is not finished in this method, and
	 * callSequenceManager checks the call state.
	 */
	@Override
	public void onClose() {
		if (callSequenceManager != null) {
			callSequenceManager.checkCallStatus();
		}
	}

	@Override
	public boolean isAdded() {
		return isFinishing();
	}

	/**
	 * The dialog is rebuilt if it was cleared.
	 */
	@Override
	public UserInfoDialog getUserInfoDialog() {
		if (watchUserInfoDialog == null) {
			initWatchUserInfoDialog();
		}
		return watchUserInfoDialog;
	}

	@Override
	public boolean onTopLayoutInterceptTouchEvent(MotionEvent mv) {

		return false;
	}

	/**
	 * True only while the input dialog reports keyboard status 2.
	 */
	protected boolean isKeyboardDisallowChatPageRefresh() {
		return fullInputDialog != null && fullInputDialog.getKeyboardStatus() == 2;
	}

	protected void notifyPublicDataChanged(RoommsgBean roommsgBean) {
		chatNotifyDataSetChanged(roommsgBean);
	}

	/**
	 * 消息更新回调
	 */
	public void chatNotifyDataSetChanged(final RoommsgBean roommsgBean) {
		// Drops messages until the chat page exists; the check is repeated on the UI thread
		// because resetData can set the page to null in between.
		if (mPublicChatPage == null) {
			return;
		}
		RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
			@Override
			public void run() {
				if(mPublicChatPage!=null){
					mPublicChatPage.chatNotifyDataSetChanged(roommsgBean);
				}
			}});
	}

	/**
	 * 点击公聊中用户信息
	 */
	public void setChatClickable(final UserInfoBean userInfoBean) {
		// Opens the info card for the user who was tapped.
		getUserInfoDialog().show(userInfoBean.getUid(), false);

	}

	/**
	 * Refreshes the input dialog only while it is showing, so its state follows the mic list.
	 */
	public void updateInputDialogSpeakState() {
		if (fullInputDialog != null && fullInputDialog.isShowing()) {
			fullInputDialog.updateState();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The gift box is dismissed, the hold hand animation paused and the watch timer stopped;
		// onResume starts them again.
		GiftBoxDialog<List<RadioMICListBean.RadioMICContentBean>> giftBoxDialog1 = giftBoxDialog;
		if (giftBoxDialog1 != null && giftBoxDialog1.isShowing()) {
			giftBoxDialog.dismiss();
		}
		if (holdHandAnimHelp != null) {
			holdHandAnimHelp.onPause();
		}
		if (durationStatistic != null) {
			durationStatistic.stopTimer(StatisticValue.getInstance().getCurrentPage(), StatisticValue.getInstance().getFromRoomPageModule());
		}
	}

	@Override
	public void onClick(View v) {
		// Only the gift clean button is handled. It resets the special animation; the first click
		// also hides the button and stores true under key_anim_clean.
		switch (v.getId()) {
			case R.id.iv_gift_clean:
				if (mSpecialAnimControl != null) {
					mSpecialAnimControl.resetAnimFrame();
				}
				clearLottieAndSvgaGift();
				if (!giftCleanFlag) {
					giftCleanFlag = true;
					btnClean.setVisibility(View.GONE);
					SharedPreferencesUtils.put("gift_anim", 0, "key_anim_clean", Boolean.TRUE);

				}
				break;
			default:
				break;
		}
	}

	@Override
	public View getRootView() {
		return null;
	}

	/**
	 * 释放socket连接
	 */
	protected void releaseChatSocket() {
		// Stops the service and sets the field to null so that createSocket builds a new socket.
		if (mChatMsgSocket != null) {
			mChatMsgSocket.stopChatService();
			mChatMsgSocket = null;
		}
	}

	/**
	 * Removes the fragment and pops the back stack entry that showTitleDialog added.
	 */
	final void dismissSettingFragment() {
		if (settingFragment != null && settingFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().remove(settingFragment).setTransition(8194).commitAllowingStateLoss
					();
			getSupportFragmentManager().popBackStack();

		}
	}

	@Override
	public void onBackPressed() {
		// An open fragment, such as the settings, is closed first.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			dismissSettingFragment();
		} else {
			onClose();
		}
	}

	@Override
	protected void onActivityEvent(ActivityEvent event, String msg) {
		super.onActivityEvent(event, msg);
		// For an activity_room event, null data closes the screen. A SimpleRoomBean closes it only
		// when neither its uid matches ruid nor its rid matches rid, so the same rid with a new
		// uid keeps the screen.
		if ("activity_room".equals(msg)) {
			if (event.getData() == null) {
				finish();
				return;
			}
			if (event.getData() instanceof SimpleRoomBean) {//包含uid/rid/简单房间类型
				SimpleRoomBean SimpleRoomBean = (SimpleRoomBean) event.getData();
				if ((TextUtils.isEmpty(ruid) || !ruid.equals(SimpleRoomBean.getUid()))
						&& (TextUtils.isEmpty(rid) || !rid.equals(SimpleRoomBean.getRid()))) {
					finish();
					return;
				}
			}

		}
	}

	/**
	 * Reads the unread total from the private chat dialog and shows it on the bottom bar, on the
	 * UI thread.
	 */
	protected void onImNotifyDataSetChanged() {
		RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
			@Override
			public void run() {
				if(bottomView!=null){
					bottomView.updatePrivateMsgUnreadCount(privateChatDialog.getAllUnreadCount());
				}

			}});
	}

	public void clearLottieAndSvgaGift() {

	}

	/**
	 * 显示网页
	 */
	final void showH5Page(String tag) {
		// Needs a non-empty webviewUrl. The web view is tagged so that hideH5Page can tell pages
		// apart, and it replaces anything already in the container.
		if (TextUtils.isEmpty(webviewUrl)) {
			return;
		}
		webView.setUrl(webviewUrl);
		webView.setTag(tag);
		webView.setVisibility(View.VISIBLE);
		h5GameContainer.removeAllViews();
		h5GameContainer.addView(webView);
	}

	/**
	 * 隐藏网页
	 */
	final void hideH5Page(String tag) {
		// Hides only a web view carrying this same tag; an empty, missing or different tag returns
		// early and keeps webviewUrl.
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		if (webView != null) {
			if (webView.getTag() == null) {
				return;
			}
			if (!tag.equals(webView.getTag())) {
				return;
			}
			webView.setVisibility(View.GONE);
			h5GameContainer.removeAllViews();
		}
		webviewUrl = null;
	}

	@Override
	public String getWebviewUrl() {
		return webviewUrl;
	}

	/**
	 * 刷新魅力榜，显示第一名的数值
	 */
	final void updateCharmRank(List<RadioGiftListBean.RadioGiftListContentBean> list) {
		// Shows the first entry's num, or "0" for a null or empty list; entries with nums "520"
		// and "300" show 520.
		String num = list != null && !list.isEmpty() ? list.get(0).getNum() : "0";
		charmView.setText(String.format(getString(R.string.charm_rank_content), num));
		charmRank.generateCharmRank(list);
	}

	/**
	 * 公聊区域加底部栏的高度
	 */
	final int getChatAreaHeight() {
		// Without the container, only the public chat height dimension is returned; otherwise its
		// measured height, which is 0 before layout, plus the bottom bar height.
		if (chatContainer == null) {
			return DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height);
		}
		return chatContainer.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_bottom_height);
	}

	/**
	 * 牵手动画
	 */
	final void showHoldHandAnim(List list) {
		// The helper is made on first use around svgaImageView and reused.
		if (holdHandAnimHelp == null) {
			holdHandAnimHelp = new HoldHandAnimHelp(svgaImageView);
		}
		holdHandAnimHelp.showHoldHandAnim(list);
	}

	/**
	 * Socket stock updates reach the gift box on the UI thread, and only if one exists.
	 */
	final void updateGiftNum(final UpdateGiftNumBean bean) {
		RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
			@Override
			public void run() {
				if (giftBoxDialog != null) {
					giftBoxDialog.notifyStockGiftDataChange(bean);
				}
			}
		});
	}

	/**
	 * 整蛊游戏：gid大于0时显示h5页面，否则隐藏
	 */
	final void handlePrankInit(PrankInitBean prankInitBean) {
		// A gid of "3" shows the bean's page tagged prank_game; "0" hides a prank page only; a
		// null bean or an empty gid does nothing.
		if (prankInitBean != null && !TextUtils.isEmpty(prankInitBean.getGid())) {
			if (Integer.parseInt(prankInitBean.getGid()) > 0) {
				webviewUrl = prankInitBean.getH5Url();
				showH5Page("prank_game");
				return;
			}
			hideH5Page("prank_game");
		}
	}

	/**
	 * 延时刷新，六币不少于10时延时更短
	 */
	final void sendStockGiftTimer() {
		if (UserInfoUtils.isLogin()) {
			// Users with at least 10 in coin6 get the stock refresh after 1500 ms, and others
			// after 6000 ms. For example, 12 waits 1.5 s and 9 waits 6 s. Logged-out users get no
			// refresh.
			timerDisposable = Observable.timer(Long.parseLong(UserInfoUtils.getUserBean().getCoin6()) >= 10L ? 1500 : 6000,
					TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
				// The refresh is sent only if a socket is still open when the timer fires.
				@Override
				public void accept(Long aLong) {
					if (getChatSocket() != null) {
						getChatSocket().sendGetStockGift(ruid);
					}
				}
			});
		}
	}

	/**
	 * 只处理与当前用户相关的消息或112类型消息
	 */
	final void handleUserMessage(final RoommsgBean roommsgBean) {
		// Logged-out users see none of these messages. A message passes when the user is its
		// sender (fid) or its receiver (toid), or when its type is "112".
		if (UserInfoUtils.isLogin()) {
			String uid = UserInfoUtils.getUserBean().getId();
			if (uid.equals(roommsgBean.getFid()) || uid.equals(roommsgBean.getToid()) || roommsgBean.getTypeID().equals("112")) {
				RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
					@Override
					public void run() {
						if (mPublicChatPage != null) {
							mPublicChatPage.chatNotifyDataSetChanged(roommsgBean);
						}
					}
				});
			}
		}
	}

	/**
	 * 软键盘状态变化，私聊框显示时不处理
	 */
	final void onKeyBoardChanged(final boolean isOpen, final int keyboardHeight) {
		// Ignored while private chat is showing. Otherwise the whole rootLayout moves up by the
		// keyboard height, so 600 gives translationY -600, and back to 0 on close.
		if (privateChatDialog == null || !privateChatDialog.isShowing()) {
			rootLayout.post(new Runnable() {
				@Override
				public void run() {
					rootLayout.setTranslationY(isOpen ? -keyboardHeight : 0);
				}
			});
		}
	}

	/**
	 * This activity is the URL listener and answers getWebviewUrl with the current webviewUrl.
	 */
	private final class RadioWebJavascript extends DefaultWebviewJavascript {
		public RadioWebJavascript(Activity activity, DefaultWebviewJavascript.OnWebviewUrlListener onWebviewUrlListener) {
			super(activity, onWebviewUrlListener);
		}
	}
}
