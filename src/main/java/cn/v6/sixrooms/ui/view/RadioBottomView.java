/*
 * The bottom toolbar of a radio room. It has buttons for public chat, private chat, gift box, call
 * and more, plus badges for the private unread count and the call count. All taps go through one
 * onClick. The more button opens a MoreDialog that is created on first use and reports the
 * dialog's shown and dismissed state to the listener. The other four buttons are only forwarded to
 * OnRadioBottomViewListener. The host supplies the listener, RoomActivityBusinessable and
 * ICallSequence through setters, and calls onDestoryView to dismiss and release the dialog.
 */
package cn.v6.sixrooms.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.ui.phone.call.ICallSequence;
import cn.v6.sixrooms.utils.RoomVisibilityUtil;
import cn.v6.sixrooms.v6library.statistic.StatisticManager;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.MoreDialog;

public class RadioBottomView extends FrameLayout implements View.OnClickListener {

    /**
     * The type code passed to onChangeDialogStatus for the more dialog.
     */
    public static final int DIALOG_TYPE_MORE = 2;

    /**
     * Kept so the more dialog can be built with it, cast to Activity.
     */
    private Context context;
    private OnRadioBottomViewListener listener;
    private RoomActivityBusinessable roomActivityBusinessable;

    private ImageView msgButton;
    private ImageView privateMsgButton;
    private TextView privateMsgUnreadView;
    private ImageView giftButton;
    private ImageView callButton;
    private TextView callCountView;
    private ImageView moreButton;

    private int roomType;
    /**
     * Created on the first more tap and reused afterwards. onDestoryView and resetData clear it.
     */
    private MoreDialog moreDialog;
    /**
     * Gives the call identity that updateCallCount uses for the badge's local visibility.
     */
    private ICallSequence callSequence;

    public RadioBottomView(Context context) {
        super(context);
        init(context);
    }

