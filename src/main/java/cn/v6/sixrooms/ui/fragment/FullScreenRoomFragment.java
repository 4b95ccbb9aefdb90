/*
 * Runs the full-screen live room screen: it finds and lays out the title, sofa, runway, headline
 * rank, chat, gift, song, lottery, call-name and pig-vs-duck game views, then keeps them in step
 * with room data, socket pushes and player state. onCreate reads the room arguments,
 * onActivityCreated binds views and listeners and registers a one-shot layout listener that calls
 * initRoomLayout once the root has a height, fillData fills the views from a WrapRoomInfo, and
 * onCreateSocket hooks chat-socket callbacks that move their work to the UI thread or to handler2.
 * Layout depends on the shared measured root height in sequenceIndex, on the four height fields
 * handed to RoomActivity, and on isInputShow, which the input dialog toggles. setRoomBusiness has
 * to come before onActivityCreated, because the presenters and managers built there receive
 * business.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.bean.RecommendAnchorUserInfo;
import cn.v6.sixrooms.bean.PigPkDuckInviteSuccessBean;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.bean.ChatMicBean;
import cn.v6.sixrooms.bean.InitHeadLineBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.InitTopGiftBean;
import cn.v6.sixrooms.bean.PermissionBean;
import cn.v6.sixrooms.bean.PigPkDuckBean;
import cn.v6.sixrooms.bean.RunwayBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.dialog.ShopRiskWarnProxy;
import cn.v6.sixrooms.event.GiftBoxEvent;
import cn.v6.sixrooms.interfaces.PlayRoomActivityBusiness;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomLiveCallBack;
import cn.v6.sixrooms.presenter.HeadLinePresenter;
import cn.v6.sixrooms.presenter.SofaPresenter;
import cn.v6.sixrooms.presenter.SpectatorsPresenter;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.socket.chat.PigPkYellowDuckSocketCallBack;
import cn.v6.sixrooms.socket.chat.SocketPublicCallBack;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointManager;
import cn.v6.sixrooms.ui.phone.input.BaseInputFragment;
import cn.v6.sixrooms.ui.phone.input.BaseRoomInputDialog;
import cn.v6.sixrooms.ui.phone.input.RoomFullInputDialog;
import cn.v6.sixrooms.ui.view.RoomTitleView;
import cn.v6.sixrooms.ui.view.RunwayView;
import cn.v6.sixrooms.ui.view.ShowRoomAnchorView;
import cn.v6.sixrooms.ui.view.TopLineRankView;
import cn.v6.sixrooms.utils.RoomPlayerUtils;
import cn.v6.sixrooms.utils.RoomVisibilityUtil;
import cn.v6.sixrooms.utils.phone.PkModeManager;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.base.WeakHandler;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBeans;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.interfaces.ErrorCallBack;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.statistic.RxDurationStatistic;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticManager;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.AppDeveloperUtils;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.view.interfaces.HeadLineRankViewable;
import cn.v6.sixrooms.view.interfaces.IRoomHistoryContral;
import cn.v6.sixrooms.view.interfaces.IRoomPlayerViewStateListener;
import cn.v6.sixrooms.widgets.RoomBannerLayout;
import cn.v6.sixrooms.widgets.phone.CustomSofaView;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPage;
import cn.v6.sixrooms.widgets.phone.GiftBoxDialog;
import cn.v6.sixrooms.widgets.phone.HeadLineDialog;
import cn.v6.sixrooms.widgets.phone.InputSongDialog;
import cn.v6.sixrooms.widgets.phone.LotteryBeginDialog;
import cn.v6.sixrooms.widgets.phone.MoreDialog;
import cn.v6.sixrooms.widgets.phone.PigPkDuckView;
import cn.v6.sixrooms.widgets.phone.RankGameView;
import cn.v6.sixrooms.widgets.phone.RecommendAnchorView;
import cn.v6.sixrooms.widgets.phone.SongDialog;
import cn.v6.sixrooms.widgets.phone.UserAceCardPage;

import java.util.List;
import java.util.Map;

/**
 * Fragment for full-screen and landscape room types; besides its own clicks it receives headline
 * rank counts, player state changes and sofa seat taps through the interfaces it implements.
 */
