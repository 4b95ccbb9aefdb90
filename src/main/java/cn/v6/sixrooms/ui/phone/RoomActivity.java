/*
 * Chat socket events reach fragmentSocketCallBack, which either forwards them to roomFragment or
 * turns them into scenes on one of four AnimViewControl surfaces. InroomPresenter drives setup
 * through three callbacks. setWrapRoomInfo stores the room and fills the fragment, createSocket
 * opens the chat, and setRtmpURL starts the player, which needs mWrapRoomInfo already stored. The
 * player's status becomes curPlayerState, which setCurPlayerState pushes to the registered
 * view-state listeners. The surfaces follow the lifecycle: they are suspended on pause, resumed on
 * resume, and cleared on destroy.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.AdvancedBean;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.PublicNoticeBean;
import cn.v6.sixrooms.bean.SmallFlyTextBean;
import cn.v6.sixrooms.bean.SuperFireworksBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.gift.AdvancedSceneFactory;
import cn.v6.sixrooms.gift.ConfessionSceneFactory;
import cn.v6.sixrooms.gift.SingleGiftSceneFactory;
import cn.v6.sixrooms.gift.SmallFlyScreenSceneFactory;
import cn.v6.sixrooms.interfaces.PlayRoomActivityBusiness;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.utils.phone.GameClickListenerUtil;
import cn.v6.sixrooms.surfaceanim.AnimRenderConfig;
import cn.v6.sixrooms.surfaceanim.AnimViewControl;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.sixrooms.ui.fragment.FullScreenRoomFragment;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.view.interfaces.IRoomPlayerViewStateListener;
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video live room (room action, extras rid and ruid): the player under FullScreenRoomFragment.
 * InroomPresenter loads the room info; the fragment shows it, the chat socket connects, and the
 * player plays the stream from the room's stream server.
 */