    public RadioBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end up here after calling their own super constructor.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_radio_bottom, this, true);
        initViews();
        setClickListeners();
    }

    private void initViews() {
        msgButton = findViewById(R.id.iv_msg);
        privateMsgButton = findViewById(R.id.iv_private_msg);
        privateMsgUnreadView = findViewById(R.id.tv_private_msg_unread_count);
        giftButton = findViewById(R.id.iv_gift);
        callButton = findViewById(R.id.iv_call);
        callCountView = findViewById(R.id.tv_call_count);
        // The call badge starts hidden through RoomVisibilityUtil's local setting. updateCallCount
        // later sets the local and server settings separately.
        RoomVisibilityUtil.setLocalVisibility(callCountView, GONE);
        moreButton = findViewById(R.id.iv_more);

        // Login is checked only once, at inflation; setVisibleIvMore can change the button later.
        // INVISIBLE keeps the button's space, so the other buttons do not shift.
        if (UserInfoUtils.isLogin()) {//登录的话显示更多按钮，未登录则隐藏
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setClickListeners() {
        msgButton.setOnClickListener(this);
        privateMsgButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fast double-click guard covers every button, including more.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.iv_more) {
            // Without a business object, a more tap does nothing here. It then falls through to
            // the listener section, where no branch matches it.
            if (roomActivityBusinessable != null) {
                if (moreDialog == null) {
                    moreDialog = new MoreDialog((Activity) context);
                    // The dismiss listener is registered once, when the dialog is created. It
                    // reports false for every dismissal, whatever caused it.
                    moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setDialogStatus(false);
                        }
                    });
                }
                // A dialog that is already showing is not shown again and true is not reported
                // twice. The config is rebuilt from the current room info on each show.
                if (!moreDialog.isShowing()) {
                    MoreDialog.MoreDialogConfig config = new MoreDialog.MoreDialogConfig(roomActivityBusinessable.getWrapRoomInfo(), false, true);
                    moreDialog.showDialog(config);
                    setDialogStatus(true);
                }
                // The click statistic is recorded on every more tap that passes the guards, even
                // when the dialog was already showing.
                StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), StatisticValue.getInstance().getCurrentPage(),
                        "rmore", StatisticValue.getInstance().getRoomPageId());
            }
        }

        // The more button was already handled above, so a missing listener only affects the other
        // four buttons.
        if (listener == null) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.iv_msg) {//公聊
            listener.onClickPublicChat();
        } else if (viewId == R.id.iv_private_msg) {//私聊
            listener.onClickPrivateChat();
        } else if (viewId == R.id.iv_gift) {//礼物盒子
            listener.onClickGiftBox();
        } else if (viewId == R.id.iv_call) {//打电话/等待排麦
            listener.onClickCall();
        }
    }

    public void setOnRadioBottomViewListener(OnRadioBottomViewListener listener) {
        this.listener = listener;
    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable roomActivityBusinessable) {
        this.roomActivityBusinessable = roomActivityBusinessable;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setICallSequence(ICallSequence sequence) {
        callSequence = sequence;
    }

    /**
     * 刷新电话区域红点
     *
     * @param callCount 显示线数
     */
    public void updateCallCount(int callCount) {
        //线数超过99时显示为99+
        if (callSequence != null) {
            // Local visibility is VISIBLE only when the call identity is 1. Without a call
            // sequence, the local setting is left as it was.
            RoomVisibilityUtil.setLocalVisibility(callCountView, callSequence.getCallIdentity() == 1 ? VISIBLE : GONE);
        }
        // Example: 5 shows "5", 150 shows "99+". Zero or a negative count clears the text and
        // hides the badge through the server setting.
        if (callCount > 0) {
            String countStr = String.valueOf(callCount);
            if (callCount > 99) {
                countStr = "99+";
            }

            callCountView.setText(countStr);
            RoomVisibilityUtil.setServerVisibility(callCountView, VISIBLE);
        } else {
            callCountView.setText("");
            RoomVisibilityUtil.setServerVisibility(callCountView, GONE);
        }
    }

    /**
     * 刷新私聊信息未读数量
     *
     * @param count
     */
    public void updatePrivateMsgUnreadCount(int count) {

        // Guards against a layout without the unread badge view.
        if (privateMsgUnreadView == null) {
            return;
        }

        // The same cap as the call badge: 100 shows "99+", and 0 or below hides the badge.
        if (count > 0) {
            privateMsgUnreadView.setVisibility(VISIBLE);
            String showCount;
            if (count > 99) {
                showCount = "99+";
            } else {
                showCount = String.valueOf(count);
            }

            privateMsgUnreadView.setText(showCount);
        } else {
            privateMsgUnreadView.setVisibility(GONE);
        }
    }

    /**
     * Dismissing comes before onDestory. Nulling the field means a later more tap creates a new
     * dialog, but only after a business object is set again.
     */
    public void onDestoryView() {
        if (roomActivityBusinessable != null) {
            roomActivityBusinessable = null;
        }
        if (moreDialog != null) {
            if (moreDialog.isShowing()) {
                moreDialog.dismiss();
            }
            moreDialog.onDestory();
            moreDialog = null;
        }
    }

    /**
     * Tells the listener whether the more dialog is open, using DIALOG_TYPE_MORE as the type.
     */
    final void setDialogStatus(boolean status) {
        if (listener != null) {
            listener.onChangeDialogStatus(DIALOG_TYPE_MORE, status);
        }
    }

    /**
     * Unlike onDestoryView, this neither dismisses the old dialog nor calls its onDestory. It only
     * drops the reference so the next more tap builds a new one.
     */
    public void resetData() {
        if (moreDialog != null) {
            moreDialog = null;
        }
    }

    /**
     * Lets the host override the login-based visibility chosen at inflation.
     */
    public void setVisibleIvMore(int visibility) {
        moreButton.setVisibility(visibility);
    }

    /**
     * onChangeDialogStatus receives DIALOG_TYPE_MORE with true when the more dialog is shown and
     * false when it is dismissed.
     */
    public interface OnRadioBottomViewListener {
        void onClickPublicChat();

        void onClickPrivateChat();

        void onClickGiftBox();

        void onClickCall();

        void onChangeDialogStatus(int type, boolean status);
    }
}
