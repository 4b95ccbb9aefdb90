/*
 * A settings panel that switches private message receiving on or off and picks permission mode "0"
 * or "1". It reads its starting state from the presenter, writes each change back through the
 * presenter's setters, and shows the permission section only while receiving is on. The icons
 * always reflect the presenter's mode: "0" shows allIcon, and any other value shows roomAdminIcon.
 * setRoomActivityBusinessable hooks a chat socket listener so that permission changes arriving
 * from the socket redraw the icons.
 */
package cn.v6.sixrooms.ui.view.privatechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.presenter.PrivateChatPresenter;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;

public class PrivateChatSettingView extends FrameLayout {

    /**
     * Local copy that is only written; the icons are drawn from the presenter's mode, not from
     * this field.
     */
    String permissionMode;
    OnBackClickListener backClickListener;
    LinearLayout permissionLayout;
    RoomActivityBusinessable roomActivity;
    DialogUtils dialogUtils;
    PrivateChatPresenter presenter;
    ImageView allIcon;
    ImageView roomAdminIcon;

    public PrivateChatSettingView(Context context, PrivateChatPresenter presenter) {
        super(context);
        this.presenter = presenter;
        permissionMode = "0";
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_setting, this, true);
        ImageView imageView = findViewById(R.id.iv_back);
        SwitchButton switchButton = findViewById(R.id.switch_receive_message);
        permissionLayout = findViewById(R.id.ll_permission);
        FrameLayout allLayout = findViewById(R.id.fl_all);
        allIcon = findViewById(R.id.iv_all);
        FrameLayout roomAdminLayout = findViewById(R.id.fl_room_admin);
        roomAdminIcon = findViewById(R.id.iv_room_admin);

        // The starting state is applied before the listener is attached, so this setChecked does
        // not call presenter.setCanPrivateChat.
        if (this.presenter.isCanPrivateChat()) {
            switchButton.setChecked(true);
            permissionLayout.setVisibility(VISIBLE);
            updatePermissionIcons();
        } else {
            switchButton.setChecked(false);
            permissionLayout.setVisibility(GONE);
        }

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
            }
        });
        // Each toggle is saved to the presenter immediately; turning it on also redraws the icons
        // from the presenter's current mode.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrivateChatSettingView.this.presenter.setCanPrivateChat(isChecked);
                if (isChecked) {
                    permissionLayout.setVisibility(VISIBLE);
                    updatePermissionIcons();
                } else {
                    permissionLayout.setVisibility(GONE);
                }
            }
        });
        allLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionMode = "0";
                PrivateChatSettingView.this.presenter.setPermissionMode(permissionMode);
                allIcon.setVisibility(VISIBLE);
                roomAdminIcon.setVisibility(GONE);
            }
        });
        roomAdminLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip appears only when moving from mode "0" while room power status is 0; the
                // mode switches to "1" whether or not the tip is shown.
                if (PrivateChatSettingView.this.presenter.getPermissionMode().equals("0") && PrivateChatSettingView.this.presenter.getRoomPowerStatus() == 0) {
                    showTipDialog("设置只接收房管消息后，会有一段时间您的所有消息都需要房间管理员发放才可查看哦~");
                }
                permissionMode = "1";
                PrivateChatSettingView.this.presenter.setPermissionMode(permissionMode);
                allIcon.setVisibility(GONE);
                roomAdminIcon.setVisibility(VISIBLE);
            }
        });
        // Created last, but it is only used from click handlers, which run after construction.
        dialogUtils = new DialogUtils(context);
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * The business object must be non-null because its socket is fetched immediately; with no
     * socket, no permission listener is registered.
     */
    public void setRoomActivityBusinessable(RoomActivityBusinessable roomActivity) {
        this.roomActivity = roomActivity;
        ChatMsgSocket socket = this.roomActivity.getChatSocket();
        if (socket != null) {
            socket.setPrivateChatPermissionListener(new ChatMsgSocket.PrivateChatPermissionListener() {
                @Override
                public void onPrivateChatPermissionChanged() {
                    updatePermissionIcons();
                }
            });
        }

    }

    /**
     * Any mode other than "0" shows the room admin icon.
     */
    final void updatePermissionIcons() {
        if (presenter.getPermissionMode().equals("0")) {
            allIcon.setVisibility(VISIBLE);
            roomAdminIcon.setVisibility(GONE);
        } else {
            allIcon.setVisibility(GONE);
            roomAdminIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * The instance overload forwards here, and the dialog is built from the view's own
     * dialogUtils.
     */
    static void showTipDialog(PrivateChatSettingView view, String message) {
        view.dialogUtils.createDiaglog(message).show();
    }

    private void showTipDialog(String message) {
        showTipDialog(this, message);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