public class RoomActivity extends BaseRoomActivity implements PlayRoomActivityBusiness,
        InroomPresenter.Inroomable, InroomPresenter.Playerabel, InroomPresenter.Socketable {

    /** FullScreenRoomFragment's portrait room. */
    private static final int ROOM_TYPE = 0;

    /**
     * Added in onCreate with commitNow, so it exists before any presenter or socket callback uses
     * it.
     */
    FullScreenRoomFragment roomFragment;
    /**
     * Wraps the IjkVideoView built in onCreate; its status callbacks feed setCurPlayerState.
     */
    IjkPlayerHandler playerHandler;
    /**
     * Registered for room-info, player and socket callbacks on this activity, and released in
     * onDestroy.
     */
    private InroomPresenter inroomPresenter;

    /** Whether the room's chat signed in as a guest. */
    private boolean mGuestChat;

    /** A login in the room (e.g. the gift box's "请先登录") signs the guest's chat in again as the user. */
    private final EventObserver loginObserver = new EventObserver() {
        @Override
        public void onEventChange(Object obj, String state) {
            // The reconnect runs on the main thread. A chat already signed in as a user, or no
            // chat yet, is left alone.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mChatMsgSocket != null && mGuestChat) {
                        reconnectChatSocket();
                    }
                }
            });
        }
    };
    /**
     * Holds the gift animation. initAnimHeight sizes it, setGiftBottomHeight pads it, and
     * setGiftOffset moves it.
     */
    private FrameLayout giftLayer;
    /** Plays the gifts of the room (typeID 201), the small fly texts (139), the banners (1726, 431) and notices (1705). */
    AnimViewControl giftAnimControl;
    AnimViewControl flyAnimControl;
    AnimViewControl bannerAnimControl;
    AnimViewControl noticeAnimControl;
    /**
     * Starts at INIT, for which setCurPlayerState calls no listener method.
     */
    private int curPlayerState = INIT;
    /**
     * Told of loading, playing and finished states; addPlayerViewStateListener keeps duplicates
     * out.
     */
    private final List<IRoomPlayerViewStateListener> playerViewStateListeners = new ArrayList<>();
    /** The users on call mics; a room without calls has none. */
    private final List<CallUserListBean> callUserList = new ArrayList<>();

    /** What the fragment gets from the chat socket through the activity. */
    private final ChatSocketCallBackImpl fragmentSocketCallBack = new ChatSocketCallBackImpl() {
        @Override
        public void onReceiveSpeakState(AuthKeyBean bean) {
            // The key is stored in the inherited mAuthKeyBean before the fragment is told;
            // isManagerPriv turns its priv into the manager flag.
            mAuthKeyBean = bean;
            roomFragment.receiveSpeakState(bean, isManagerPriv(bean.getPriv()));
        }

        @Override
        public void onReceiveFansTm(String tm) {
            roomFragment.receiveFansTm(tm);
        }

        @Override
        public void onUpdateGiftNum(UpdateGiftNumBean bean) {
            roomFragment.updateGiftNum(bean);
        }

        @Override
        public void initGiftList(GiftListBean bean) {
            roomFragment.onGiftListInit(bean);
        }

        @Override
        public void onNotifyPrivateDataSetChanged(RoommsgBean roommsg) {
            roomFragment.notifyPrivateDataSetChanged(roommsg);
        }

        @Override
        public void onShowSongMenuList(List<SubLiveListBean> subLiveList) {
            roomFragment.showSongMenuList(subLiveList);
        }

        @Override
        public void receiveError(ErrorBean bean) {
            roomFragment.preReceiveError(bean);
        }

        @Override
        public void onRececiveBroadcast(final BroadcastBean bean) {
            // Unlike the other fragment forwards here, the runway add is posted to the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    roomFragment.addRunway(bean.toRunwayBean());
                }
            });
        }

        @Override
        public void onReceiveGift(Gift gift) {
            // Gifts, fly texts, banners and notices never go to the fragment; each becomes a scene
            // on its own surface through play.
            play(giftAnimControl, gift);
        }

        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean bean) {
            play(flyAnimControl, bean);
        }

        @Override
        public void receiveAdvanced(AdvancedBean bean) {
            play(bannerAnimControl, bean);
        }

        @Override
        public void onRececiveSuperFireworks(SuperFireworksBean bean) {
            // Super fireworks share the banner surface with advanced banners, so both queue on the
            // same control.
            play(bannerAnimControl, bean);
        }

        @Override
        public void onRececivePublicNotice(PublicNoticeBean bean) {
            play(noticeAnimControl, bean);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        giftLayer = findViewById(R.id.room_gift_layer);
        // Each surface gets its own scene factory, so the same play call draws a different kind of
        // scene on each control.
        giftAnimControl = new AnimViewControl((AnimSurfaceView) findViewById(R.id.room_gift_surface),
                new AnimRenderConfig.Builder().setAnimSceneFactory(new SingleGiftSceneFactory()).build());
        flyAnimControl = new AnimViewControl((AnimSurfaceView) findViewById(R.id.room_fly_surface),
                new AnimRenderConfig.Builder().setAnimSceneFactory(new SmallFlyScreenSceneFactory()).build());
        noticeAnimControl = new AnimViewControl((AnimSurfaceView) findViewById(R.id.room_notice_surface),
                new AnimRenderConfig.Builder().setAnimSceneFactory(new ConfessionSceneFactory()).build());
        AnimSurfaceViewTouch bannerSurface = findViewById(R.id.room_banner_surface);
        // Only the banner surface takes taps: a tapped banner opens either a room, through
        // showEnterRoomDialog, or a web page.
        bannerSurface.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goRoom(String rid, String uid) {
                showEnterRoomDialog(rid, uid);
            }

            @Override
            public void goWeb(String url) {
                IntentUtils.gotoEvent(RoomActivity.this, url, "");
            }
        });
        bannerAnimControl = new AnimViewControl(bannerSurface,
                new AnimRenderConfig.Builder().setAnimSceneFactory(new AdvancedSceneFactory()).build());
        IjkVideoView videoView = new IjkVideoView(this);
        ((ViewGroup) findViewById(R.id.room_video_layout)).addView(videoView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerHandler = new IjkPlayerHandler(videoView, this);
        // Player status maps onto room states: playing, complete becomes ended, and an error goes
        // back to loading rather than ending.
        playerHandler.addStatusListener(new IjkPlayerHandler.IjKPlayerStatusListener() {
            @Override
            public void onPlaying() {
                setCurPlayerState(PLAYING);
            }

            @Override
            public void onPlayComplete() {
                setCurPlayerState(PLAYEND);
            }

            @Override
            public void onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                setCurPlayerState(PLAYLOADING);
            }

            // Size changes and recording errors are not acted on.
            @Override
            public void onVideoSizeChange(int width, int height) {
            }

            @Override
            public void onRecError(int code) {
            }
        });

        // rid and ruid are inherited fields read here, before the presenter request goes out.
        roomFragment = FullScreenRoomFragment.newInstance(rid, ruid, ROOM_TYPE);
        roomFragment.setRoomBusiness(this);
        // commitNow runs the transaction at once, so fillData and the socket forwards never reach
        // a fragment that has not been added yet.
        getSupportFragmentManager().beginTransaction().add(R.id.room_fragment_container, roomFragment).commitNow();

        // Attached before the room loads, so a login at any later point can upgrade a guest chat;
        // it is detached in onDestroy.
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
        // the games the runway's game items open
        GameClickListenerUtil.init();
        // The presenter is registered for all three roles before the request, because its reply
        // calls back through them.
        inroomPresenter = new InroomPresenter();
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerPlayer(this);
        inroomPresenter.registerSocket(this);
        inroomPresenter.getNetRoomInfo("common", rid, SaveUserInfoUtils.getEncpass(ContextHolder.getContext()),
                UserInfoUtils.getLoginUID(), ruid);
    }

    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // A null reply or a closing screen is ignored, and mWrapRoomInfo keeps its earlier value.
        if (wrapRoomInfo == null || isFinishing()) {
            return;
        }
        mWrapRoomInfo = wrapRoomInfo;
        setIds();
        // The room is recorded as current before the radio check, so a radio room is saved too.
        IntentUtils.saveCurrentRoom(IntentUtils.generateSimpleRoomBean(ruid, rid, wrapRoomInfo.getTplType()));
        // a radio room (tplType 3 or 4) is handed to the radio screen, and this one finishes; the room
        // screen's name stays unregistered, so a room opened from here opens a new room screen
        if ("3".equals(wrapRoomInfo.getTplType()) || "4".equals(wrapRoomInfo.getTplType())) {
            IntentUtils.gotoRoomForOutsideRoom(this, IntentUtils.generateSimpleRoomBean(ruid, rid, wrapRoomInfo.getTplType()));
            finish();
        }
        // The fragment gets the room info before the live check below may mark the stream ended.
        roomFragment.fillData(wrapRoomInfo);
        if (wrapRoomInfo.getLiveinfoBean() == null || TextUtils.isEmpty(wrapRoomInfo.getLiveinfoBean().getFlvtitle())) {
            // the anchor is not live
            setCurPlayerState(PLAYEND);
        }
    }

    @Override
    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        if (isFinishing()) {
            return;
        }
        // Login state is read once per connection; loginObserver later reconnects only when this
        // was true.
        mGuestChat = !UserInfoUtils.isLogin();
        // The inherited createChatSocket sends every socket event to fragmentSocketCallBack.
        createChatSocket(fragmentSocketCallBack);
        roomFragment.onCreateSocket();
    }

    @Override
    protected void onChatSocketLost() {
        // A lost socket is rebuilt with the stored room, which also refreshes mGuestChat to the
        // current login state.
        createSocket(mWrapRoomInfo);
    }

    @Override
    public void setRtmpURL(String serverIp) {
        setCurPlayerState(PLAYLOADING);
        // This reads mWrapRoomInfo's live info, so setWrapRoomInfo must already have stored a room
        // that has live info.
        playerHandler.setVideoPath("rtmp://" + serverIp + "/liverepeater/" + mWrapRoomInfo.getLiveinfoBean().getFlvtitle());
    }

    @Override
    public void error(int errorCode) {
        // Both failure paths close the room, since nothing can be shown without its info.
        HandleErrorUtils.showErrorToast(errorCode);
        finish();
    }

    @Override
    public void handlerError(String flag, String message) {
        ToastUtils.showToast(message);
        finish();
    }

    /** The anchor stopped ("0"): the stream ends. */
    @Override
    protected void processliveState(LiveStateBean liveStateBean) {
        // Any other state value is ignored here.
        if ("0".equals(liveStateBean.getLiveState())) {
            playerHandler.stop();
            setCurPlayerState(PLAYEND);
        }
    }

    @Override
    public int getCurPlayerState() {
        return curPlayerState;
    }

    @Override
    public void setCurPlayerState(int state) {
        curPlayerState = state;
        // Iterating a copy lets a listener add or remove listeners while being notified. States
        // other than the three update curPlayerState but notify no one.
        for (IRoomPlayerViewStateListener listener : new ArrayList<>(playerViewStateListeners)) {
            if (state == PLAYLOADING) {
                listener.onPlayerviewLoading();
            } else if (state == PLAYING) {
                listener.onPlayerviewPlaying();
            } else if (state == PLAYEND) {
                listener.onPlayerviewFinished();
            }
        }
    }

    public void addPlayerViewStateListener(IRoomPlayerViewStateListener listener) {
        // contains uses equals, so an equal listener is not added twice, and removing one that is
        // absent does nothing.
        if (!playerViewStateListeners.contains(listener)) {
            playerViewStateListeners.add(listener);
        }
    }

    public void removePlayerViewStateListener(IRoomPlayerViewStateListener listener) {
        playerViewStateListeners.remove(listener);
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        // Returns the list itself rather than a copy, so callers share the same instance.
        return callUserList;
    }

    @Override
    public void onFragmentCreated() {
    }

    /** The gift animations' layer: its height and the gift strip's bottom. */
    public void initAnimHeight(int roomHeight, int publicChatHeight, int animHeight, int giftBottomHeight) {
        ViewGroup.LayoutParams params = giftLayer.getLayoutParams();
        // Height comes from animHeight clamped at zero: -20 gives 0, and 240 stays 240.
        params.height = Math.max(animHeight, 0);
        giftLayer.setLayoutParams(params);
    }

    public void setGiftBottomHeight(int animHeight, int giftBottomHeight) {
        // Bottom padding is the part of giftBottomHeight beyond animHeight, never negative. For
        // example, animHeight 200 and giftBottomHeight 300 give 100, while 150 gives 0.
        giftLayer.setPadding(0, 0, 0, Math.max(giftBottomHeight - animHeight, 0));
    }

    /** Moves the gift layer up (negative) or down with the chat area. */
    public void setGiftOffset(int giftOffset) {
        // Translation moves the layer without changing its layout, so the size and padding set
        // above stay.
        giftLayer.setTranslationY(giftOffset);
    }

    private AnimViewControl[] animControls() {
        // A new array on each call; the four controls are always handled together and in this
        // order.
        return new AnimViewControl[]{giftAnimControl, flyAnimControl, bannerAnimControl, noticeAnimControl};
    }

    /** The socket's data becomes a scene of the control on the main thread. */
    private void play(final AnimViewControl control, final Object data) {
        // The scene is always added on the main thread, whatever thread the socket callback
        // arrived on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                control.addAnimScene(data);
            }
        });
    }

    /** Administrators of a room have priv 7 to 10. */
    static boolean isManagerPriv(String priv) {
        // Compared as strings: "8" counts as a manager, while "6", "07" and null do not.
        return "7".equals(priv) || "8".equals(priv) || "9".equals(priv) || "10".equals(priv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees keys first; the activity's default handling runs only if the fragment
        // returns false.
        return roomFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the room only when the fragment does so.
        roomFragment.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (AnimViewControl control : animControls()) {
            // Scenes resume drawing once the screen is in front again.
            control.setSuspend(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AnimViewControl control : animControls()) {
            // Suspended while paused, so the surfaces stop drawing behind other screens.
            control.setSuspend(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: animations are cleared, the player stopped, the
        // login observer detached so a later login cannot reconnect this room's chat, and the
        // presenter released.
        for (AnimViewControl control : animControls()) {
            control.cleanAllAnim();
        }
        playerHandler.stop();
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        inroomPresenter.onDestroy();
        super.onDestroy();
    }
}
