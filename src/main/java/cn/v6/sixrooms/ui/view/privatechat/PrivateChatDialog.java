/*
 * A room dialog that hosts three screens in one container: the conversation list, the settings
 * panel and a single conversation. switchMode clears the container, records the mode and adds the
 * chosen view; each view is created the first time it is needed and reused afterwards. Incoming
 * messages enter through notifyDataSetChanged, which tells the presenter whether each message
 * counts as read based on the mode and which screen is visible, then notifies privateChatrable and
 * refreshes the list. updateWindowLayout places the window as a right-side panel in landscape full
 * screen and as a bottom sheet otherwise, and it resizes the window while the input dialog is
 * open. setPrivateChatrable has to be called before onCreate, because list mode, settings and
 * message handling all read privateChatrable.
 */
package cn.v6.sixrooms.ui.view.privatechat;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PrivateChatMessageBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.presenter.PrivateChatPresenter;
import cn.v6.sixrooms.presenter.runnable.PrivateChatrable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.phone.input.BaseRoomInputDialog;
import cn.v6.sixrooms.ui.phone.input.PrivateInputDialog;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * 私聊对话框
 *
 */
public class PrivateChatDialog extends AutoDismissDialog {

    /**
     * Converted from dp once, when the class loads.
     */
    static final int dialogHeight = DensityUtil.dip2px(350);
    /**
     * The switch in switchMode matches on the literals 1, 2 and 3, which equal these constants.
     */
    private static final int MODE_LIST = 1;
    private static final int MODE_SETTING = 2;
    private static final int MODE_CONVERSATION = 3;
    private PrivateChatPresenter presenter;
    PrivateChatrable privateChatrable;
    private Activity activity;
    private FrameLayout container;
    private PrivateChatListView listView;
    PrivateChatConversationView conversationView;
    private PrivateChatSettingView settingView;
    PrivateInputDialog inputDialog;
    private String conversationUid;
    private ViewGroup.MarginLayoutParams containerParams;
    /**
     * Stays 0 until onCreate switches to list mode, so a bean arriving earlier takes the final
     * else branch of notifyDataSetChanged.
     */
    private int mode;
    /**
     * Closes the whole dialog when the input dialog reports a keyboard close that also asks for
     * the window to close.
     */
    private BaseRoomInputDialog.OnKeyBoardLister keyBoardListener = new BaseRoomInputDialog.OnKeyBoardLister() {
        @Override
        public void onKeyBoardClose(boolean isCloseWindow) {
            if (isCloseWindow) {
                dismiss();
            }
        }
    };

