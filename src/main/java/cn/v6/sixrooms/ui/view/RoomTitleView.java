/*
 * Builds and drives the top bar of a live room: host avatar and name, spectator count, follow
 * button and close button, plus either a top-fans and guard block or, for show and family rooms,
 * rank and spectator icons. init inflates one of two layouts, wires clicks and registers event
 * observers and presenters. setFragmentBusiness then fills the bar from the room info held by the
 * activity business and starts the fans, follow and notification requests. Results return through
 * the CommonFollowViewable and UpdateSpectatorsNumable callbacks and through package-level methods
 * such as showFansRank, updateGift and updateSpectators. init must run before setFragmentBusiness,
 * because the latter writes into views that init looks up.
 */
package cn.v6.sixrooms.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FanslistBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.event.FanslistEvent;
import cn.v6.sixrooms.interfaces.PlayRoomActivityBusiness;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.presenter.FansPresenter;
import cn.v6.sixrooms.presenter.SpectatorsPresenter;
import cn.v6.sixrooms.presenter.LaunchNotificationPresenter;
import cn.v6.sixrooms.room.view.InterceptRelativeLayout;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.utils.phone.FollowDialogManager;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.FansBean;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.FollowEvent;
import cn.v6.sixrooms.v6library.event.UnFollowEvent;
import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.presenter.CommonFollowPresenter;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticManager;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserIdentityUtil;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.sixrooms.widgets.phone.FansDialog;
import cn.v6.sixrooms.widgets.phone.SpectatorsDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.List;

/**
 * All three constructors cast the context to Activity, so the view must be created with an
 * Activity context or construction fails with a ClassCastException.
 */
public class RoomTitleView extends InterceptRelativeLayout implements View.OnClickListener, CommonFollowViewable, UpdateSpectatorsNumable {
    static final String TAG = RoomTitleView.class.getSimpleName();
    /**
     * Type codes passed to OnCliclTitleViewListener.onDialogStatus: 1 for the host info dialog, 2
     * for the fans dialog and 3 for the guard/spectators dialog.
     */
    public static final int DIALOG_TYPE_USER_INFO = 1;
    public static final int DIALOG_TYPE_FANS = 2;
    public static final int DIALOG_TYPE_GUARD = 3;

    private Activity activity;
    /**
     * Set from init's isFromPlayRoom. When true, setFragmentBusiness starts no follow timer, and
     * the close button always calls onClose instead of switching screen mode.
     */
    private boolean isPlayMode = false; //是否是播放模式

    private View infoLeftView;
    private SimpleDraweeView hostImage;
    private TextView hostName, spectatorNumView, guardNum;
    TextView fans1stNum;

    private ConstraintLayout guardLayout;

    ImageView fans1stBg, attentionView;
    private ImageView closeRoomView, topSpectatorView, topRankView;

    SimpleDraweeView fansCrownSmall, fansCrownSmall2nd, fansCrownSmall3rd, fansCrownSmall4th, hostRecommendImage;

    /**
     * backgroundResId is applied by updateBackground when not full screen. screenMode is passed to
     * the dialogs' setLayout and is rewritten to 0 or 5 by the close button in landscape full
     * screen.
     */
    private int backgroundResId, screenMode;

    private RoomFragmentBusinessable fragmentBusiness;
    private RoomActivityBusinessable activityBusiness;
    OnCliclTitleViewListener listener;

    private NumberFormat numberFormat;

    private EventObserver eventObserver;



    //当前关注状态
    boolean isFollowed = false;
    boolean isFollowInterrupted = false;
    FollowDialogManager followDialogManager;
    private CommonFollowPresenter followPresenter;
    /**
     * Assigned in setFragmentBusiness; while it is null, onClick ignores every tap and getRuid
     * returns null.
     */
    WrapRoomInfo wrapRoomInfo;
    protected String mUserListTm;