public class FullScreenRoomFragment extends BaseRoomFragment
        implements
        View.OnClickListener,
        HeadLineRankViewable,
        IRoomHistoryContral,
        IRoomPlayerViewStateListener,
        CustomSofaView.OnSeatClickListener {

    static final String TAG = FullScreenRoomFragment.class.getSimpleName();


    /**
     * Host activity cast from getActivity() in onActivityCreated; it is used to build dialogs, to
     * finish the room, and as the receiver of the gift and animation heights computed here.
     */
    RoomActivity roomActivity;

    private RelativeLayout familyRankGameLayout;

    TopLineRankView topLineRank; // 头条入口
    RankGameView rankGameView;     //家族pk赛游戏
    private View emptyView;
    private RunwayView runway;
    private RunwayView superRunway;
    /**
     * Created in fillData only for official show rooms whose config enables the ticket icon;
     * showMainMic and onDestroyView touch it only when it exists.
     */
    UserAceCardPage aceCardPage;
    RecommendAnchorView recommendAnchorView;
    private MoreDialog moreDialog;

    TextView liveRedCount;
    private FrameLayout chatContainer;

    /**
     * Guards fillData so the private messages carried by room info are fed to the private chat
     * dialog only on the first fill, not again on later refills.
     */
    private boolean privateChatLoaded = false;


    HeadLineDialog headLineDialog;

    /**
     * Written by FullScreenHandler on message 4081, so it always holds the latest top-gift
     * countdown pushed by the socket.
     */
    private InitTopGiftBean topGiftBean;// 头条进去消息

    ConstraintLayout aceCardRoot;
    private ShopRiskWarnProxy shopRiskWarnProxy;

    /**
     * fillData schedules this what 3000 ms after filling; FullScreenHandler then calls
     * refreshChat.
     */
    private static final int REFRESH_PUBLIC = 17; // 公聊区数据更新

    /**
     * Set in fillData when the live type is "52" and an iframe URL exists; updateRecommendAnchor
     * reads it to keep the recommend view hidden.
     */
    private boolean thirdLotteryShow = false;
    /**
     * Last mic bean given to showMainMic; it is replayed into the gift box dialog when that dialog
     * is first created, because the dialog may not exist when the mic update arrives.
     */
    private ChatMicBean onlineAnchorMic;

    ShowRoomAnchorView showRoomAnchorView;
    ImageView watermarkIcon;

    private ImageView thirdLotteryIcon; // 第三方抽奖入口

    CustomSofaView customSofaView;

    RelativeLayout pigPkDuckLayout;

    PigPkDuckView pigPkDuckView;       // 猪猪vs小黄鸭游戏主view

    PigPkDuckBean pigPkDuckBean; // 猪猪vs小黄鸭游戏单次启动消息对象

    /**
     * Kept as a field so onDestroyView can remove the very instance that onCreateSocket added to
     * the chat socket.
     */
    private PigPkYellowDuckSocketCallBack pigPkYellowDuckCallBack;

    View menuDownLayout;

    RelativeLayout bottomWrapper;

    LinearLayout videoRightLayout;

    private ImageView msgIcon;
    private ImageView giftIcon;
    private View moreIcon;
    private ImageView chooseSongIcon;
    private ImageView privateMsgIcon;
    RoomTitleView roomTitleView;

    private RelativeLayout callLayout;
    private TextView leftNameView;
    private TextView rightNameView;

    /**
     * Its layout params are replaced by updateLayoutForKeyboard for non-full-screen types, which
     * pushes the whole root up by the keyboard height.
     */
    RelativeLayout rootRl = null;

    /**
     * Told true whenever the right operation buttons are hidden and false whenever they are shown
     * again.
     */
    private FullPopShowListener fullPopShowListener;

    SofaPresenter sofaPresenter;

    SongDialog songDialog;
    InputSongDialog inputSongDialog;

    /**
     * Seeded from the live info's all-get number in fillData, then increased by the red number of
     * qualifying public messages; it is always shown through nFormat in liveRedCount.
     */
    int allGetNum;

    /**
     * True while the headline rank count is nonzero; the keyboard and hide/show-right-views paths
     * only toggle topLineRank when it is true, so a zero-rank entry stays gone.
     */
    boolean topLine_rank_show = false;

    /**
     * Set in initRoomLayout from getPublicChatHeight and, together with the three fields below,
     * passed to roomActivity.initAnimHeight.
     */
    int roomHeight;
    int publicChatHeight;
    /**
     * animHeight and giftBottomHeight start equal to roomHeight and publicChatHeight, then
     * updateAnimHeight rewrites them when the keyboard or a game view appears.
     */
    int animHeight;
    int giftBottomHeight;

    /**
     * Every socket callback that goes through sendSocketMessage lands in this handler; the timing
     * runnable and delayed refresh are posted here too, and onDestroy clears its whole queue.
     */
    FullScreenHandler handler2 = new FullScreenHandler(this);

    /**
     * 全屏时弹窗显示状态回调
     */
    public interface FullPopShowListener {
        void isShow(boolean isShow);
    }

    /**
     * Dispatches queued messages by what: REFRESH_PUBLIC refreshes chat, 4081 comes from
     * receiveTopGift, 135 from endHeadLineMessage, 15 from receiveChatPermission, and 6 enables
     * speaking in the input dialog.
     */
    static final class FullScreenHandler extends WeakHandler<FullScreenRoomFragment> {

        FullScreenHandler(FullScreenRoomFragment instance) {
            super(instance);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment fullScreenRoomFragment, Message msg) {
            switch (msg.what) {
                case REFRESH_PUBLIC:
                    fullScreenRoomFragment.refreshChat();
                    break;
                // The top-gift bean is stored first, then its countdown goes to the entry view
                // (skipped once onDestroyView has nulled it) and to the headline presenter
                // singleton.
                case 4081:
                    fullScreenRoomFragment.topGiftBean = (InitTopGiftBean) msg.obj;

                    LogUtils.e("HeadLineDialog", "408:" + fullScreenRoomFragment.topGiftBean.getCountdown());

                    if (fullScreenRoomFragment.topLineRank != null) {
                        fullScreenRoomFragment.topLineRank.initCountDownTime(fullScreenRoomFragment.topGiftBean.getCountdown());
                    }
                    HeadLinePresenter.getInstance().initCountDownTime(fullScreenRoomFragment.topGiftBean.getCountdown());
                    break;
                // Carries the OnHeadlineBeans from endHeadLineMessage; both the countdown and the
                // top-8 list are pushed to the presenter, the countdown also to the entry view
                // when it still exists.
                case 135:
                    LogUtils.e("HeadLineDialog", "135");

                    OnHeadlineBeans headlineBeans = (OnHeadlineBeans) msg.obj;
                    if (fullScreenRoomFragment.topLineRank != null) {
                        fullScreenRoomFragment.topLineRank.initCountDownTime(headlineBeans.getCountdown());
                    }
                    HeadLinePresenter.getInstance().initCountDownTime(headlineBeans.getCountdown());
                    HeadLinePresenter.getInstance().updateTop8Info(headlineBeans.getTop8(), false, true);

                    break;
                case 15:
                    // The input dialog state is refreshed only while it is showing; a closed
                    // dialog keeps its old state until the next update.
                    if (fullScreenRoomFragment.mPublicChatDialog != null && fullScreenRoomFragment.mPublicChatDialog.isShowing()) {
                        fullScreenRoomFragment.mPublicChatDialog.updateState();
                    }
                    break;
                case 6: // 能否发言
                    if (fullScreenRoomFragment.mPublicChatDialog != null) {
                        fullScreenRoomFragment.mPublicChatDialog.setCanSpeak(true);
                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Both observers are built once in onActivityCreated, attached to EventManager there, and
     * detached in onDestroy.
     */
    private EventObserver giftBoxObserver;
    private EventObserver loginObserver;
    RxDurationStatistic durationStatistic;//统计房间观看时间类

    /**
     * 接收打开礼物box
     *
     * @param giftBoxId
     */
    @Override
    public void openGiftBox(String giftBoxId) {
        // showGiftBox creates mGiftBoxDialog on first use, so the requested position is applied to
        // that same instance; empty rid and ruid make it skip picking a target user.
        showGiftBox("", "");
        mGiftBoxDialog.setGiftPosition(giftBoxId);
    }


    @Override
    public void onCreateSocket() {

        // The flag is set before the socket check, so it reads true even when no socket exists and
        // nothing gets registered.
        isCreaetSocket = true;
        if (business.getChatSocket() == null)
            return;
        // 接收公聊消息监听
        ChatMsgSocketCallBack chatMsgSocketCallBack = new ChatSocketCallBackImpl() {

            @Override
            public void onSofaUpdated(SofaBean sofaBean) {
                // receiveSofaUpdated moves the update onto handler2 before touching views or the
                // sofa map.
                FullScreenRoomFragment.this.receiveSofaUpdated(sofaBean);
            }

            /** The room's users (407), from the first list on: the presenter tells the spectator counts. */
            @Override
            public void onReceiveAllChatList(final WrapUserInfo wrapUserInfo) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
                    @Override
                    public void work() {
                        SpectatorsPresenter.getInstance().updateSpectator(wrapUserInfo);
                    }
                });
            }

            /** A broadcast runs on the runway. */
            @Override
            public void onRececiveBroadcast(final BroadcastBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
                    @Override
                    public void work() {
                        addRunway(bean.toRunwayBean());
                    }
                });
            }

            /**
             * 发言消息判断
             */
            @Override
            public void onSocketInit(AuthKeyBean authKeyBean) {
                // Leads to initSocketListeners on the UI thread and to getCallSequence on the
                // current thread.
                onAuthKeyReceived(authKeyBean);
            }

            /**
             * 全场禁言
             */
            @Override
            public void onReceiveChatPermission(PermissionBean permissionBean) {
                FullScreenRoomFragment.this.receiveChatPermission(permissionBean);
            }

            /**
             * 接收公聊消息会回调到这里来
             *
             * @param roommsgBean
             */
            @Override
            public void onNotifyPublicDataSetChanged(RoommsgBean roommsgBean, boolean isFreeOrAll) {
                // The red total is added on the socket thread, while the text and chat refresh
                // happen on the UI thread.
                notifyPublicDataSetChanged(roommsgBean, isFreeOrAll);
            }

            @Override
            public void onRececiveWelcome(WelcomeBean welcomeBean) {
                performWelcome(welcomeBean);
            }

            // Both strings are copied before the hop so the UI-thread work does not depend on the
            // bean.
            @Override
            public void receiveError(ErrorBean errorBean) {

                final String error = errorBean.getError();
                final String errordesc = errorBean.getErrordesc();
                // socket messages arrive on the socket's thread; the toast needs the main thread
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
                    @Override
                    public void work() {
                        handleErrorResult(error, errordesc);
                    }
                });
            }
        };

        business.getChatSocket().addChatMsgSocketCallBack(chatMsgSocketCallBack);
        // the gift counter listens before the login's answer (408), which tells the room's counter
        if (mGiftCounterBusinessManager != null) {
            mGiftCounterBusinessManager.setUpdateGiftCounterListener();
        }

        // 注册聊天消息回调
        ChatMsgSocket chatMsgSocket = business.getChatSocket();
        // Re-fetched and null-checked, although the earlier early return already covers a missing
        // socket.
        if (null != chatMsgSocket) {

            // Song list pushes are moved to the UI thread by showSongUpdataList and
            // showSongQueueList and are dropped while songDialog has never been opened.
            chatMsgSocket.setChangzhanListener(new SocketPublicCallBack() {

                @Override
                public void receiveLiveList(List<SubLiveListBean> subLiveListBeans) {
                    // 更新房内点歌列表

                    showSongUpdataList(subLiveListBeans);

                }

                @Override
                public void receiveSubLiveList(List<SubLiveListBean> subLiveListBeans) {
                    // 更新房内点歌列表

                    showSongQueueList(subLiveListBeans);

                }
            });

            // 注册猪猪vs小黄鸭游戏消息监听回调
            pigPkYellowDuckCallBack = new PigPkYellowDuckSocketCallBack() {
                @Override
                public void onPigPkDuckInvite(final PigPkDuckInviteSuccessBean inviteBean) {
                    // invited: the invite dialog lets the user accept or refuse
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
                        @Override
                        public void work() {
                            // The local user is passed as the accepting side of the invite, with
                            // the inviter and mode taken from the pushed bean.
                            mPkModeManager.showInviteDialog(inviteBean.getInviter(), inviteBean.getMode(), PkModeManager.IDENTITY_ACCPTER);
                        }
                    });
                }

                @Override
                public void onPigPkYellowDuckEnd() {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
                        @Override
                        public void work() {
                            // The game view is torn down before the play-again dialog, which uses
                            // the identity the PK manager already holds.
                            removePigPkDuck();
                            // the inviter may play again
                            mPkModeManager.showAgainDialog(mPkModeManager.getmIdentity());
                        }
                    });
                }

                @Override
                public void onPigPkYellowDuckChange(final PigPkDuckBean peckDucklBean) {
                    // The bean field is written on the socket thread, while view creation or
                    // refresh waits for the UI thread.
                    FullScreenRoomFragment.this.pigPkDuckBean = peckDucklBean;
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
                        @Override
                        public void work() {
                            showPigPkDuck(peckDucklBean);
                        }
                    });
                }
            };

            // Added rather than set, so this callback lives beside others on the socket until
            // onDestroyView removes it.
            chatMsgSocket.addPigPkYellowDuckListener(pigPkYellowDuckCallBack);

            // 注册头条回调
            chatMsgSocket.setHeadLineListener(new SocketPublicCallBack() {

                @Override
                public void receiveOnHeadline(OnHeadlineBeans obj) {
                    endHeadLineMessage(obj);
                }

                @Override
                public void receiveInitHeadLine(InitHeadLineBean initHeadLineBean) {
                    // Init-headline pushes with a null bean are ignored.
                    if (initHeadLineBean != null) {
                        updateHeadLineMsg(initHeadLineBean);
                    }
                }

                @Override
                public void receiveTopGift(InitTopGiftBean initTopGiftBean) {
                    sendSocketMessage(initTopGiftBean, 4081);
                }
            });

            // 注册活动Mic位回调
            setLotteryGameListener();

            // 官房信息确认回调
            chatMsgSocket.setOfficialRoomCallBack();

        }

    }

    /**
     * 收到发言权限消息后注册各模块的socket监听
     */
    private void onAuthKeyReceived(final AuthKeyBean authKeyBean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
            @Override
            public void work() {
                initSocketListeners(authKeyBean);
            }
        });
        getCallSequence();
    }

    /**
     * Each module is attached only if its view or manager exists, so a room without a banner, a
     * game view or a checkpoint manager simply skips that module.
     */
    private void initSocketListeners(AuthKeyBean authKeyBean) {
        if (event_banner != null) {
            event_banner.setSocketListener(business, ruid);
        }
        if (showRoomAnchorView != null) {
            showRoomAnchorView.setSocketListener(business);
        }
        if (roomTitleView != null) {
            roomTitleView.setSocketListener();
        }
        addPopularRankSocketListener();
        if (checkpointManager != null) {
            checkpointManager.setCheckpointSocketListener(authKeyBean);
        }
        if (rankGameView != null) {
            rankGameView.addSocketListener();
        }
    }

    /**
     * 更新头条排名
     *
     * @param count
     */
    @Override
    public void updateHeadLineRank(int count) {

        if (topLineRank == null) {
            return;
        }

        if (count == 0) {
            topLine_rank_show = false;
            topLineRank.setVisibility(View.GONE);
        } else {
            topLine_rank_show = true;
            String top = String.valueOf(count);
            setHeadLineRankTextStyle(top);
            topLineRank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No null check here; updateHeadLineRank only calls it after it has made sure topLineRank
     * exists.
     */
    public void setHeadLineRankTextStyle(String topRank) {

        topLineRank.setTopLineRank(topRank);

    }

    /**
     * The three argument keys are read back in onCreate; fragmentType becomes mRoomType.
     */
    public static FullScreenRoomFragment newInstance(String rid, String ruid, int fragmentType) {
        FullScreenRoomFragment roomFragment = new FullScreenRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        bundle.putString("ruid", ruid);
        bundle.putInt("fragmentType", fragmentType);
        roomFragment.setArguments(bundle);
        return roomFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("onCreate", "onCreate----");
        Bundle bundle = getArguments();
        if (bundle != null) {
            rid = bundle.getString("rid");
            ruid = bundle.getString("ruid");
            mRoomType = bundle.getInt("fragmentType");
            RoomTypeUitl.init(mRoomType);
        }
        StatisticValue.getInstance().roomGenerateWatchid();// 房间统计
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.phone_fragment_full_screen_room, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {

        roomActivity = (RoomActivity) getActivity();
        sofaPresenter = new SofaPresenter(roomActivity, business);

        roomTitleView = rootView.findViewById(R.id.room_title_view);
        roomTitleView.init(mRoomType, false);

        rootRl = rootView.findViewById(R.id.room_root_rl);
        liveRedCount = rootView.findViewById(R.id.tv_live_red_count);
        customSofaView = rootView.findViewById(R.id.room_custom_sofa);
        event_banner = rootView.findViewById(R.id.event_banner);
        topLineRank = rootView.findViewById(R.id.top_line_rank);
        watermarkIcon = rootView.findViewById(R.id.warter_mark_iv);
        videoRightLayout = rootView.findViewById(R.id.ll_video_right);
        iv_lottery = rootView.findViewById(R.id.iv_lottery);
        thirdLotteryIcon = rootView.findViewById(R.id.iv_3rd_lottery);
        bottomWrapper = rootView.findViewById(R.id.ll_bottom_wrapper);
        // Kept invisible until initRoomLayout has sized it to the public chat height and then
        // shows it.
        bottomWrapper.setVisibility(View.INVISIBLE);
        chatContainer = rootView.findViewById(R.id.fl_chat);
        familyRankGameLayout = rootView.findViewById(R.id.rl_family_rank_game);
        emptyView = rootView.findViewById(R.id.view_empty);
        menuDownLayout = rootView.findViewById(R.id.rl_menu_down);
        msgIcon = rootView.findViewById(R.id.iv_msg);
        privateMsgIcon = rootView.findViewById(R.id.iv_private_msg);
        unreadCountView = rootView.findViewById(R.id.tv_private_msg_unread_count);
        giftIcon = rootView.findViewById(R.id.iv_gift);
        moreIcon = rootView.findViewById(R.id.iv_more);
        mSpecialEnterLayout = rootView.findViewById(R.id.fl_enter);
        chooseSongIcon = rootView.findViewById(R.id.tv_choose_song);
        recommendAnchorView = rootView.findViewById(R.id.recommend_anchor_view);

        pigPkDuckLayout = rootView.findViewById(R.id.pig_pk_duck_layout);
        showRoomAnchorView = rootView.findViewById(R.id.show_room_anchor_view);
        callLayout = rootView.findViewById(R.id.layout_call);
        leftNameView = rootView.findViewById(R.id.tv_left_name);
        rightNameView = rootView.findViewById(R.id.tv_right_name);
        aceCardRoot = rootView.findViewById(R.id.user_ace_card_root);

        mGiftCounterInfoIv = rootView.findViewById(R.id.iv_gift_counter_info);
        // The gift counter manager is set up here, so it already exists when onCreateSocket
        // attaches its update listener.
        initGiftCounterBusinessManager(roomActivity);

        runway = rootView.findViewById(R.id.runway);
        superRunway = rootView.findViewById(R.id.super_runway);

        initPopularRankManager(roomTitleView);

        checkpointManager = new CheckpointManager(roomActivity, business, ruid);

        // Show rooms never show the song icon.
        if (RoomTypeUitl.isShowRoom()) {
            chooseSongIcon.setVisibility(View.GONE);
        }

        initUserInfoDialog(roomActivity);
        creatNumberFormat();

        // initRoomLayout needs the measured root height, which is only known after the first
        // layout pass.
        registerLayoutListener();
        roomTitleView.setOnCliclTitleViewListener(new RoomTitleView.OnCliclTitleViewListener() {

            @Override
            public void onDialogStatus(int type, boolean isShow) {
                // When a title dialog opens, the right-side views are hidden, and they come back
                // when it closes.
                if (isShow) {
                    hideRightViews();
                } else {
                    // 返回页面
                    showRightViews();
                }
            }

            @Override
            public void onClose() {
                onBackPressed();
            }

            @Override
            public void onChangeScreen(int screenMode) {
            }

            @Override
            public boolean onTopLayoutInterceptTouchEvent(MotionEvent ev) {
                return false;
            }
        });

        roomActivity.addPlayerViewStateListener(this);
        customSofaView.setOnSeatClickListener(this);
        topLineRank.setOnClickListener(this);
        thirdLotteryIcon.setOnClickListener(this);
        iv_lottery.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        privateMsgIcon.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        recommendAnchorView.setOnItemClickListener(new RecommendAnchorView.OnItemClickListener() {
            @Override
            public void onItemClickAnchor(RecommendAnchorUserInfo.LiveBean item) {
                // Opens the chosen anchor's room, then finishes this activity, so the recommended
                // room replaces the current one.
                if (roomActivity != null && !roomActivity.isFinishing()) {
                    IntentUtils.gotoRoomForOutsideRoom(roomActivity, new SimpleRoomBean(item.getUid(), item.getRid()));
                    roomActivity.finish();
                }
            }
        });

        leftNameView.setOnClickListener(this);
        rightNameView.setOnClickListener(this);
        chooseSongIcon.setOnClickListener(this);

        // The null checks keep one observer of each kind even when onActivityCreated runs again.
        if (giftBoxObserver == null) {
            giftBoxObserver = new EventObserver() {
                @Override
                public void onEventChange(Object arg, String state) {
                    GiftBoxEvent event = (GiftBoxEvent) arg;

                    StatiscProxy.setRoomGiftStatisticData();
                    openGiftBox(event.getGiftId());
                }
            };
        }

        if (loginObserver == null) {
            loginObserver = new EventObserver() {

                @Override
                public void onEventChange(Object arg, String state) {
                    LoginEvent event = (LoginEvent) arg;

                    // The event type is parsed as an integer, so a non-numeric type throws
                    // NumberFormatException here; only sofa logins reopen the seat dialog, at the
                    // seat the event carries.
                    if (Integer.parseInt(event.getType()) == LoginEvent.SOFA
                            && sofaPresenter != null) {
                        sofaPresenter.showDialog(event.getSofaPosition());
                    }
                }
            };
        }

        EventManager.getDefault().attach(giftBoxObserver, GiftBoxEvent.class);
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
        // Called last, after every view above has been found and every listener set.
        super.onActivityCreated(arg0);
    }


    @Override
    public void setRoomBusiness(RoomActivityBusinessable business) {
        this.business = (PlayRoomActivityBusiness) business;
        super.setRoomBusiness(business);
    }


    /**
     * 监听布局完成，
     * 完成后设置聊天区、礼物区域等的布局
     */
    private void registerLayoutListener() {
        rootView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener(
                        ) {
                            @Override
                            public void onGlobalLayout() {
                                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                initRoomLayout();
                            }
                        });

    }

    /**
     * 按当前房间类型设置各区域的布局
     */
    private void initRoomLayout() {
        // The root height has to be stored first, because getPublicChatHeight and the gift offsets
        // computed below all read sequenceIndex.
        sequenceIndex = rootView.getHeight();
        roomTitleView.init(mRoomType, false);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams recommendParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // In landscape full screen the right column sits left of the sofa and the recommend view
        // is pinned to the bottom with a -94dp top margin; otherwise the column sits below the
        // sofa and the recommend view goes above the bottom wrapper, or above the family rank game
        // in family rooms.
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            RelativeLayout.LayoutParams landRightParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            landRightParams.addRule(RelativeLayout.LEFT_OF, customSofaView.getId());
            videoRightLayout.setLayoutParams(landRightParams);
            recommendParams.topMargin = -DensityUtil.dip2px(94);
            recommendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            rightParams.addRule(RelativeLayout.BELOW, customSofaView.getId());
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoRightLayout.setLayoutParams(rightParams);
            if (!RoomTypeUitl.isFamilyRoom()) {
                recommendParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_wrapper);
            } else {
                recommendParams.addRule(RelativeLayout.ABOVE, R.id.rl_family_rank_game);
            }
        }
        recommendAnchorView.setLayoutParams(recommendParams);

        // Common rooms and PC landscape full screen move the watermark 44dp down and 16dp in from
        // the right.
        if (RoomTypeUitl.isCommonRoom() || RoomTypeUitl.isLandScapeFullScreenOfPC()) {
            RelativeLayout.LayoutParams watermarkParams = (RelativeLayout.LayoutParams) watermarkIcon.getLayoutParams();
            watermarkParams.topMargin = DensityUtil.dip2px(44);
            watermarkParams.rightMargin = DensityUtil.dip2px(16);
        }

        // The ace card is pinned to the bottom; show rooms lift it 80dp in landscape full screen,
        // or 20dp plus the public chat height otherwise, so it sits above the chat.
        RelativeLayout.LayoutParams aceCardParams = (RelativeLayout.LayoutParams) aceCardRoot.getLayoutParams();
        aceCardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            if (RoomTypeUitl.isShowRoom()) {
                aceCardParams.bottomMargin = DensityUtil.dip2px(80);
            }
        } else if (RoomTypeUitl.isShowRoom()) {
            aceCardParams.bottomMargin = DensityUtil.dip2px(20) + getPublicChatHeight();
        }

        updateOperationButtonLayout();

        // The bottom wrapper is sized to the public chat height and only now made visible.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getPublicChatHeight());
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomParams.bottomMargin = 0;
        bottomWrapper.setLayoutParams(bottomParams);
        bottomWrapper.setVisibility(View.VISIBLE);

        if (mPrivateChatDialog != null) {
            mPrivateChatDialog.onScreenOrientationChanged();
        }

        // publicChatHeight always takes the landscape dimension, while roomHeight follows the room
        // type through getPublicChatHeight.
        publicChatHeight = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_lan);
        roomHeight = getPublicChatHeight();
        animHeight = roomHeight;
        giftBottomHeight = publicChatHeight;
        // Recomputes the special-enter margin and gift offsets from the heights just stored.
        updateSpecialEnterLayout();

        if (RoomTypeUitl.isCommonRoom()) {
            chatNotifyDataSetChanged(null);
        }

        // Show and family rooms hide the red count and sofa; all other types show them.
        if (!RoomTypeUitl.isShowRoom() && !RoomTypeUitl.isFamilyRoom()) {
            setBottomViewsVisibility(View.VISIBLE);
        } else {
            setBottomViewsVisibility(View.INVISIBLE);
        }

        updateRoomShowAnchor();
        watermarkIcon.setVisibility(View.INVISIBLE);

        if (RoomTypeUitl.isFamilyRoom()) {
            hideRightOperationButton();
        } else {
            showRightOperationButton();
        }

        // Full-screen types get the shadow background and return early; the others get a
        // transparent one.
        if (RoomTypeUitl.isFullScreen()) {
            menuDownLayout.setBackgroundResource(R.drawable.room_buttom_shadow);
            return;
        }
        menuDownLayout.setBackgroundResource(R.color.transparent_background);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Starts the watch-duration timer once room info exists; until then it re-posts itself through
     * startTiming. For example, if playback starts before fillData, it runs after 5 s, finds no
     * info, and is posted again every 5 s until info arrives, then starts the timer.
     */
    private Runnable timingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
                if (durationStatistic == null) {
                    durationStatistic = new RxDurationStatistic(StatisticValue.getInstance().getFromRoomPageModule());
                }
                durationStatistic.startTimer(mWrapRoomInfo.getRoominfoBean().getId(), "room", StatisticValue.getInstance().getFromRoomPageModule());
            } else {
                startTiming();
            }
        }
    };

    public void startTiming() {
        // 5 s while room info is missing and 1 s once it is present.
        int delay = 5 * 1000;
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            delay = 1 * 1000;
        }
        handler2.postDelayed(timingRunnable, delay);
    }

    /**
     * Cancels any pending start, and stops the timer only when room info exists and a timer was
     * created.
     */
    public void stopTiming() {
        handler2.removeCallbacks(timingRunnable);

        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            if (durationStatistic != null) {
                durationStatistic.stopTimer("room", StatisticValue.getInstance().getFromRoomPageModule());
            }
        }
    }


    /**
     * A tap while logged out records the sofa as the register source, shows the login dialog and
     * stops; a logged-in tap opens the seat dialog and records the sofa as the recharge source.
     */
    @Override
    public void onSeatClick(int position) {
        StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "sofa", StatisticValue.getInstance().getRoomPageId());
        if (UserInfoUtils.getUserBean() == null) {
            HandleErrorUtils.showLoginDialog(roomActivity);
            StatisticValue.getInstance().setRegisterPageModule("room", "sofa");
            return;
        }
        if (sofaPresenter != null) {
            sofaPresenter.showDialog(position);
        }
        //房间页面来源
        StatisticValue.getInstance().setRechargePageModule("room", "sofa");
    }

    @Override
    public void addRunway(RunwayBean content) {
        if (content.getStyle() == 0 || content.getSec() <= 0) {
            // 普通跑道
            if (null == runway) return;
            runway.addRunwayItem(content);

        } else {
            // 超级跑道
            if (null == superRunway) return;
            superRunway.addRunwayItem(content);
        }
    }

    /**
     * 展示头条排行榜弹窗
     */
    void showHeadLineDialog() {

        if (headLineDialog == null) {
            headLineDialog = new HeadLineDialog(roomActivity, business, this);
            headLineDialog.setLayout(mRoomType);
            headLineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    StatisticManager.getInstance().logStop("room", StatisticValue.getInstance().getFromRoomPageModule());
                }
            });
            headLineDialog.setGiftBoxOfHeadLine(new HeadLineDialog.GiftBoxOfHeadLineListener() {
                @Override
                public void showGiftPanel() {
                    openGiftBox("0");
                }
            });
        }

        if (getActivity() != null && !getActivity().isFinishing()) {

            if (!headLineDialog.isShowing()) {
                headLineDialog.show();
            }
        }

        hideRightViews();

        StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "rmore_headline", StatisticValue.getInstance().getRoomPageId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_line_rank: // 头条入口
                showHeadLineDialog();
                break;
            case R.id.iv_lottery: // mic位抽奖游戏入口
                // 先检查登录与否
                if (!UserInfoUtils.isLoginWithTips(roomActivity))
                    break;

                // Marks the request as user-started before asking the socket for the lottery game.
                isClickLotteryIcon = true;

                sendGetLotteryGame();

                break;
            case R.id.iv_3rd_lottery: // 第三方抽奖
                IntentUtils.gotoEvent(getActivity(), mWrapRoomInfo.getIframeUrl(), "third_lottery");
                break;
            case R.id.iv_msg:

                // Returns before the statistic, so taps made before room info arrives are not
                // counted.
                if (mWrapRoomInfo == null)
                    return;
                showPublicInputDialog(null);
                StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "chat", StatisticValue.getInstance().getRoomPageId());// 聊天
                break;
            case R.id.iv_private_msg:

                if (mWrapRoomInfo == null)
                    return;
                showPrivateChatView(null);
                StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "pchat", StatisticValue.getInstance().getRoomPageId());// 悄悄话
                break;
            case R.id.iv_gift:
                // Rapid repeated taps are swallowed; the gift statistic is still recorded when
                // room info is missing.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    break;
                }
                if (mWrapRoomInfo != null)
                    showGiftBox("", "");
                StatiscProxy.setRoomGiftStatisticData();
                break;
            case R.id.iv_more:
                if (mWrapRoomInfo == null)
                    return;
                // Created lazily; onConfigurationChanged nulls it, so the next tap builds a dialog
                // for the new orientation.
                if (moreDialog == null) {
                    moreDialog = new MoreDialog(roomActivity);
                    moreDialog.setOnMoreItemClickListener(moreItemClickListener);
                    moreDialog.addLiveCallBack(roomLiveCallBack);
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!moreDialog.isShowing()) {
                        moreDialog.showDialog(new MoreDialog.MoreDialogConfig(mWrapRoomInfo, false, false));
                    }
                }
                StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "rmore", StatisticValue.getInstance().getRoomPageId());

                break;
            case R.id.tv_left_name:
                if (mIsCallUser)//视频主播自己点击不处理
                    return;
                if (isCallUserInvalid(0)) {
                    return;
                }
                // Index 0 is the left name and index 1 is the right one, matching the order
                // fillData used to fill the labels.
                business.showEnterRoomDialog(mCallUserListBeans.get(0).getRid(), mCallUserListBeans.get(0).getUid());
                break;
            case R.id.tv_right_name:
                if (mIsCallUser)//视频主播自己点击不处理
                    return;
                if (isCallUserInvalid(1)) {
                    return;
                }
                business.showEnterRoomDialog(mCallUserListBeans.get(1).getRid(), mCallUserListBeans.get(1).getUid());
                break;
            case R.id.tv_choose_song:
                if (mWrapRoomInfo == null) {
                    return;
                }
                // Created on first tap and kept; rotation dismisses it and relays it out instead
                // of rebuilding it.
                if (songDialog == null) {
                    songDialog = new SongDialog(getActivity(), business, songRefreshListener, mWrapRoomInfo);
                    songDialog.setLayout(mRoomType);
                    songDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            StatisticManager.getInstance().logStop("room", StatisticValue.getInstance().getFromRoomPageModule());
                        }
                    });
                }
                songDialog.show();
                hideRightViews();
                songDialog.autoRefreshMenuList();
                StatiscProxy.roomSongClick();
                break;
            default:
                break;
        }
    }

    /**
     * For example, with a one-entry list position 0 is valid and position 1 is invalid, so tapping
     * the right name does nothing.
     */
    private boolean isCallUserInvalid(int position) {
        // An entry counts as invalid when the list is missing or too short for that position, or
        // when the entry at that position is null.
        return null == mCallUserListBeans || mCallUserListBeans.size() <= position || mCallUserListBeans.get(position) == null;
    }


    /**
     * Both refresh hooks are left empty; the dialog receives its lists through the show*List
     * socket paths.
     */
    private SongDialog.SongRefreshListener songRefreshListener = new SongDialog.SongRefreshListener() {
        @Override
        public void songHotRefresh() {
        }

        @Override
        public void songNewRefresh() {
        }
    };

    private MoreDialog.MoreItemClickListener moreItemClickListener = new MoreDialog.MoreItemClickListener() {
        @Override
        public void onClickHeadLine() {
            showHeadLineDialog();
        }

        @Override
        public void onClickLottery() {
            if (!UserInfoUtils.isLoginWithTips(roomActivity)) {
                return;
            }
            // The lottery dialog is built once with the lottery info present at the first tap,
            // then reused.
            if (lotteryBeginDialog == null) {
                lotteryBeginDialog = new LotteryBeginDialog(roomActivity, mWrapRoomInfo.getLotteryGameInfo(), business);
            }
            lotteryBeginDialog.show();
        }
    };

    void showGiftBox(final String rid, final String ruid) {
        // Without business no gift dialog can be built, so the user gets a retry toast instead.
        if (business == null) {

            ToastUtils.showToast("请稍候再打开礼物宝箱...");
            return;
        }
        if (mGiftBoxDialog == null) {
            // Built once; if the dialog reports an error, the right views come back.
            mGiftBoxDialog = new GiftBoxDialog<ChatMicBean>(mRoomType, roomActivity, new ErrorCallBack<String>() {
                @Override
                public void onError(String erro) {
                    showRightViews();
                }
            }, business);

            // Replays the mic that arrived before the dialog existed.
            if (onlineAnchorMic != null) {
                mGiftBoxDialog.updateOnlineAnchor(onlineAnchorMic);
            }
        }
        mGiftBoxDialog.show();
        // While the box is open, the follow dialog is held back, public chat is paused and the
        // right views are hidden.
        roomTitleView.setInterruptFollowDialogManager(true);
        mPublicChatPage.pauseChat();
        hideRightViews();

        // A target user is chosen only when both ids are non-empty; openGiftBox passes empty
        // strings, so it never picks one.
        if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(ruid)) {
            mGiftBoxDialog.setToUser(rid, ruid);
        }
    }


    /**
     * 隐藏底部布局
     */
    private void hideBottomLayout() {
        // Only the wrapper and the right buttons are hidden; the chat page inside the wrapper goes
        // with it.
        bottomWrapper.setVisibility(View.INVISIBLE);
        hideRightOperationButton();
    }

    /**
     * Relays out the more icon, tells the listener that no popup covers the screen, and restores
     * the lottery icon's local visibility.
     */
    public void showRightOperationButton() {
        updateOperationButtonLayout();
        if (fullPopShowListener != null)
            fullPopShowListener.isShow(false);

        RoomVisibilityUtil.setLocalVisibility(iv_lottery, View.VISIBLE);
    }

    public void hideRightOperationButton() {
        updateOperationButtonLayout();
        if (fullPopShowListener != null)
            fullPopShowListener.isShow(true);

        RoomVisibilityUtil.setLocalVisibility(iv_lottery, View.INVISIBLE);
    }


    /**
     * 与聊天区点击用户名交互
     */
    public void setChatClickable(UserInfoBean userInfoBean, boolean isAnchor) {

        // Opens the user card; the isAnchor flag comes from isRoomOwner in the chat page callback.
        getUserInfoDialog().show(userInfoBean.getUid(), isAnchor);

        StatisticValue.IS_ROOM_CLICK_INFO = true;
    }

    @Override
    public void onBackPressed() {
        // Back and the title close button both end the activity, and only while it is not already
        // finishing.
        if (roomActivity != null && !roomActivity.isFinishing()) {
            roomActivity.finish();
        }
    }

    /**
     * socket消息交给Handler消息队列处理
     *
     * @param object
     * @param what
     */
    public void sendSocketMessage(Object object, int what) {
        // Message.obtain reuses a pooled message; the handler switches on what to route the
        // object.
        Message msg = Message.obtain();
        msg.obj = object;
        msg.what = what;
        handler2.sendMessage(msg);
    }

    /**
     * 判断是否是该房间主播
     */
    private boolean isRoomOwner(String uid, String rid) {
        // The room owner id wins when present: with ruid "100" any uid "100" matches whatever rid
        // is given; with no ruid the rid is compared instead; with both empty nothing matches.
        if (!TextUtils.isEmpty(FullScreenRoomFragment.this.ruid)) {
            return FullScreenRoomFragment.this.ruid.equals(uid);
        } else if (!TextUtils.isEmpty(FullScreenRoomFragment.this.rid)) {
            return FullScreenRoomFragment.this.rid.equals(rid);
        } else {
            return false;
        }
    }

    /**
     * 展示房间点歌队列列表
     *
     * @param subLiveListBeans
     */
    public void showSongQueueList(final List<SubLiveListBean> subLiveListBeans) {

        // Queue updates are moved to the UI thread and ignored while the song dialog has never
        // been opened.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {

            @Override
            public void work() {
                if (songDialog != null) {

                    songDialog.updateSongQueue(subLiveListBeans);
                }
            }
        });

    }

    /**
     * 更新房间点歌菜单列表
     *
     * @param infoClient
     */
    @Override
    public void showSongMenuList(final List<SubLiveListBean> infoClient) {

        // Same rule as the queue: the menu is updated only when the song dialog exists.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {

            @Override
            public void work() {
                if (songDialog != null) {

                    songDialog.updateSongMenu(infoClient);
                }
            }
        });


    }


    /**
     * 展示房间正在播放的列表
     *
     * @param subLiveListBeans
     */
    public void showSongUpdataList(final List<SubLiveListBean> subLiveListBeans) {

        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {

            @Override
            public void work() {
                if (songDialog != null) {

                    songDialog.updateSinging(subLiveListBeans);
                }
            }
        });
    }


    /**
     * get headLine info
     *
     * @param obj
     */
    public void endHeadLineMessage(OnHeadlineBeans obj) {
        // Null beans are dropped; the rest go through handler message 135.
        if (obj != null) {
            sendSocketMessage(obj, 135);
        }
    }

    /**
     * 刷新头条排行榜
     *
     * @param obj
     */
    public void updateHeadLineMsg(InitHeadLineBean obj) {

        // Init content is passed with flags (true, false), while the 135 handler path passes
        // (false, true).
        HeadLinePresenter.getInstance().updateTop8Info(obj.getContent(), true, false);
    }

    /**
     * 收到禁言语权限消息
     */
    @Override
    public void receiveSpeakState(AuthKeyBean authkey, boolean result) {

        // The room-manager flag is written on the calling thread; the input dialog refresh is
        // posted to the handler.
        if (mWrapRoomInfo != null) {
            mWrapRoomInfo.setRoomManager(result);
        }

        handler2.post(new Runnable() {
            @Override
            public void run() {
                if (mPublicChatDialog != null) {
                    mPublicChatDialog.updateState();
                }
            }
        });
    }

    /**
     * 收到全场禁言消息
     */
    public void receiveChatPermission(PermissionBean permission) {
        // The permission bean itself is not read; message 15 only refreshes the input dialog if it
        // is showing.
        handler2.sendEmptyMessage(15);
    }

    /**
     * 刷新公话聊天消息
     *
     * @param obj
     */
    @Override
    public void notifyPublicDataSetChanged(final RoommsgBean obj, boolean isFreeOrAll) {
        // The red number is added for free-or-all messages or type "1304"; for example, a total of
        // 100 plus a message with red number 5 shows 105.
        if (isFreeOrAll || "1304".equals(obj.getTypeID())) {
            allGetNum += obj.getRedNum();
        }
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {

            @Override
            public void work() {
                liveRedCount.setText(nFormat.format(allGetNum));
                chatNotifyDataSetChanged(obj);
            }
        });

    }

    /**
     * 刷新私聊聊天消息
     *
     * @param obj
     */
    @Override
    public void notifyPrivateDataSetChanged(final RoommsgBean obj) {

        // Ignored when logged out; otherwise only messages from or to the current user, or of type
        // "112", reach the private chat dialog.
        if (UserInfoUtils.getUserBean() == null)
            return;
        String myUid = UserInfoUtils.getUserBean().getId();
        if (myUid.equals(obj.getFid()) || myUid.equals(obj.getToid()) || obj.getTypeID().equals("112")) {

            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {

                @Override
                public void work() {
                    mPrivateChatDialog.notifyDataSetChanged(obj);
                }
            });
        }

    }

    /**
     * 收到房间沙发刷新的信息
     *
     * @param obj
     */
    public void receiveSofaUpdated(final SofaBean obj) {
        // Every seat key listed in the update first has its seats cleared to two empty strings,
        // then the tid entry receives the new type and seats. For example, seats {"2","3"} with
        // tid "2" clear entries 2 and 3, and entry 2 then holds {"2","3"}. The map belongs to
        // mWrapRoomInfo and is changed in place, and tid has to be a key of it.
        handler2.post(new Runnable() {

            @Override
            public void run() {
                if (obj != null) {

                    String[] seats = obj.getSeats();
                    Map<String, SofaBean> sofaMap = mWrapRoomInfo.getRoomParamInfoBean().getSofa();
                    for (int i = 0; i < seats.length; i++) {
                        String seat = seats[i];
                        if (sofaMap.containsKey(seat)) {
                            sofaMap.get(seat).setSeats(new String[]{"", ""});
                        }
                    }
                    sofaMap.get(obj.getTid()).setType(obj.getType());
                    sofaMap.get(obj.getTid()).setSeats(seats);
                    // The view and the presenter both get the same changed map, so seat taps see
                    // the new owners.
                    customSofaView.updateSofa(sofaMap);
                    if (sofaPresenter != null) {
                        sofaPresenter.setSofaMap(sofaMap);
                    }

                }
            }
        });

    }


    @Override
    public void refreshChat() {
        chatNotifyDataSetChanged(null);
    }

    /**
     * 刷新公聊区
     */
    public void chatNotifyDataSetChanged(RoommsgBean roommsgBean) {
        // Before fillData creates the chat page, refreshes are no-ops.
        if (mPublicChatPage == null) {
            return;
        }

        mPublicChatPage.chatNotifyDataSetChanged(roommsgBean);
    }

    public void handleErrorResult(String error, String errorMessage) {
        HandleErrorUtils.handleErrorResult(error, errorMessage, roomActivity);

    }

    /**
     * 填充数据
     *
     * @param wrapRoomInfo
     */
    public void fillData(final WrapRoomInfo wrapRoomInfo) {
        // Fills the screen from room info: it returns early when the fragment is inactive or the
        // info is null, and otherwise stores the info and fills private chat, the public chat
        // page, headlines, sofa, ace card, call names, the game view, third lottery and the
        // recommend view.
        if (!isFragmentActive(roomActivity)) {
            return;
        }

        if (wrapRoomInfo == null) {
            return;
        }

        mWrapRoomInfo = wrapRoomInfo;
        setFragmentIds();//统计唯一标志
        eventFloats = wrapRoomInfo.getEventFloats();
        // 设置标题内容
        roomTitleView.setFragmentBusiness(this, business);
        roomLoadStatistic();
        setEventData();


        String allnum = mWrapRoomInfo.getLiveinfoBean().getAllgetnum();
        // A non-numeric all-get value keeps the previous total rather than resetting it.
        if (CharacterUtils.isNumeric(allnum)) {
            allGetNum = Integer.parseInt(allnum);
        }
        liveRedCount.setText(nFormat.format(allGetNum));

        if (!privateChatLoaded) {
            //悄悄话
            List<RoommsgBean> chatlist = mWrapRoomInfo.getPrivateRoommsgBeans();

            // Messages with empty content are skipped; the default conversation is created after
            // the history has been fed.
            for (RoommsgBean rm : chatlist) {

                if (!TextUtils.isEmpty(rm.getContent())) {

                    mPrivateChatDialog.notifyDataSetChanged(rm);
                }
            }
            mPrivateChatDialog.createDefaultConversation();

            privateChatLoaded = true;
        }


        //公聊区填充房间公聊
        if (mPublicChatPage == null) {
            // The container is cleared before the only chat page is added, and later fills reuse
            // that page.
            chatContainer.removeAllViews();

            mPublicChatPage = new FullScreenChatPage(business, roomActivity,
                    mWrapRoomInfo.getPublicRoommsgBeans(), ruid, rid, new FullScreenChatPage.SendGiftBoxListener() {
                @Override
                public void showGiftPanel() {
                    openGiftBox("0");
                }

                @Override
                public void chatClickUserInfo(UserInfoBean userInfoBean) {
                    setChatClickable(userInfoBean, isRoomOwner(userInfoBean.getUid(), userInfoBean.getUrid()));
                }
            });
            mPublicChatPage.setRoomType(mRoomType);

            chatContainer.addView(mPublicChatPage);
        }
        //clear gift dialog
        clearGiftDialogSet();

        // A delayed public chat refresh 3 s after filling.
        handler2.sendEmptyMessageDelayed(REFRESH_PUBLIC, 3000);
        // The presenter singleton is bound to this room and this fragment, then asked for the
        // top-8 list; onDestroy releases it.
        HeadLinePresenter.getInstance().setRoomUid(mWrapRoomInfo.getRoominfoBean().getId());
        HeadLinePresenter.getInstance().setHeadLineRankViewable(this);
        HeadLinePresenter.getInstance().getTop8Info("0");
        //初始化人气榜
        showPopularRank(ruid);
        showRiskWarn();

        Map<String, SofaBean> sofabeans = mWrapRoomInfo.getRoomParamInfoBean().getSofa();
        customSofaView.initSofa(sofabeans);
        if (sofaPresenter != null) {
            sofaPresenter.setSofaMap(sofabeans);
            sofaPresenter.setRuid(ruid);
        }

        if (RoomTypeUitl.isShowRoom()) {
            showRoomAnchorView.setFragmentBusiness(this, business);
        }

        // 官方秀场房间且配置显示时展示王牌卡
        boolean isShowAceCardView = RoomTypeUitl.isShowRoom() &&
                !"0".equals(mWrapRoomInfo.getOfficialRoomType()) && mWrapRoomInfo.getOfficialRoomConf() != null && "1".equals(mWrapRoomInfo.getOfficialRoomConf().getShowTicketIcon());
        if (isShowAceCardView) {
            String aceUid = mWrapRoomInfo.getLiveinfoBean().getAcecard() != null ? mWrapRoomInfo.getLiveinfoBean().getAcecard().getUid() : "";
            if (aceCardPage == null) {
                aceCardPage = new UserAceCardPage(roomActivity, rootView, aceUid);
            }
            aceCardRoot.setVisibility(View.VISIBLE);
        } else {
            aceCardRoot.setVisibility(View.GONE);
        }

        // Reset before recomputing, so a refill in a non-call room always clears it.
        mIsCallUser = false;
        if (RoomTypeUitl.isCallRoom()) {
            mCallUserListBeans = roomActivity.getCallUserListForAll();
            if (null == mCallUserListBeans || mCallUserListBeans.isEmpty()) {
                callLayout.setVisibility(View.GONE);
            } else {
                if (mCallUserListBeans.size() > 0) {
                    leftNameView.setText(mCallUserListBeans.get(0).getAlias());
                    // The room owner's label gets the colored call background; other labels become
                    // transparent.
                    if (isRoomOwner(mCallUserListBeans.get(0).getUid(), mCallUserListBeans.get(0).getRid())) {
                        leftNameView.setBackgroundResource(R.drawable.bg_call_left);
                    } else {
                        leftNameView.setBackgroundResource(R.color.transparent);
                    }
                }
                if (mCallUserListBeans.size() >= 2) {
                    rightNameView.setText(mCallUserListBeans.get(1).getAlias());
                    if (isRoomOwner(mCallUserListBeans.get(1).getUid(), mCallUserListBeans.get(1).getRid())) {
                        rightNameView.setBackgroundResource(R.drawable.bg_call_right);
                    } else {
                        rightNameView.setBackgroundResource(R.color.transparent);
                    }
                }
                //是否是视频主播
                if (UserInfoUtils.isLogin() && RoomTypeUitl.isCallRoom()) {
                    // The logged-in user counts as a call user if their uid matches any entry, and
                    // taps on the names are then ignored.
                    for (CallUserListBean userList : mCallUserListBeans) {
                        if (userList.getUid().equals(UserInfoUtils.getLoginUID())) {
                            mIsCallUser = true;
                        }
                    }
                }

            }
        }

        // 游戏
        if (mWrapRoomInfo.getEventOvertimeFloat() != null
                && !TextUtils.isEmpty(mWrapRoomInfo.getEventOvertimeFloat().getFloaturl())) {
            // The game view is reused across fills and added to the layout only when it is new, so
            // it is never added twice.
            boolean isNewGameView = rankGameView == null;
            if (isNewGameView) {
                rankGameView = new RankGameView(roomActivity);
            }
            String gameURL = mWrapRoomInfo.getEventOvertimeFloat().getFloaturl();
            rankGameView.setData(roomActivity, gameURL);
            rankGameView.setRoomActivityBusinessable(business);
            if (isNewGameView) {
                familyRankGameLayout.addView(rankGameView);
            }
        }

        String liveType = mWrapRoomInfo.getRoominfoBean().getUoption().getLivetype();//直播类型 52为第三方抽奖
        // thirdLotteryShow is only reassigned when a live type is present, and the icon is only
        // ever turned visible here.
        if (!TextUtils.isEmpty(liveType)) {
            thirdLotteryShow = ("52".equals(liveType) && !TextUtils.isEmpty(mWrapRoomInfo.getIframeUrl()));
            if (thirdLotteryShow) {
                thirdLotteryIcon.setVisibility(View.VISIBLE);
            }
        }

        if (mGiftCounterBusinessManager != null) {
            mGiftCounterBusinessManager.initGiftCounterSwitchStatus(business);
        }

        // The recommend view is shown only if the player has already ended.
        updateRecommendAnchor(business.getCurPlayerState() == PlayRoomActivityBusiness.PLAYEND);
        //设置跑道的处理
        if (runway != null)
            runway.setLimitRoomUid(ruid);
        if (superRunway != null)
            superRunway.setLimitRoomUid(ruid);

    }

    /**
     * 风险提示弹窗
     */
    void showRiskWarn() {

        // The proxy is built once with the first room info it sees.
        if (shopRiskWarnProxy == null) {

            shopRiskWarnProxy = new ShopRiskWarnProxy(roomActivity, mWrapRoomInfo);
        }

        shopRiskWarnProxy.showRiskWarnDialog();
    }

    /**
     * 更新当前在麦主播
     */
    public void showMainMic(ChatMicBean micBean) {
        // A null mic gives the gift box an empty ChatMicBean and the ace card an empty uid; a mic
        // without an ace card leaves the ace card unchanged.
        this.onlineAnchorMic = micBean;
        if (mGiftBoxDialog != null) {
            if (micBean != null) {
                mGiftBoxDialog.updateOnlineAnchor(micBean);
            } else {
                mGiftBoxDialog.updateOnlineAnchor(new ChatMicBean());
            }
        }
        if (micBean != null) {
            if (micBean.getAcecard() != null && aceCardPage != null) {
                aceCardPage.updateOnlineAnchor(micBean.getAcecard().getUid());
            }
        } else if (aceCardPage != null) {
            aceCardPage.updateOnlineAnchor("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (roomTitleView != null) {
            roomTitleView.onDestoryView();
        }
        if (null != showRoomAnchorView) {
            showRoomAnchorView.onDestoryView();
        }
        if (headLineDialog != null) {
            headLineDialog.dismiss();
        }

        if (null != moreDialog) {
            moreDialog.dismiss();
            moreDialog.onDestory();
            // Nulled so a recreated view builds a fresh more dialog.
            moreDialog = null;
        }

        if (pigPkDuckView != null) {
            pigPkDuckView.onActivityDestrory();

        }
        // Pairs with addPlayerViewStateListener in onActivityCreated.
        roomActivity.removePlayerViewStateListener(this);

        if (null != shopRiskWarnProxy) {
            shopRiskWarnProxy.onDestroyView();
        }


        if (mPublicChatDialog != null) {
            // The keyboard listener is removed before the dialog is dismissed, so no layout
            // callback reaches views being torn down.
            mPublicChatDialog.removeOnGlobalLayoutListener(keyboardListener);
            mPublicChatDialog.dismiss();
        }

        if (checkpointManager != null) {
            checkpointManager.onDestory();
            checkpointManager = null;
        }

        if (null != rankGameView) {
            rankGameView.onDestory();
            rankGameView = null;
        }

        if (topLineRank != null) {
            topLineRank.onDestroy();
            // Nulled so later handler messages 4081 and 135 skip the entry view.
            topLineRank = null;
        }

        if (aceCardPage != null) {
            aceCardPage.ondestroy();
        }

        if (null != recommendAnchorView) {
            recommendAnchorView.onDestory();
        }

        // 需取消注册猪猪vs小黄鸭游戏消息监听回调
        if (null != business && null != business.getChatSocket() && pigPkYellowDuckCallBack != null)

            business.getChatSocket().removePigPkYellowDuckListener(pigPkYellowDuckCallBack);

    }

    @Override
    public void onDestroy() {
        EventManager.getDefault().detach(giftBoxObserver, GiftBoxEvent.class);
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        HeadLinePresenter.getInstance().onDestroy();// 需做销毁，防内存泄漏
        handler2.removeCallbacksAndMessages(null);
        if (event_banner != null) {
            event_banner.onDestroy();
        }

        super.onDestroy();
        StatiscProxy.clearRoomStatistic();
        // Only a timer started by timingRunnable needs to be destroyed.
        if (durationStatistic != null)
            durationStatistic.destrotyTimer("room", StatisticValue.getInstance().getFromRoomPageModule());


    }

    @Override
    public void onPlayerviewPlaying() {

        roomTitleView.setInterruptFollowDialogManager(false);
        updateRoomShowAnchor();
        updateRecommendAnchor(false);
        callLayout.setVisibility(RoomTypeUitl.isCallRoom() ? View.VISIBLE : View.GONE);
        startTiming();

    }

    @Override
    public void onPlayerviewLoading() {
        roomTitleView.setInterruptFollowDialogManager(true);
        updateRoomShowAnchor();
        updateRecommendAnchor(false);
    }

    @Override
    public void onPlayerviewFinished() {
        roomTitleView.setInterruptFollowDialogManager(true);
        updateRoomShowAnchor();
        updateRecommendAnchor(true);

        if (callLayout != null) {
            callLayout.setVisibility(View.GONE);
        }
        stopTiming();
    }

    /**
     * 未读消息数变化
     */
    @Override
    public void onIMMsgNumChange(int msgNum) {
        // msgNum is not used; refreshUnreadCount recomputes the badge on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
            @Override
            public void work() {
                refreshUnreadCount();
            }
        });
    }

    @Override
    public void preReceiveError(ErrorBean error) {
        // Queued on handler2 with what 7014 instead of being handled inline.
        sendSocketMessage(error, 7014);

    }

    public void setFullPopShowListener(FullPopShowListener fullPopShowListener) {
        this.fullPopShowListener = fullPopShowListener;
    }

    /**
     * 展示公聊输入框
     */
    public void showPublicInputDialog(UserInfoBean userInfoBean) {
        // A logged-out user only gets the login tips, with chat recorded as the register source.
        if (!UserInfoUtils.isLoginWithTips(roomActivity)) {
            StatisticValue.getInstance().setRegisterPageModule("room", "chat");
            return;

        }

        prepareInputDialog();

        //设置完 输入框 监听事件后 才能操作
        mPublicChatDialog.setCurrentUserInfoBean(userInfoBean);
        mPublicChatDialog.show();
    }

    /**
     * Set by the input dialog's onShow and onHide; updateViewsForInput, updateLayoutForKeyboard,
     * applyGiftOffset and updateChatLayoutMargin all branch on it.
     */
    public boolean isInputShow;


    /**
     * 隐藏，显示下方view
     *
     * @param isShow
     */
    private void setBottomViewsVisibility(int isShow) {
        // Takes a View visibility constant, not a boolean, and applies it to the red count and
        // sofa.
        liveRedCount.setVisibility(isShow);
        customSofaView.setVisibility(isShow);
    }

    /**
     * 键盘弹出/收起时切换沙发、活动及头条入口的显示
     */
    private void setTopViewsVisibility(int visibility) {
        // Sofa and red count are toggled only outside show rooms, the banner only when event
        // floats exist, and the headline entry only while a rank is shown.
        if (!RoomTypeUitl.isShowRoom()) {
            setBottomViewsVisibility(visibility);
        }
        if (eventFloats != null && eventFloats.size() > 0) {
            event_banner.setVisibility(visibility);
        }
        if (topLine_rank_show) {
            topLineRank.setVisibility(visibility);
        }
    }

    /**
     * 输入框显示状态变化时更新底部菜单等view
     */
    private void updateViewsForInput() {
        // While typing, the bottom menu, gift counter, right buttons, pig-vs-duck layout and
        // special-enter layout all hide; closing the input restores them.
        if (isInputShow) {
            menuDownLayout.setVisibility(View.INVISIBLE);
            if (mGiftCounterBusinessManager != null) { // gone once the view is destroyed
                mGiftCounterBusinessManager.setGiftCounterLocalVisibility(View.GONE);
            }
            hideRightOperationButton();
            RoomVisibilityUtil.setServerVisibility(pigPkDuckLayout, View.GONE);
            mSpecialEnterLayout.setVisibility(View.GONE);
            return;
        }
        menuDownLayout.setVisibility(View.VISIBLE);
        if (mGiftCounterBusinessManager != null) { // gone once the view is destroyed
            mGiftCounterBusinessManager.setGiftCounterLocalVisibility(View.VISIBLE);
        }
        showRightOperationButton();
        RoomVisibilityUtil.setServerVisibility(pigPkDuckLayout, View.VISIBLE);
        mSpecialEnterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 根据键盘高度调整标题栏或根布局
     */
    private void updateLayoutForKeyboard(int keyboardHeight) {
        // Full-screen types shift the title bar up by the keyboard height minus 16dp; for example
        // a 900px keyboard at density 3 gives a top margin of -852. Other types give the root a
        // bottom margin of the keyboard height minus the menu height. Hiding resets both.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isInputShow) {
            if (RoomTypeUitl.isFullScreen(mRoomType)) {
                params.topMargin = -(keyboardHeight - DensityUtil.dip2px(16));
                params.height = DensityUtil.getResourcesDimension(R.dimen.room_top_height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                roomTitleView.setLayoutParams(params);
                return;
            }
            params.bottomMargin = keyboardHeight - menuDownLayout.getHeight();
        } else {
            params.topMargin = 0;
            if (RoomTypeUitl.isFullScreen(mRoomType)) {
                params.height = DensityUtil.getResourcesDimension(R.dimen.room_top_height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                roomTitleView.setLayoutParams(params);
                return;
            }
        }
        rootRl.setLayoutParams(params);
    }

    /**
     * Kept so it can be removed from the input dialog in onDestroyView and on rotation.
     */
    private BaseRoomInputDialog.OnKeyBoardLister keyboardListener;

    private void prepareInputDialog() {
        // The dialog and its show/hide listener are built once; rotation nulls the dialog so they
        // are rebuilt here.
        if (mPublicChatDialog == null) {

            mPublicChatDialog = new RoomFullInputDialog(roomActivity, business);
            mPublicChatDialog.setRoomInputDialogListener(this);
            mPublicChatDialog.setInputListener(new BaseInputFragment.onInputListener() {
                @Override
                public void onShow() {

                    // The flag is set before the view updates because they read isInputShow.
                    isInputShow = true;
                    hideRightViews();
                    updateViewsForInput();
                    updateSpecialEnterLayout();
                }

                @Override
                public void onHide() {
                    isInputShow = false;
                    showRightViews();
                    updateViewsForInput();
                    updateSpecialEnterLayout();
                }
            });
        }

        if (keyboardListener == null) {

            keyboardListener = new BaseRoomInputDialog.OnKeyBoardLister() {

                @Override
                public void onKeyBoardControlShow(int deltaY) {
                    setTopViewsVisibility(View.INVISIBLE);
                    updateLayoutForKeyboard(deltaY);
                }

                @Override
                public void onKeyBoardControlHide() {
                    setTopViewsVisibility(View.VISIBLE);
                    updateLayoutForKeyboard(0);
                }

                @Override
                public void onChoice() {

                }
            };
        }

        // The keyboard listener is added on every call, including each showPublicInputDialog.
        mPublicChatDialog.addOnGlobalLayoutListener(keyboardListener);
    }


    public void refreshPublicChatForKerboard() {
        // Only non-full-screen types refresh the chat when the keyboard changes.
        if (!RoomTypeUitl.isFullScreen(mRoomType)) {
            chatNotifyDataSetChanged(null);
        }
    }

    RoomLiveCallBack roomLiveCallBack;

    public void setRoomLiveCallBack(RoomLiveCallBack liveCallBack) {
        this.roomLiveCallBack = liveCallBack;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        registerLayoutListener();
        if (isFragmentActive(roomActivity)) {
            mPopularRankManager.changeScreen();
        }
        // 旋转后，关闭点歌dialog并调整布局
        if (null != songDialog) {
            if (songDialog.isShowing())
                songDialog.dismiss();
            songDialog.setLayout(mRoomType);
        }

        //旋转后修改dialog的状态
        if (null != headLineDialog) {
            headLineDialog.setLayout(mRoomType);
            if (headLineDialog.getmHeadLineRuleDialog() != null) {
                // The headline rule dialog reference is dropped so it is built again for the new
                // layout.
                headLineDialog.setmHeadLineRuleDialog(null);
            }
        }
        getUserInfoDialog().onRoomTypeChange();

        if (moreDialog != null) {
            moreDialog = null;

        }

        if (mPublicChatPage != null) {
            mPublicChatPage.setRoomType(mRoomType);
        }
        if (event_banner != null) {
            event_banner.resetDialog();

        }

        clearGiftDialogSet();

        // Listener removal happens before the dialog is nulled, then prepareInputDialog builds a
        // new dialog and listener.
        if (mPublicChatDialog != null) {
            mPublicChatDialog.removeOnGlobalLayoutListener(keyboardListener);
            mPublicChatDialog = null;
            keyboardListener = null;
            prepareInputDialog();

        }

        if (mGiftCounterBusinessManager != null) {
            // The gift counter is told whether the player is currently playing.
            mGiftCounterBusinessManager.onRoomTypeChange(business != null && business.getCurPlayerState() == PlayRoomActivityBusiness.PLAYING);
        }
    }


    /**
     * 隐藏页面右侧及底部的view
     */
    void hideRightViews() {
        // Landscape full screen hides the whole right column, the sofa, the gift and more icons,
        // the game view, the headline entry and the banner; portrait full screen only hides the
        // bottom layout; other types change nothing.
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            roomTitleView.setRightViewVisbility(View.INVISIBLE);
            giftIcon.setVisibility(View.INVISIBLE);
            customSofaView.setVisibility(View.INVISIBLE);
            videoRightLayout.setVisibility(View.INVISIBLE);
            RoomVisibilityUtil.setLocalVisibility(iv_lottery, View.INVISIBLE);
            if (pigPkDuckView != null) {
                pigPkDuckView.setVisibility(View.INVISIBLE);
            }
            if (topLine_rank_show) {
                topLineRank.setVisibility(View.INVISIBLE);
            }
            hideRightOperationButton();
            moreIcon.setVisibility(View.INVISIBLE);

            if (mWrapRoomInfo.getEventFloats() != null && mWrapRoomInfo.getEventFloats().size() > 0) {
                event_banner.setVisibility(View.INVISIBLE);
            }
        } else if (RoomTypeUitl.isPortraitFullScreen()) {
            hideBottomLayout();
        }
    }

    /**
     * 重新显示页面右侧及底部的view
     */
    void showRightViews() {


        // Mirrors hideRightViews, except that show rooms keep the sofa hidden and portrait family
        // rooms keep the right buttons hidden.
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            roomTitleView.setRightViewVisbility(View.VISIBLE);

            giftIcon.setVisibility(View.VISIBLE);
            if (!RoomTypeUitl.isShowRoom()) {
                customSofaView.setVisibility(View.VISIBLE);
            }
            videoRightLayout.setVisibility(View.VISIBLE);
            RoomVisibilityUtil.setLocalVisibility(iv_lottery, View.VISIBLE);
            if (pigPkDuckView != null) {
                pigPkDuckView.setVisibility(View.VISIBLE);
            }
            if (topLine_rank_show) {
                topLineRank.setVisibility(View.VISIBLE);
            }
            showRightOperationButton();
            moreIcon.setVisibility(View.VISIBLE);

            if (mWrapRoomInfo.getEventFloats() != null && mWrapRoomInfo.getEventFloats().size() > 0) {
                event_banner.setVisibility(View.VISIBLE);
            }
        } else if (RoomTypeUitl.isPortraitFullScreen()) {
            bottomWrapper.setVisibility(View.VISIBLE);
            if (!RoomTypeUitl.isFamilyRoom(mRoomType)) {
                showRightOperationButton();
            }
        }
    }

    private void updateAnimHeight(boolean isKeyboradShow) {
        // With the keyboard up, both heights become the root height; otherwise only a visible game
        // view changes animHeight. For example, chat height 600, gameOffsetY 100 and
        // giftToChatOffset 20 give 520; with no game the values from initRoomLayout are kept.
        if (isKeyboradShow) {
            animHeight = sequenceIndex;
            giftBottomHeight = sequenceIndex;
        } else {
            //游戏或猪猪vs小黄鸭游戏显示时，礼物条显示在其下方
            if (mIsShowGame || isPigPkDuckShow()) {
                animHeight = getPublicChatHeight() - gameOffsetY + giftToChatOffset;
            }
        }

        if (roomActivity != null) {
            roomActivity.initAnimHeight(roomHeight, publicChatHeight, animHeight, giftBottomHeight);
            roomActivity.setGiftBottomHeight(animHeight, giftBottomHeight);
        }
    }

    /**
     * 判断猪猪vs小黄鸭游戏入口是否显示
     *
     * @return
     */
    @Override
    protected boolean isPigPkDuckShow() {
        // Reads the view's current visibility, which setPigPkDuckVisibility and the input handling
        // set.
        return pigPkDuckLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 获取礼物条偏移量
     */
    private int getGiftOffset() {
        int giftOffset;
        // With a game view the chat is shifted down by gameOffsetY, so the offset grows by that
        // much; for example roomHeight 600 and chat height 600 give 0 without a game and 100 with
        // gameOffsetY 100.
        if (isPigPkDuckShow() || mIsShowGame) {
            giftOffset = roomHeight - (getPublicChatHeight() - gameOffsetY);
        } else {
            giftOffset = roomHeight - getPublicChatHeight();
        }

        return giftOffset;

    }

    /**
     * 获取公聊区高度
     *
     * @return mode
     */
    int getPublicChatHeight() {
        //当前播放器高度
        int playerHeight = RoomPlayerUtils.getPlayerHeight(mRoomType);
        //当前播放器边距
        int playertMarginTop = RoomPlayerUtils.getPlayertMarginTop(mRoomType);
        int publicChatHeight;
        // Types 0, 5 and 7 take the root height minus player height and top margin, for example
        // 2000 - 600 - 150 = 1250; type 1 also subtracts the family rank game height; 2, 3 and 6
        // use the landscape dimension; 4 and any other type use the portrait one.
        switch (mRoomType) {
            case 0:
            case 5:
                publicChatHeight = sequenceIndex - playerHeight - playertMarginTop;
                break;
            case 1:
                publicChatHeight = sequenceIndex - playerHeight - playertMarginTop - DensityUtil.getResourcesDimension(R.dimen.family_ranked_game_height);
                break;
            case 2:
            case 3:
            case 6:
                publicChatHeight = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_lan);
                break;
            case 4:
                publicChatHeight = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_por);
                break;
            case 7:
                publicChatHeight = sequenceIndex - playerHeight - playertMarginTop;
                break;
            default:
                publicChatHeight = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_por);
                break;
        }
        return publicChatHeight;
    }

    /**
     * 更新房间聊天区的偏移量
     */
    private void updateChatLayoutMargin() {
        if (chatContainer == null)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
        // With the input open the chat has no top margin; otherwise a visible game view pushes it
        // down by gameOffsetY.
        if (isInputShow) {
            params.topMargin = 0;
            chatContainer.setLayoutParams(params);
            return;
        }
        //游戏/猪猪vs小黄鸭游戏显示时才需要调整偏移量
        if (isPigPkDuckShow() || mIsShowGame) {
            params.topMargin = gameOffsetY;
        } else {
            params.topMargin = 0;
        }
        chatContainer.setLayoutParams(params);
    }


    /**
     * 处理猪猪vs小黄鸭游戏布局显示或隐藏的位置
     *
     * @param serverVisibility 服务器控制入口布局是否显示的标识
     */
    void setPigPkDuckVisibility(int serverVisibility) {

        // Does nothing before the views are bound.
        if (bottomWrapper == null)
            return;

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Call rooms place the game below the title, pushed down by the player height minus 106dp;
        // all other rooms place it just above the bottom wrapper; both get 5dp side margins.
        if (RoomTypeUitl.isCallRoom()) {
            //显示在title下方
            param.addRule(RelativeLayout.BELOW, roomTitleView.getId());
            param.topMargin = RoomPlayerUtils.getPlayerHeight(mRoomType) - DensityUtil.dip2px(106);
            param.leftMargin = DensityUtil.dip2px(5);
            param.rightMargin = DensityUtil.dip2px(5);
        } else {
            //显示在底部
            param.addRule(RelativeLayout.ABOVE, bottomWrapper.getId());
            param.leftMargin = DensityUtil.dip2px(5);
            param.rightMargin = DensityUtil.dip2px(5);
        }

        pigPkDuckLayout.setLayoutParams(param);
        // Applies the server-side visibility, then recomputes the chat and gift offsets, which
        // depend on whether the game is visible.
        RoomVisibilityUtil.setServerVisibility(pigPkDuckLayout, serverVisibility);
        updateSpecialEnterLayout();
    }

    /**
     * 展示或刷新猪猪vs小黄鸭游戏
     */
    private void showPigPkDuck(PigPkDuckBean bean) {
        // The first bean builds the view, shows the layout and replaces any children; later beans
        // only refresh the existing view.
        if (pigPkDuckView == null) {
            pigPkDuckView = new PigPkDuckView(roomActivity, business, bean, new PigPkDuckView.PigPkDuckViewListener() {
                @Override
                public void onGameOver() {
                    removePigPkDuck();
                }
            }, business.getCallUserListForAll(), mPkModeManager.getmIdentity());
            setPigPkDuckVisibility(View.VISIBLE);
            pigPkDuckLayout.removeAllViews();
            pigPkDuckLayout.addView(pigPkDuckView);
            return;
        }
        pigPkDuckView.fillData(bean);
    }

    /**
     * 移除猪猪vs小黄鸭游戏
     */
    private void removePigPkDuck() {
        // Stops the game timer before removal and clears both the view and its bean, so the next
        // change message builds a new view; hiding the layout recomputes the offsets.
        if (pigPkDuckView != null) {
            pigPkDuckView.stopTimer();
            pigPkDuckLayout.removeView(pigPkDuckView);
            pigPkDuckView = null;
            pigPkDuckBean = null;
            setPigPkDuckVisibility(View.GONE);
        }
    }

    /**
     * 更新特殊进场布局，并调整聊天区高度
     */

    void updateSpecialEnterLayout() {

        // The base offsets are updated first, then the special-enter layout is moved down by 6dp
        // plus gameOffsetY; for example 18px plus 100 gives a bottom margin of -118.
        if (mSpecialEnterLayout == null)
            return;
        updataChatAndGiftOffset();
        RelativeLayout.LayoutParams amusementLayoutParams = (RelativeLayout.LayoutParams) mSpecialEnterLayout
                .getLayoutParams();
        amusementLayoutParams.bottomMargin = -(DensityUtil.dip2px(6) + gameOffsetY);
        mSpecialEnterLayout.setLayoutParams(amusementLayoutParams);
        applyGiftOffset();
    }

    /**
     * 更新公聊区和礼物条的偏移量
     */
    void applyGiftOffset() {
        int giftOffset;
        // With the input open the gift bar is moved up by the whole root height; otherwise the
        // computed offset applies, and in both cases the chat margin follows.
        if (isInputShow) {
            updateAnimHeight(true);
            giftOffset = -sequenceIndex;
        } else {
            updateAnimHeight(false);
            giftOffset = getGiftOffset();
        }

        if (roomActivity != null) {
            roomActivity.setGiftOffset(giftOffset);
        }
        updateChatLayoutMargin();
    }

    @Override
    public void onStop() {
        // Clears the gift dialog cache and stops the follow timer whenever the screen is no longer
        // visible.
        super.onStop();
        clearGiftDialogSet();
        roomTitleView.stopFollowTimer();

    }

    @Override
    public void onPause() {
        super.onPause();

        //管理本类中的礼物box窗口
        if (mGiftBoxDialog != null && mGiftBoxDialog.isShowing()) {
            mGiftBoxDialog.dismiss();
        }

        resumed = false;
        stopTiming();
    }

    /**
     * Set true in onResume and false in onPause.
     */
    boolean resumed;


    @Override
    public void showPrivateChatView(UserInfoBean userInfoBean) {

        // A logged-out user only gets the login tips; a null user opens the conversation list, any
        // other user opens that conversation with input.
        if (!UserInfoUtils.isLoginWithTips(roomActivity)) {
            StatisticValue.getInstance().setRegisterPageModule("room", "pchat");
            return;
        }

        if (userInfoBean == null) {
            mPrivateChatDialog.show();

        } else {
            mPrivateChatDialog.showConversationAndInputDialog(userInfoBean);
        }
    }

    @Override
    public void showPublicChatView(UserInfoBean userInfoBean) {
        // The base behavior runs first, then the public input dialog opens for that user.
        super.showPublicChatView(userInfoBean);
        showPublicInputDialog(userInfoBean);

    }

    @Override
    public void clearGiftList() {
    }

    @Override
    public boolean addHistory() {
        return true;
    }


    CheckpointManager checkpointManager;

    /**
     * 更新主播区部分功能
     */
    void updateRoomShowAnchor() {
        // Non-show rooms hide the anchor area and stop here; in show rooms it is shown, then
        // hidden again unless business reports PLAYING.
        if (!RoomTypeUitl.isShowRoom()) {
            showRoomAnchorView.setVisibility(View.GONE);
            return;
        }

        showRoomAnchorView.setVisibility(View.VISIBLE);
        if (business != null) {
            // The anchor area is visible only in show rooms and only while the stream plays.
            if (business.getCurPlayerState() != PlayRoomActivityBusiness.PLAYING) {
                showRoomAnchorView.setVisibility(View.GONE);
            }
        }

    }

    PlayRoomActivityBusiness business;

    /**
     * 更新推荐控件信息
     * 仅竖版和PC-Portrait-mode显示
     */
    private void updateRecommendAnchor(boolean isShow) {
        recommendAnchorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            return;
        }
        if (RoomPlayerUtils.getMobileOrLotteryLandOnPCMode() || !RoomTypeUitl.isPortraitAndPerson()) {
            return;
        }
        if (mWrapRoomInfo == null) {
            return;
        }
        String rid = mWrapRoomInfo.getRoominfoBean().getId();
        String alias = mWrapRoomInfo.getRoominfoBean().getAlias();
        recommendAnchorView.getRecLiveAfterStopLiveData(rid, alias);
        if (thirdLotteryShow) {
            recommendAnchorView.setVisibility(View.GONE);
        }
        //开发者模式下不显示推荐
        if(AppDeveloperUtils.isAppDev()){
            recommendAnchorView.setVisibility(View.GONE);

        }

    }


    void updateOperationButtonLayout() {
        // Landscape full screen drops the right-parent alignment and uses a 10dp margin; other
        // types align the icon to the right edge, clear LEFT_OF and use no margin.
        RelativeLayout.LayoutParams moreLayoutParams = (RelativeLayout.LayoutParams) moreIcon
                .getLayoutParams();

        if (RoomTypeUitl.isLandScapeFullScreen()) {
            moreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            moreLayoutParams.rightMargin = DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp);
        } else {
            moreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            moreLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            moreLayoutParams.rightMargin = 0;
        }

        moreIcon.setLayoutParams(moreLayoutParams);
    }


    /**
     * 通话界面将所有遮挡的右侧view都隐藏
     */
    @Override
    protected void onCallSequenceDialogShowStateChange(boolean isShown) {
        // Runs the base handling, then hides the right views while the call sequence dialog shows
        // and restores them when it closes.
        super.onCallSequenceDialogShowStateChange(isShown);

        if (isShown) {
            hideRightViews();
        } else {
            showRightViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