    /**
     * One presenter is created here and shared by the list, settings and conversation views, so
     * they all see the same message and permission state.
     */
    public PrivateChatDialog(Activity activity, String conversationUid) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        this.conversationUid = conversationUid;
        presenter = new PrivateChatPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_private_chat);
        container = this.findViewById(R.id.fl_container);
        // The container's params are captured before the first layout pass because
        // updateWindowLayout writes width and bottom margin into this same object.
        containerParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

        switchMode(1, null);
        updateWindowLayout(dialogHeight, 0);

    }

    /**
     * The read flag passed to the presenter is true in only two cases. In mode 3, the conversation
     * view must be visible and its uid must equal the message's conversation uid. In mode 1, the
     * list must be visible and the presenter's display mode must be 2. For example, in mode 3 with
     * a different peer open, the flag is false, and the bean is still appended to the conversation
     * view.
     */
    public void notifyDataSetChanged(RoommsgBean bean) {
        if (bean != null) {
            if (mode == 3 && conversationView != null) {
                //代表在conversationView的界面
                if (conversationView.isShown()) {
                    //代表是当前conversationView的界面,以及显示出来,显示已读，以及改变unreadCount
                    if (conversationView.getUid().equals(presenter.getConversationUid(bean)))
                        presenter.onMessageReceived(bean, true);
                    else {
                        presenter.onMessageReceived(bean, false);
                    }
                } else {
                    //Float window没有处在conversationView，此时有人和我密聊，就需要计算未读数
                    presenter.onMessageReceived(bean, false);
                }
                conversationView.notifyDataSetChanged(bean);
            } else if (mode == 1) {
                if (listView != null && listView.isShown() && presenter.getDisplayMode() == 2) {
                    presenter.onMessageReceived(bean, true);
                } else {
                    //此时是PrivateChatListView并且处于其它Tab
                    presenter.onMessageReceived(bean, false);
                }
            } else {
                presenter.onMessageReceived(bean, false);
            }
            // A null bean skips presenter and host notification, but the list is still refreshed.
            privateChatrable.onNewMsgReceived();
        }
        if (listView != null) {
            listView.notifyDataSetChanged();
        }

    }

    /**
     * 创建私聊会话
     */
    public void createDefaultConversation() {
        // presenter.init returns whether an unread indicator is needed; only then is the host told
        // of new messages.
        boolean hasUnreadIndicator = presenter.init(privateChatrable.getRoomActivityBusinessable().getWrapRoomInfo().getRoominfoBean());
        if (hasUnreadIndicator) {
            privateChatrable.onNewMsgReceived();
        }
    }

    /**
     * 获取密聊消息总的未读消息条数
     */
    public int getAllUnreadCount() {
        // Returns 0 when there is no presenter.
        if (presenter == null) {
            return 0;
        }
        return presenter.getAllUnreadCount();
    }

    @Override
    public void onBackPressed() {
        // Back from settings or a conversation returns to the list instead of closing the dialog.
        if (mode == 2 || mode == 3) {
            switchMode(MODE_LIST, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        // Does nothing when the login check fails.
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }
        super.show();
        // Reopening outside list mode: settings falls back to the list, and a conversation marks
        // its peer's stored messages read when the uid is known. Both return early, so the list
        // refresh below runs only in list mode.
        if (mode != MODE_LIST) {
            if (MODE_SETTING == mode) {
                switchMode(MODE_LIST, null);
            } else if (MODE_CONVERSATION == mode) {
                if (conversationView != null) {
                    String uid = conversationView.getUid();
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }
                    PrivateChatMessageBean bean = presenter.getPrivateChatMessage(uid);
                    if (bean != null) {
                        //读取所有的消息
                        bean.readAllMessages();
                    }
                }
            }
            return;
        }

        // In display mode 2, reopening on the list marks every message read before redrawing.
        if (presenter.getDisplayMode() == 2) {
            if (listView != null) {
                presenter.readAllMessages();
                listView.notifyDataSetChanged();
            }
        }
    }

    public void show(String conversationUid) {
        // Stored uid reaches only a conversation view created after this call, since the view
        // takes it in its constructor.
        this.conversationUid = conversationUid;
        show();
    }

    private void switchMode(int mode, Bundle params) {
        // Removing first keeps a single child in the container; mode 3 with null params leaves it
        // empty.
        container.removeAllViews();
        this.mode = mode;
        switch (this.mode) {
            case 1:
                if (listView == null) {
                    listView = new PrivateChatListView(activity, presenter);
                    listView.setRoomInfoBean(privateChatrable.getRoomActivityBusinessable().getWrapRoomInfo().getRoominfoBean());
                    // A row with no stored message is ignored; otherwise uid, rid and nickname go
                    // to conversation mode under the "user_info" bundle key that case 3 reads.
                    listView.setOnItemClickListener(new PrivateChatListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(String uid) {
                            PrivateChatMessageBean message = presenter.getPrivateChatMessage(uid);
                            if (message == null) {
                                return;
                            }
                            UserInfoBean userInfo = new UserInfoBean();
                            userInfo.setUid(message.getUid());
                            userInfo.setUrid(message.getRid());
                            userInfo.setUname(message.getNickname());
                            Bundle conversationParams = new Bundle();
                            conversationParams.putSerializable("user_info", userInfo);
                            switchMode(MODE_CONVERSATION, conversationParams);
                        }
                    });
                    listView.setOnSettingClickListener(new PrivateChatListView.OnSettingClickListener() {
                        @Override
                        public void onSettingClick() {
                            switchMode(MODE_SETTING, null);
                        }
                    });
                } else {
                    // On reuse, display mode 2 marks all messages read before the list redraws.
                    if (presenter.getDisplayMode() == 2) {
                        presenter.readAllMessages();
                    }
                    listView.notifyDataSetChanged();
                }
                container.addView(listView);
                break;
            case 2:
                if (settingView == null) {
                    settingView = new PrivateChatSettingView(activity, presenter);
                    settingView.setOnBackClickListener(new PrivateChatSettingView.OnBackClickListener() {
                        @Override
                        public void onBackClick() {
                            switchMode(MODE_LIST, null);
                        }
                    });
                    settingView.setRoomActivityBusinessable(privateChatrable.getRoomActivityBusinessable());

                }
                container.addView(settingView);
                break;
            case 3:
                if (params != null) {
                    UserInfoBean userInfo = (UserInfoBean) params.getSerializable("user_info");
                    showConversation(userInfo);
                }
                break;
        }
    }

    private void showConversation(UserInfoBean userInfo) {
        // The view and its callback are wired once, and later conversations reuse them with new
        // user info.
        if (conversationView == null) {
            conversationView = new PrivateChatConversationView(activity, conversationUid, presenter);
            conversationView.setCallBackListener(new PrivateChatConversationView.CallBack() {
                @Override
                public void onClickBack() {
                    switchMode(MODE_LIST, null);
                }

                @Override
                public void onClickUserInfo(String uid) {
                    privateChatrable.showUserInfoDialog(uid);
                }

                @Override
                public void onClick(boolean isExpression, UserInfoBean userInfoBean) {
                    showInputDialog(isExpression, userInfoBean);
                }

                @Override
                public void onSendChat(UserInfoBean userInfoBean) {
                }

                @Override
                public ChatMsgSocket getChatSocket() {
                    return privateChatrable.getRoomActivityBusinessable().getChatSocket();
                }
            });
        }
        // Added before loading so that the scroll posted by showConversationList runs on an
        // attached list.
        container.addView(conversationView);
        conversationView.showConversationList(userInfo);
    }

    /**
     * Needs both the host and a user; the input dialog is created once, but its target user and
     * show/dismiss listeners are reset on each call.
     */
    private void showInputDialog(boolean isExpression, UserInfoBean userInfoBean) {
        if (null == privateChatrable || userInfoBean == null) {
            return;
        }
        if (inputDialog == null) {
            inputDialog = new PrivateInputDialog(activity, privateChatrable.getRoomActivityBusinessable());
        }
        inputDialog.setCurrentUserInfoBean(userInfoBean);
        inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // While input is open, the window height comes from DensityUtil.getScreenWidth()
                // and the container's bottom margin equals the input layout height; dismissing
                // restores dialogHeight and a zero margin.
                updateWindowLayout(DensityUtil.getScreenWidth(),
                        activity.getResources().getDimensionPixelOffset(R.dimen.input_dialog_layout_height));
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateWindowLayout(dialogHeight, 0);
            }
        });
        inputDialog.addOnGlobalLayoutListener(keyBoardListener);
        inputDialog.setInputEditHint("说点什么吧...");
        inputDialog.show(isExpression);
    }

    public void onScreenOrientationChanged() {
        // Reapplies the default size so that the landscape or portrait placement matches the new
        // orientation.
        updateWindowLayout(dialogHeight, 0);
    }

    /**
     * Shows the dialog if needed, opens the given user's conversation, and then opens the input in
     * keyboard mode (false).
     */
    public void showConversationAndInputDialog(UserInfoBean userInfoBean) {
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }
        if (!isShowing()) {
            show();
        }
        Bundle params = new Bundle();
        params.putSerializable("user_info", userInfoBean);
        switchMode(MODE_CONVERSATION, params);
        showInputDialog(false, userInfoBean);
    }

    /**
     * dimAmount 0 leaves the room behind undimmed. In landscape full screen the window is 350 dp
     * wide at the end edge with full height, and both arguments are ignored. Otherwise it spans
     * the full width at the bottom with the given height and margin. The container check guards
     * calls made before onCreate, where containerParams is also still unset.
     */
    private void updateWindowLayout(int inputDialogHeight, int bottomMargin) {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (null == window)
            return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.END);
            lp.width = DensityUtil.dip2px(350);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (container != null) {
                containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                containerParams.bottomMargin = 0;
                container.setLayoutParams(containerParams);
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.BOTTOM);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = inputDialogHeight;
            if (container != null) {
                containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                containerParams.bottomMargin = bottomMargin;
                container.setLayoutParams(containerParams);
            }
        }
        window.setAttributes(lp);
    }

    public void setPrivateChatrable(PrivateChatrable privateChatrable) {
        this.privateChatrable = privateChatrable;
    }
}