    public RoomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
    }

    public RoomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    public RoomTitleView(Context context) {
        super(context);
        activity = (Activity) context;
    }


    /**
     * infoLeftView doubles as the "already inflated" flag. A second call while it is non-null
     * skips inflation and registration and only refreshes dialog layouts, background, margins and
     * the close icon. resetData clears it, so the next init rebuilds everything.
     */
    public void init(int mode,boolean isFromPlayRoom) {
        this.isPlayMode = isFromPlayRoom;
        this.screenMode = mode;
        boolean isadded = (infoLeftView != null);
        if (!isadded) {
            // The header of an earlier init is dropped before the layout is inflated again.
            removeAllViews();
            // Show and family rooms get the special layout. Views that belong only to the other
            // layout stay null, which is why later methods check isSpecialRoom before touching
            // guardLayout, the crowns or topRankView.
            if (RoomTitleView.isSpecialRoom()) {
                LayoutInflater.from(activity).inflate(R.layout.room_include_special_top_host, this, true);
            } else {
                LayoutInflater.from(activity).inflate(R.layout.room_include_top_host, this, true);
            }
            // Default background; setBackgroundRescourceId can replace it, and updateBackground
            // ignores it in full screen.
            backgroundResId = R.drawable.room_title_bg_shape;

            infoLeftView = findViewById(R.id.rl_info_left);
            hostImage = findViewById(R.id.iv_host);
            hostName = findViewById(R.id.tv_host_name);
            spectatorNumView = findViewById(R.id.tv_spectator_num);
            attentionView = findViewById(R.id.v_attention);
            closeRoomView = findViewById(R.id.iv_close_room);
            hostRecommendImage = findViewById(R.id.iv_host_recommend);
            infoLeftView.setOnClickListener(this);
            closeRoomView.setOnClickListener(this);
            attentionView.setOnClickListener(this);

            if (RoomTitleView.isSpecialRoom()) {
                topRankView = findViewById(R.id.iv_top_rank);
                topRankView.setOnClickListener(this);
                topSpectatorView = findViewById(R.id.iv_top_spectator);
                topSpectatorView.setOnClickListener(this);
                // Show rooms get white icons. Family rooms hide the follow button with INVISIBLE,
                // so its space in the layout is kept.
                if (RoomTypeUitl.isShowRoom()) {
                    topSpectatorView.setImageResource(R.drawable.icon_spectator_white);
                    topRankView.setImageResource(R.drawable.icon_gift_list_white);
                } else if (RoomTypeUitl.isFamilyRoom()) {
                    attentionView.setVisibility(INVISIBLE);
                    topSpectatorView.setImageResource(R.drawable.family_spectator);
                    topRankView.setImageResource(R.drawable.icon_rank);
                }
            } else {
                fans1stBg = findViewById(R.id.fans_1st_bg);
                fansCrownSmall = findViewById(R.id.fans_crown_small);
                fansCrownSmall2nd = findViewById(R.id.fans_crown_small_2nd);
                fansCrownSmall3rd = findViewById(R.id.fans_crown_small_3rd);
                fansCrownSmall4th = findViewById(R.id.fans_crown_small_4th);
                guardLayout = findViewById(R.id.iv_guard_layout);
                guardNum = findViewById(R.id.guard_num);
                fans1stNum = findViewById(R.id.fans_1st_num);
                fansCrownSmall.setOnClickListener(this);
                guardLayout.setOnClickListener(this);
                fansCrownSmall4th.setOnClickListener(this);
                fansCrownSmall3rd.setOnClickListener(this);
                fansCrownSmall2nd.setOnClickListener(this);
            }

            if (numberFormat == null) {
                numberFormat = NumberFormat.getInstance();
                numberFormat.setMinimumFractionDigits(0); // 设置小数位
                numberFormat.setMaximumIntegerDigits(64);
            }

            // A new follow presenter is made on each inflation, while the event observer is
            // created once and reused across inits.
            followPresenter = new CommonFollowPresenter(this);
            if (eventObserver == null) {
                eventObserver = new FollowEventObserver(this);
            }
            // Follow and unfollow events are observed in every room type, fans-list events only in
            // normal rooms; onDestoryView detaches with the same condition.
            EventManager.getDefault().attach(eventObserver, FollowEvent.class);
            EventManager.getDefault().attach(eventObserver, UnFollowEvent.class);
            if (!isSpecialRoom()) {
                EventManager.getDefault().attach(eventObserver, FanslistEvent.class);
                SpectatorsPresenter.getInstance().register(this);
            }

            setOnInterceptTouchListener(new InterceptTouchListener(this));
            if (!isSpecialRoom()){
                SpectatorsPresenter.getInstance().register(this);
            }
        }

        // Dialogs already created are re-laid out for the new screen mode, since init can be
        // called again on mode changes.
        if (fansDialog != null) {
            fansDialog.setLayout(screenMode);
        }
        if (spectatorsDialog != null) {
            spectatorsDialog.setLayout(screenMode);
        }
        updateBackground();

        // Only the special layout has topRankView; its existing LayoutParams object is edited in
        // place to set equal left and right spacing.
        if (RoomTitleView.isSpecialRoom()&&topRankView!=null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topRankView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.getResourcesDimension(R.dimen.room_top_right_button_interval);
            layoutParams.rightMargin =  DensityUtil.getResourcesDimension(R.dimen.room_top_right_button_interval);
        }

        // In landscape full screen of a PC or show room, the close button gets the full-screen
        // icon; onClick then switches screen mode instead of closing.
        if (RoomTypeUitl.isLandScapeFullScreenOfPC() || RoomTypeUitl.isLandScapeFullScreenOfShowRoom()) {
            closeRoomView.setImageResource(R.drawable.bt_full_colse_room_v6_selector);
        } else {
            closeRoomView.setImageResource(R.drawable.bt_colse_room_v6_selector);
        }
    }

    /**
     * Evaluated on every call instead of being cached, so it follows whatever room type
     * RoomTypeUitl currently reports.
     */
    static boolean isSpecialRoom() {
        return RoomTypeUitl.isShowRoom() || RoomTypeUitl.isFamilyRoom();
    }

    /**
     * Stores the new resource and reapplies it at once, unless the room is full screen, in which
     * case the shadow stays.
     */
    public void setBackgroundRescourceId(int id) {
        this.backgroundResId = id;
        updateBackground();
    }

    /**
     * activityBusiness is dereferenced straight away, so it must not be null. Without room info,
     * the method only stores both businesses and returns.
     */
    public void setFragmentBusiness(RoomFragmentBusinessable roomFragmentBusiness, RoomActivityBusinessable roomActivityBusiness) {
        this.fragmentBusiness = roomFragmentBusiness;
        this.activityBusiness = roomActivityBusiness;

        if (activityBusiness.getWrapRoomInfo() == null) {
            return;
        }
        wrapRoomInfo = activityBusiness.getWrapRoomInfo();
        if (wrapRoomInfo == null) {
            return;
        }
        RoominfoBean room = wrapRoomInfo.getRoominfoBean();
        String picuser = room.getUoption().getPicuser();
        hostImage.setImageURI(Uri.parse(picuser));
        String alias = room.getAlias();
        hostName.setText(alias);
        // The guard count is the size of the safe list, or "0" when there is none; special rooms
        // have no guard view, so it is skipped there.
        setSpectatorNum(wrapRoomInfo.getWrapUserInfo().getNum());
        if (!RoomTitleView.isSpecialRoom()) {
            List<UserInfoBean> safeList = wrapRoomInfo.getWrapUserInfo().getSafeList();
            if (safeList != null) {
                guardNum.setText(String.valueOf(safeList.size()));
            } else {
                guardNum.setText("0");
            }
        }

        // The follow timer runs only outside play mode; the manager is created once and then
        // reused, getting the fresh room info each time.
        if (!isPlayMode) {
            if (followDialogManager == null) {
                followDialogManager = new FollowDialogManager(activity, new FollowTimerListener(this));
            }
            if (followDialogManager != null) {
                followDialogManager.setWrapRoomInfo(wrapRoomInfo);
                followDialogManager.startFollowTimer();
            }
        }
        
        // The notification status request needs the room id, so it is skipped while the id is
        // empty.
        if (!TextUtils.isEmpty(getRuid())) {
            LaunchNotificationPresenter.getInstance().getNotificationStatus(getRuid());
        }
        // Fans data and follow status are requested last, after the views already show the room's
        // basic info.
        getFansData();
        getFollowStatus();

    }

    /**
     * Normal rooms only. While playing it asks for the current fans list with "0"; otherwise it
     * asks for the super sort list. Both are keyed by the room id.
     */
    private void getFansData() {
        if (!isSpecialRoom()) {
            if (isPlaying()) {
                FansPresenter.getInstance().updateNowFans(wrapRoomInfo.getRoominfoBean().getId(), "0");
            } else {
                FansPresenter.getInstance().getSupperSortFansList(wrapRoomInfo.getRoominfoBean().getId());
            }
        }
    }

    /**
     * Only a PlayRoomActivityBusiness can report "not playing", which happens when its player
     * state is 1. Example: state 1 gives false, states 0 or 2 give true, and any other business
     * type gives true.
     */
    final boolean isPlaying() {
        if (activityBusiness instanceof PlayRoomActivityBusiness) {
            return 1 != ((PlayRoomActivityBusiness) activityBusiness).getCurPlayerState();
        }
        return true;
    }

    /**
     * Uses contribution, or money when contribution is empty. A numeric value of 10000 or more is
     * divided by 10000 with integer division and suffixed with 万: "123456" gives 12, then "12"
     * comma-formatted plus 万. Smaller values are comma-formatted as they are. Non-numeric input,
     * or any exception such as a number too large for long, yields "0".
     */
    static String formatContribution(FansBean fansBean) {
        try {
            String contribution = fansBean.getContribution();
            if (TextUtils.isEmpty(contribution)) {
                contribution = fansBean.getMoney();
            }
            if (CharacterUtils.isNumeric(contribution)) {
                long value = Long.parseLong(contribution);
                return value >= 10000 ? CharacterUtils.formatStringWithComma("" + (value / 10000)) + "万" : CharacterUtils.formatStringWithComma(contribution);
            } else {
                return "0";
            }
        } catch (Exception e) {
            System.out.print("");
        }
        return "0";
    }

    /**
     * Drops both dialogs (unregistering the spectators dialog first), destroys the shared
     * presenters and the follow manager, and clears infoLeftView so the next init inflates again.
     */
    public void resetData() {
        if (fansDialog != null) {
            fansDialog = null;
        }
        if (spectatorsDialog != null) {
            SpectatorsPresenter.getInstance().unregister(spectatorsDialog);
            spectatorsDialog = null;
        }
        infoLeftView = null;
        SpectatorsPresenter.getInstance().onDestroy();
        FansPresenter.getInstance().onDestroy();
        releaseFollowManager();
        infoLeftView=null;
    }

    /**
     * 设置聊天推送监听
     */

    public void setSocketListener() {
        // Needs activityBusiness, so it only works after setFragmentBusiness. Each call adds a new
        // ChatMsgCallback to the chat socket and replaces the index rectop listener.
        if (activityBusiness == null) {
            return;
        }
        ChatMsgSocket chatSocket = activityBusiness.getChatSocket();
        if (chatSocket != null) {
            chatSocket.addChatMsgSocketCallBack(new ChatMsgCallback(this));
            chatSocket.setIndexrectopListener(new IndexRectopListener(this));
        }
    }


    public void setOnCliclTitleViewListener(OnCliclTitleViewListener listener) {
        this.listener = listener;

    }

    /**
     * 设置全屏播放 逻辑
     *
     * @param visibility
     */
    public void setRightViewVisbility(int visibility) {
        // Only the normal layout has guardLayout and fansCrownSmall, so special rooms are left
        // untouched, including their close button.
        if (!isSpecialRoom()) {
            guardLayout.setVisibility(visibility);
            fansCrownSmall.setVisibility(visibility);
            closeRoomView.setVisibility(visibility);
        }
    }

    /**
     * 请求是否关注
     */
    public void getFollowStatus() {
        // Family rooms hide the button. Logged-in users trigger a presenter request whose answer
        // arrives in initFollow. Logged-out users just get the stored isFollowed reapplied, which
        // is false unless changed, so the add button shows.
        if (RoomTypeUitl.isFamilyRoom()) {
            attentionView.setVisibility(INVISIBLE);
            return;
        }
        if (UserInfoUtils.isLogin()) {
            String uid = UserInfoUtils.getUserBean().getId();
            if (!TextUtils.isEmpty(getRuid())) {
                followPresenter.getFollowStatus(getRuid(), uid);
            }
        } else {
            setFollowStatus(isFollowed);
        }

    }

    /**
     * Both this and stopFollowTimer do nothing when there is no manager, as in play mode or after
     * releaseFollowManager.
     */
    public void setInterruptFollowDialogManager(boolean interrupt) {
        if (followDialogManager != null) {
            followDialogManager.setInterrupt(interrupt);
        }
    }

    public void stopFollowTimer() {
        if (followDialogManager != null) {
            followDialogManager.stopFollowTimer();
        }
    }

    /**
     * Returns mUserListTm as it stands; it may be null.
     */
    public String getLastUpadateTime() {
        return mUserListTm;
    }


    public void showUserInfoDialog(UserInfoBean userInfoBean) {
        // Users for whom UserIdentityUtil.isMysteryMan is true get no dialog. The dialog itself
        // opens only when the room id is known, but the status notification, the click flag and
        // the dismiss listener are set either way.
        if (!UserIdentityUtil.isMysteryMan(userInfoBean.getUid())) {
            if (fragmentBusiness != null && fragmentBusiness.getUserInfoDialog() != null) {
                if (!TextUtils.isEmpty(getRuid())) {
                    fragmentBusiness.getUserInfoDialog().show(userInfoBean.getUid(), false);
                }
                notifyDialogStatus(DIALOG_TYPE_USER_INFO, true);
                StatisticValue.IS_ROOM_CLICK_INFO = true;
                fragmentBusiness.getUserInfoDialog().setOnDismissListener(new UserInfoDismissListener(this));
            }
        }
    }

    /**
     * Tears down in order: follow presenter, spectators registration and shared presenters, then
     * the dialogs. Dialogs are dismissed only if showing and the activity is not finishing, but
     * are dropped regardless. Then the disposable, the follow manager and the event observers are
     * released, with fans-list detachment matching init's condition.
     */
    public void onDestoryView() {
        followPresenter.onDestroy();
        SpectatorsPresenter.getInstance().unregister(this);
        SpectatorsPresenter.getInstance().onDestroy();
        FansPresenter.getInstance().onDestroy();
        if (spectatorsDialog != null && spectatorsDialog.isShowing() && !activity.isFinishing()) {
            spectatorsDialog.dismiss();
        }
        SpectatorsPresenter.getInstance().unregister(spectatorsDialog);
        spectatorsDialog = null;
        if (fansDialog != null && fansDialog.isShowing() && !activity.isFinishing()) {
            fansDialog.dismiss();
        }
        fansDialog = null;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
        releaseFollowManager();
        EventManager.getDefault().detach(eventObserver, FollowEvent.class);
        EventManager.getDefault().detach(eventObserver, UnFollowEvent.class);
        if (!isSpecialRoom()) {
            EventManager.getDefault().detach(eventObserver, FanslistEvent.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped. So are taps before setFragmentBusiness has set room info,
        // since every branch needs the room id.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (wrapRoomInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_info_left:
                // In family rooms, tapping the host area does nothing.
                if (RoomTypeUitl.isFamilyRoom()) {
                    return;
                }
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUid(getRuid());
                showUserInfoDialog(userInfoBean);
                StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), StatisticValue.getInstance().getCurrentPage(), "fprofile", StatisticValue.getInstance().getRoomPageId());
                break;
            case R.id.v_attention:
                // The current isFollowed tells the presenter whether to follow or cancel, and the
                // result arrives in updateFollow. Logged-out users are only tracked for the
                // register flow. The click statistic is recorded in both cases.
                if (UserInfoUtils.isLoginWithTips(activity)) {
                    if (TextUtils.isEmpty(getRuid())) {
                        return;
                    }
                    StatisticValue.getInstance().setFromAttentionPageModule(StatisticValue.getInstance().getFromRoomPage(), StatisticValue.getInstance().getFromRoomModule());
                    followPresenter.followOrCancel(getRuid(), UserInfoUtils.getUserBean().getId(), SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), isFollowed, null);
                } else {
                    StatisticValue.getInstance().setRegisterPageModule(StatisticValue.getInstance().getCurrentPage(), "frfollow");
                }
                StatiscProxy.roomAttentionOrCancelOnclick(isFollowed);
                break;
            // All four crowns and the rank icon open the same FansDialog. It is built lazily once
            // and then reused; the gift list socket request is sent only at creation, and never
            // for family rooms.
            case R.id.fans_crown_small:
            case R.id.fans_crown_small_2nd:
            case R.id.fans_crown_small_3rd:
            case R.id.fans_crown_small_4th:
            case R.id.iv_top_rank:
                if (fansDialog == null) {
                    fansDialog = new FansDialog(activity, activityBusiness, fragmentBusiness);
                    fansDialog.setOnDismissListener(new FansDismissListener(this));
                    if (!RoomTypeUitl.isFamilyRoom()) {
                        FansPresenter.getInstance().sendGiftListSocket();
                    }
                    fansDialog.setOnItemClickListener(new FansItemClickListener(this));
                }
                fansDialog.setLayout(screenMode);
                fansDialog.show();
                notifyDialogStatus(DIALOG_TYPE_FANS, true);
                StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), StatisticValue.getInstance().getCurrentPage(), "frank", StatisticValue.getInstance().getRoomPageId());
                break;
            // The guard block and the top spectator icon share one lazily built SpectatorsDialog,
            // which is given this view so it can report counts back.
            case R.id.iv_guard_layout:
            case R.id.iv_top_spectator:
                if (spectatorsDialog == null) {
                    spectatorsDialog = new SpectatorsDialog(activity, activityBusiness, this, fragmentBusiness);
                    spectatorsDialog.setOnDismissListener(new SpectatorsDismissListener(this));
                    spectatorsDialog.setOnItemClickListener(new SpectatorsItemClickListener(this));
                }
                spectatorsDialog.setLayout(screenMode);
                spectatorsDialog.show();
                notifyDialogStatus(DIALOG_TYPE_GUARD, true);
                StatiscProxy.roomGuardClick();
                break;
            // Outside play mode, in landscape full screen, the button switches screen mode (0 for
            // PC rooms, 5 for show rooms) and reports it through onChangeScreen. In every other
            // case it asks the listener to close and returns without changing the mode.
            case R.id.iv_close_room:
                if (!isPlayMode && RoomTypeUitl.isLandScapeFullScreenOfPC()) {
                    screenMode = 0;
                } else if (!isPlayMode && RoomTypeUitl.isLandScapeFullScreenOfShowRoom()) {
                    screenMode = 5;
                } else {
                    if (listener != null) {
                        listener.onClose();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onChangeScreen(screenMode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取关注信息
     */

    @Override
    public void initFollow(String ruid, boolean isFollowed) {
        // The button only changes when ruid matches the current room, but the follow dialog
        // manager gets the status in every case.
        updateFollowStatusForRuid(ruid, isFollowed);
        setFollowDialogStatus(isFollowed);
    }

    /**
     * 更新关注  取关状态
     */
    @Override
    public void updateFollow(String ruid, boolean isFollowed) {
        updateFollowStatusForRuid(ruid, isFollowed);
        setFollowDialogStatus(isFollowed);
        // Once the user follows, the timer is stopped.
        if (followDialogManager != null && isFollowed) {
            followDialogManager.stopFollowTimer();
        }

    }

    /**
     * 网络失败回调
     */
    @Override
    public void updateFollowSystemError(String liveId, Throwable e) {
        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
    }

    /**
     * 服务器返回失败回调
     *
     * @param liveId
     * @param code
     * @param msg
     */

    @Override
    public void updateFollowServerError(String liveId, String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, activity);
    }

    /**
     * 观众数
     */
    @Override
    public void updataSpectatorSize(String num) {
        // Goes through setSpectatorNum, so the count is comma-formatted inside the audience_count
        // string.
        setSpectatorNum(num);
    }

    /**
     * 守护数
     */
    @Override
    public void updataGuardSize(String num) {
        // Writes the text as given, with none of the formatting used for the spectator count.
        guardNum.setText(num);
    }

    /**
     * 错误码回调
     */
    @Override
    public void updateError(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
    }

    private void notifyDialogStatus(int type, boolean isShow) {
        if (listener != null) {
            listener.onDialogStatus(type, isShow);
        }
    }

    /**
     * Family rooms keep the button hidden and leave isFollowed unchanged. Otherwise an unfollowed
     * host shows the add button and a followed one removes it with GONE.
     */
    private void setFollowStatus(boolean isFollowed) {
        if (RoomTypeUitl.isFamilyRoom()){
            attentionView.setVisibility(INVISIBLE);
            return;
        }
        this.isFollowed = isFollowed;
        if (!this.isFollowed) {
            attentionView.setVisibility(VISIBLE);
            attentionView.setBackgroundResource(R.drawable.bt_attention_add_room_v6_selector);
        } else {
            attentionView.setVisibility(GONE);
        }

    }

    /**
     * Full screen always uses the top shadow, whatever backgroundResId holds.
     */
    private void updateBackground() {
        if (RoomTypeUitl.isFullScreen()) {
            setBackgroundResource(R.drawable.room_top_shadow);
        } else {
            setBackgroundResource(backgroundResId);
        }
    }

    /**
     * The comma-formatted number is inserted into the audience_count string resource through
     * String.format.
     */
    final void setSpectatorNum(String number) {
        spectatorNumView.setText(String.format(ContextHolder.getContext().getString(R.string.audience_count), CharacterUtils.formatStringWithComma(number)));
    }


    /**
     * Ignores an empty ruid and any ruid that is not this room's id, so follow events for other
     * hosts do not change this button.
     */
    private void updateFollowStatusForRuid(String ruid, boolean isFollowed) {
        if (TextUtils.isEmpty(ruid)) {
            return;
        }
        if (!TextUtils.isEmpty(getRuid()) && getRuid().equals(ruid)) {
            setFollowStatus(isFollowed);
        }
    }

    /**
     * The manager receives the state as the text "true" or "false".
     */
    private void setFollowDialogStatus(boolean isFollowed) {
        if (followDialogManager != null) {
            followDialogManager.setFollowStatus(String.valueOf(isFollowed));
        }
    }

    /**
     * disposable is released in onDestoryView; both dialogs are created lazily in onClick and
     * dropped in resetData and onDestoryView.
     */
    Disposable disposable;
    FansDialog fansDialog;
    SpectatorsDialog spectatorsDialog;

    /**
     * Callbacks to the host screen: close, screen mode change, and dialog visibility using the
     * DIALOG_TYPE_ codes.
     */
    public interface OnCliclTitleViewListener {
        void onClose();

        void onChangeScreen(int screenMode);

        void onDialogStatus(int type, boolean isShow);

        boolean onTopLayoutInterceptTouchEvent(MotionEvent ev);
    }

    /**
     * The room id from the current room info, or null before setFragmentBusiness or when the room
     * bean is missing.
     */
    final String getRuid() {
        if (wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null) {
            return wrapRoomInfo.getRoominfoBean().getId();
        }
        return null;
    }


    /**
     * Stops the timer before destroying the manager, then nulls the field so later calls do
     * nothing and setFragmentBusiness can create a new one.
     */
    private void releaseFollowManager() {
        if (followDialogManager != null) {
            followDialogManager.stopFollowTimer();
            followDialogManager.onDestroy();
            followDialogManager = null;
        }
    }

    /**
     * 显示粉丝榜前四名：播放中用当前粉丝榜，否则用七日榜
     */
    void showFansRank(FanslistBean fanslistBean) {
        // Special rooms have no crown views, so they return at once. A null bean or null list
        // changes nothing. An empty list hides the first-place number and its background, and
        // crowns beyond the list's length keep their previous images.
        LogUtils.d(TAG, "showFansRank---" + isSpecialRoom());
        if (isSpecialRoom()) {
            return;
        }
        // While playing, the current fans list is used and the method returns before the seven-day
        // branch.
        if (isPlaying()) {
            if (fanslistBean != null && fanslistBean.getFansList() != null) {
                if (fanslistBean.getFansList().size() > 0) {
                    fans1stNum.setText(formatContribution((FansBean) fanslistBean.getFansList().get(0)));
                    fansCrownSmall.setImageURI(((FansBean) fanslistBean.getFansList().get(0)).getPicuser());
                    fans1stNum.setVisibility(VISIBLE);
                    fans1stBg.setVisibility(VISIBLE);
                    if (fanslistBean.getFansList().size() > 1) {
                        fansCrownSmall2nd.setImageURI(((FansBean) fanslistBean.getFansList().get(1)).getPicuser());
                        if (fanslistBean.getFansList().size() > 2) {
                            fansCrownSmall3rd.setImageURI(((FansBean) fanslistBean.getFansList().get(2)).getPicuser());
                            if (fanslistBean.getFansList().size() > 3) {
                                fansCrownSmall4th.setImageURI(((FansBean) fanslistBean.getFansList().get(3)).getPicuser());
                            }
                        }
                    }
                } else {
                    fans1stNum.setVisibility(GONE);
                    fans1stBg.setVisibility(GONE);
                }
            }
            return;
        }
        // The same fill rules as the playing branch, applied to the seven-day list.
        if (fanslistBean != null && fanslistBean.getSevenSortList() != null) {
            if (fanslistBean.getSevenSortList().size() > 0) {
                fans1stNum.setText(formatContribution((FansBean) fanslistBean.getSevenSortList().get(0)));
                fansCrownSmall.setImageURI(((FansBean) fanslistBean.getSevenSortList().get(0)).getPicuser());
                fans1stNum.setVisibility(VISIBLE);
                fans1stBg.setVisibility(VISIBLE);
                if (fanslistBean.getSevenSortList().size() > 1) {
                    fansCrownSmall2nd.setImageURI(((FansBean) fanslistBean.getSevenSortList().get(1)).getPicuser());
                    if (fanslistBean.getSevenSortList().size() > 2) {
                        fansCrownSmall3rd.setImageURI(((FansBean) fanslistBean.getSevenSortList().get(2)).getPicuser());
                        if (fanslistBean.getSevenSortList().size() > 3) {
                            fansCrownSmall4th.setImageURI(((FansBean) fanslistBean.getSevenSortList().get(3)).getPicuser());
                        }
                    }
                }
            } else {
                fans1stNum.setVisibility(GONE);
                fans1stBg.setVisibility(GONE);
            }
        }
    }

    /**
     * The gift is wrapped in a GiftUiSubscriber bound to this view and handed to
     * RxSchedulersUtil.doOnUiThreadBySubscriber.
     */
    void updateGift(Gift gift) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new GiftUiSubscriber(this, gift));
    }

    /**
     * Acts only while the spectators dialog exists: it refreshes the count and forwards the user
     * info to the presenter.
     */
    void updateSpectators(WrapUserInfo wrapUserInfo) {
        if (spectatorsDialog != null) {
            setSpectatorNum(wrapUserInfo.getNum());
            SpectatorsPresenter.getInstance().updateSpectator(wrapUserInfo);
        }
    }


}
