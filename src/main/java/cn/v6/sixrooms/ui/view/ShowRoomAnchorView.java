/*
 * Shows the on-mic anchor's avatar, name, optional ticket count and a follow toggle. Anchor data
 * arrives either from mic1 of the room info in setFragmentBusiness or from showMicAnchor when the
 * mic changes. Both paths go through bindAnchor, which records anchorUid and asks the follow
 * presenter for the current status. Presenter replies come back through the CommonFollowViewable
 * callbacks and apply only when their uid matches anchorUid, which updates `following` and the
 * button icon. The constructor attaches one observer for follow and unfollow events on the default
 * EventManager, and onDestoryView detaches it, so the two are meant to be called as a pair.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ChatMicBean;
import cn.v6.sixrooms.bean.LiveinfoContentMicSequence;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.PlayRoomActivityBusiness;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.FollowEvent;
import cn.v6.sixrooms.v6library.event.UnFollowEvent;
import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;
import cn.v6.sixrooms.v6library.presenter.CommonFollowPresenter;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserIdentityUtil;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 秀场主播信息
 */
public class ShowRoomAnchorView extends LinearLayout
        implements View.OnClickListener, CommonFollowViewable {

    private SimpleDraweeView headView;
    private TextView nameView;
    TextView cardView;
    private ImageView followView;
    /**
     * Holds the last non-empty uid given to bindAnchor or showCardNumber. An empty uid leaves the
     * previous value in place.
     */
    String anchorUid;
    /**
     * The follow state last reported to setFollowAnchorView. It is passed to the presenter so that
     * a tap chooses between following and unfollowing.
     */
    boolean following;

    private CommonFollowPresenter followPresenter;
    private EventObserver eventObserver;
    private RoomActivity roomActivity;
    private RoomActivityBusinessable activityBusiness;
    private RoomFragmentBusinessable fragmentBusiness;
    private Context context;
    private WrapRoomInfo roomInfo;

    public ShowRoomAnchorView(Context context) {
        this(context, null);
    }

    public ShowRoomAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowRoomAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // roomActivity stays null for other contexts. showMicAnchor then treats the player as
        // playing, and login tips and error handling receive null.
        if (context instanceof RoomActivity) {
            roomActivity = (RoomActivity) context;
        }

        LayoutInflater.from(context).inflate(R.layout.view_show_room_anchor, this, true);

        this.headView = findViewById(R.id.iv_anchor_head);
        this.nameView = findViewById(R.id.tv_anchor_name);
        this.cardView = findViewById(R.id.tv_anchor_card);
        this.followView = findViewById(R.id.iv_follow_anchor);

        headView.setOnClickListener(this);
        followView.setOnClickListener(this);
        findViewById(R.id.layout_anchor_info).setOnClickListener(this);

        followPresenter = new CommonFollowPresenter(this);
        if (eventObserver == null) {
            eventObserver = new FollowEventObserver(this);
        }
        EventManager.getDefault().attach(eventObserver, FollowEvent.class);
        EventManager.getDefault().attach(eventObserver, UnFollowEvent.class);

        // 设置自身样式
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_follow_anchor_black);
        setGravity(Gravity.CENTER_VERTICAL);
        // The view sets its own layout parameters: a fixed 39dp height, a wrapped width and a 4dp
        // top margin.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.height = DensityUtil.dip2px(39);
        params.width = LayoutParams.WRAP_CONTENT;
        params.topMargin = DensityUtil.dip2px(4f);
        setLayoutParams(params);
    }

    public void setSocketListener(RoomActivityBusinessable activityBusiness) {
        this.activityBusiness = activityBusiness;
        // Nothing is registered when the business or its chat socket is null.
        if (this.activityBusiness == null) return;
        ChatMsgSocket chatSocket = activityBusiness.getChatSocket();
        // chatmsg
        if (chatSocket != null) {
            chatSocket.addChatMsgSocketCallBack(new ChatMsgCallback(this));
        }
    }

    public void setFragmentBusiness(RoomFragmentBusinessable fragmentBusiness, RoomActivityBusinessable activityBusiness) {
        this.fragmentBusiness = fragmentBusiness;
        this.activityBusiness = activityBusiness;

        // The anchor is bound only when the whole chain down to mic1 is present. The room info
        // fetched here is cached for later showCardNumber calls.
        if (activityBusiness != null && activityBusiness.getWrapRoomInfo() != null) {
            roomInfo = activityBusiness.getWrapRoomInfo();

            if (roomInfo.getLiveinfoBean() != null
                    && roomInfo.getLiveinfoBean().getLiveinfoContentBean() != null
                    && roomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1() != null) {
                LiveinfoContentMicSequence mic1 = roomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1();
                bindAnchor(mic1.getPicuser(), mic1.getAlias(), mic1.getUid());

                if (roomInfo.getLiveinfoBean().getAcecard() != null) {
                    showCardNumber(roomInfo.getLiveinfoBean().getAcecard().getUid(), roomInfo.getLiveinfoBean().getAcecard().getTotal());
                } else {
                    cardView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * This reverses the constructor's registrations with the presenter and the event manager.
     */
    public void onDestoryView() {
        followPresenter.onDestroy();
        EventManager.getDefault().detach(eventObserver, FollowEvent.class);
        EventManager.getDefault().detach(eventObserver, UnFollowEvent.class);
        this.roomActivity = null;
    }

    /************************** 麦上用户 **************************/

    final void bindAnchor(String picUser, String alias, String uid) {
        // 设置头像
        if (!TextUtils.isEmpty(picUser)) {
            // Empty values leave the avatar, name and uid from an earlier bind unchanged. The
            // follow status is requested on every bind, even when the uid is the same.
            headView.setImageURI(Uri.parse(picUser));
        }
        // 设置名字
        if (!TextUtils.isEmpty(alias)) {
            nameView.setText(alias);
        }
        // 保存uid
        if (!TextUtils.isEmpty(uid)) {
            anchorUid = uid;
        }

        // 获取麦上用户关注状态
        getAnchorFollowStatus();
    }

    // 麦上用户变化时更新主播信息，无数据时隐藏
    static void showMicAnchor(ShowRoomAnchorView view, ChatMicBean bean) {
        // A null bean hides the whole view. A later non-null bean rebinds it and shows it again
        // where the room shows it: in a show room while the stream plays.
        if (bean != null) {
            // Outside a show room, or while a RoomActivity's player is not PLAYING, the current
            // visibility is kept, but the data below is still bound.
            if (RoomTypeUitl.isShowRoom() && (view.roomActivity == null || view.roomActivity.getCurPlayerState() == PlayRoomActivityBusiness.PLAYING)) {
                view.setVisibility(VISIBLE);
            }
            view.bindAnchor(bean.getPicuser(), bean.getAlias(), bean.getUid());
            if (bean.getAcecard() != null) {
                view.showCardNumber(bean.getAcecard().getUid(), bean.getAcecard().getTotal());
            } else {
                view.cardView.setVisibility(GONE);
            }
        } else {
            view.setVisibility(GONE);
        }
    }

    /************************** 主播卡数 **************************/

    final void showCardNumber(String uid, String total) {
        // Without activityBusiness nothing changes, not even the card's visibility.
        if (activityBusiness == null) return;

        // roomInfo is loaded lazily when setFragmentBusiness did not supply it.
        if (roomInfo == null) {
            roomInfo = activityBusiness.getWrapRoomInfo();
        }
        if (roomInfo == null || roomInfo.getOfficialRoomConf() == null) {
            cardView.setVisibility(GONE);
            return;
        }

        // The card is hidden when the official room type is empty or "0", when the uid is empty,
        // or when showTicketRecived is anything but "1".
        if (TextUtils.isEmpty(roomInfo.getOfficialRoomType()) || "0".equals(roomInfo.getOfficialRoomType())
                || TextUtils.isEmpty(uid)
                || (!"1".equals(roomInfo.getOfficialRoomConf().getShowTicketRecived()))) {
            cardView.setVisibility(GONE);
        } else {
            cardView.setVisibility(VISIBLE);
            // A shown card overwrites anchorUid with the card's uid, so later follow actions
            // target that uid.
            anchorUid = uid;
            String formatStringWithComma = CharacterUtils.formatStringWithComma(total);
            // An empty formatted total falls back to "0", so the card always shows a number
            // followed by the ticket name.
            if (TextUtils.isEmpty(formatStringWithComma)) {
                cardView.setText(context.getString(R.string.room_anchor_card, "0" + roomInfo.getOfficialRoomConf().getTicketName()));
            } else {
                cardView.setText(context.getString(R.string.room_anchor_card, formatStringWithComma + roomInfo.getOfficialRoomConf().getTicketName()));
            }
        }
    }

    /************************** 事件处理 **************************/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_follow_anchor:
                // Fast repeated taps are ignored before any login check.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (!UserInfoUtils.isLoginWithTips(roomActivity)) {
                    // A guest tap records the register-page module for statistics and goes no
                    // further.
                    StatisticValue.getInstance().setRegisterPageModule("room", "frfollow");
                    return;
                }

                // The request needs an anchor uid and a room id. Without them the tap does nothing
                // and the button stays clickable.
                if (!TextUtils.isEmpty(anchorUid)
                        && activityBusiness != null
                        && activityBusiness.getWrapRoomInfo() != null
                        && activityBusiness.getWrapRoomInfo().getRoominfoBean() != null
                        && !TextUtils.isEmpty(activityBusiness.getWrapRoomInfo().getRoominfoBean().getId())) {
                    // The button stays disabled until setFollowAnchorView runs or the request fails. The current state
                    // is passed along so the presenter chooses between following and unfollowing.
                    followView.setClickable(false);
                    followPresenter.followOrCancel(anchorUid, UserInfoUtils.getUserBean().getId(),
                            SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), following,
                            activityBusiness.getWrapRoomInfo().getRoominfoBean().getId());
                }

                break;
            case R.id.iv_anchor_head:
            case R.id.layout_anchor_info:
                // Tapping the avatar or the info area does nothing until an anchor uid is known.
                if (TextUtils.isEmpty(anchorUid)) {
                    return;
                }
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUid(anchorUid);
                // 排除掉蒙面榜用户头像的点击事件
                if (!UserIdentityUtil.isMysteryMan(userInfoBean.getUid())) {
                    // fragmentBusiness is dereferenced here, so setFragmentBusiness must have run
                    // before a tap reaches this point.
                    if (null != fragmentBusiness.getUserInfoDialog()) {
                        fragmentBusiness.getUserInfoDialog().show(userInfoBean.getUid(), false);
                        StatisticValue.IS_ROOM_CLICK_INFO = true;
                        fragmentBusiness.getUserInfoDialog().setOnDismissListener(new UserInfoDismissListener(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initFollow(String belongUid, boolean isFollowed) {
        // Replies for another uid, such as a late reply for a previous anchor, are ignored.
        if (!TextUtils.isEmpty(anchorUid) && anchorUid.equals(belongUid)) {
            setFollowAnchorView(isFollowed);
        }
    }

    @Override
    public void updateFollow(String belongUid, boolean isFollowed) {
        if (!TextUtils.isEmpty(anchorUid) && anchorUid.equals(belongUid)) {
            setFollowAnchorView(isFollowed);
        }
    }

    /************************** 关注/取消 **************************/

    @Override
    public void updateFollowSystemError(String belongUid, Throwable e) {
        // A failure only re-enables the button, so `following` and the icon keep their previous
        // state.
        followView.setClickable(true);
        HandleErrorUtils.showSystemErrorByRetrofit(e, roomActivity);
    }

    @Override
    public void updateFollowServerError(String belongUid, String code, String message) {
        followView.setClickable(true);
        HandleErrorUtils.handleErrorResult(code, message, roomActivity);
    }

    // 获取关注状态
    public void getAnchorFollowStatus() {
        // A guest or an unknown anchor issues no request, and the follow icon keeps its last
        // state.
        if (UserInfoUtils.isLogin()) {
            String uid = UserInfoUtils.getUserBean().getId();

            if (TextUtils.isEmpty(anchorUid)) {
                return;
            }

            followPresenter.getFollowStatus(anchorUid, uid);
        }
    }

    final void setFollowAnchorView(boolean isFollowed) {
        // Both `following` and the icon are set only here, so they always change together and the
        // button is re-enabled each time.
        following = isFollowed;
        followView.setClickable(true);

        followView.setImageResource(following ? R.drawable.btn_follow_anchor_yes
		                                : R.drawable.btn_follow_anchor_no);
    }
}
