/*
 * Shows one private chat conversation: it inflates its layout, binds a list adapter to a message
 * list it owns, and passes clicks to a CallBack that the host sets. showConversationList takes the
 * peer's stored message bean from the presenter, or builds one from the given user info, then
 * replaces the list contents. The notifyDataSetChanged overloads either replace or append
 * messages, then refresh the adapter and scroll to the last row. The blacklist confirm and the
 * socket's blacklist-success listener both build their user bean from userMessage, which
 * showConversationList sets.
 */
package cn.v6.sixrooms.ui.view.privatechat;

import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.PrivateChatConversationAdapter;
import cn.v6.sixrooms.bean.PrivateChatMessageBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.presenter.PrivateChatPresenter;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.widgets.phone.NoShadowListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊会话界面
 */
public class PrivateChatConversationView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ImageView backButton;
    private ImageView userAvatar;
    private TextView titleView;
    private RelativeLayout titleLayout;
    NoShadowListView messageList;
    /**
     * The adapter holds this same list instance, and the field is never reassigned, so clearing
     * and adding here is what the adapter renders.
     */
    private List<RoommsgBean> messages = new ArrayList<>();
    DialogUtils dialogUtils;
    private PrivateChatConversationAdapter adapter;
    private String conversationUid;
    private UserInfoBean userInfo;
    private ImageView blackButton;
    private View editLayout;
    private TextView sendButton;
    private ImageView expressionButton;
    private TextView editText;
    private PrivateChatPresenter presenter;
    /**
     * Set from the shown user; the dialog compares it with an incoming message's conversation uid
     * to decide whether that message counts as read.
     */
    private String uid; //消息列表里对应的uid
    /**
     * Either the presenter's stored bean or a fallback built locally; it supplies the title, the
     * blacklist prompt and generateUserInfoBean.
     */
    PrivateChatMessageBean userMessage;
    CallBack callBack;

    public PrivateChatConversationView(Context context, String conversationUid, PrivateChatPresenter presenter) {
        super(context, null, 0);
        this.conversationUid = conversationUid;
        this.presenter = presenter;
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.private_chat_conversation_layout, this, true);

        messageList = findViewById(R.id.lv_private_list);
        titleLayout = findViewById(R.id.rl_title_layout);
        userAvatar = findViewById(R.id.iv_private_user);
        blackButton = findViewById(R.id.iv_black);
        titleView = findViewById(R.id.tv_private_title);
        backButton = findViewById(R.id.iv_private_back);
        editLayout = findViewById(R.id.rl_edit_layout);
        sendButton = findViewById(R.id.sendChat);
        expressionButton = findViewById(R.id.iv_expression);
        editText = findViewById(R.id.rl_edit_bg);

        // Row clicks reach the host only through callBack, and are dropped while no callback is
        // set.
        adapter = new PrivateChatConversationAdapter(this.context, conversationUid, messages, new PrivateChatConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String uid) {
                if (callBack != null) {
                    callBack.onClickUserInfo(uid);
                }
            }
        });
        messageList.setAdapter(adapter);
        dialogUtils = new DialogUtils(this.context);

        editLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        blackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        editText.setOnClickListener(this);
    }

    public interface CallBack {
        void onClickBack();

        void onClickUserInfo(String uid);

        void onClick(boolean isExpression, UserInfoBean userInfoBean);

        void onSendChat(UserInfoBean userInfoBean);

        ChatMsgSocket getChatSocket();
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * 显示会话信息
     */
    public void showConversationList(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        this.uid = userInfo.getUid();
        // The presenter returns null for a peer with no stored conversation, so a bean is built
        // from the user info; its wealth level string goes through CharacterUtils.convertToInt.
        userMessage = presenter.getPrivateChatMessage(userInfo.getUid());
        if (userMessage == null) {
            userMessage = new PrivateChatMessageBean();
            userMessage.setUid(userInfo.getUid());
            userMessage.setRid(userInfo.getUrid());
            userMessage.setNickname(userInfo.getUname());
            userMessage.setAvatar(userInfo.getUserpic());
            userMessage.setWealth(CharacterUtils.convertToInt(userInfo.getWealthLevel()));
        }
        notifyDataSetChanged(userMessage.getMsgList());
        titleView.setText(userMessage.getNickname());
    }

    /**
     * Edits the list in place rather than assigning a new one, so the adapter keeps seeing the
     * same list.
     */
    public void notifyDataSetChanged(List<RoommsgBean> timbMessageBeans) {
        messages.clear();
        messages.addAll(timbMessageBeans);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setSelection();
    }

    public void setSelection() {
        // Posting defers the scroll until after the list has laid out the refreshed adapter; for
        // example, with 5 messages it selects index 4, and with none it does nothing.
        messageList.post(new Runnable() {
            @Override
            public void run() {
                if (messages.size() > 0) {
                    messageList.setSelection(messages.size() - 1);
                }

            }
        });
    }

    /**
     * Appends a single incoming message without reloading the rest, then refreshes and scrolls
     * like the bulk overload.
     */
    public void notifyDataSetChanged(RoommsgBean bean) {
        messages.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every branch that reaches the host checks callBack first; only the blacklist branch
        // works without one, since it talks to the dialog utilities and presenter directly.
        int id = v.getId();
        if (id == R.id.sendChat) {
            if (callBack != null) {
                callBack.onSendChat(userInfo);
            }
        } else if (id == R.id.iv_expression) {
            if (callBack != null) {
                //true代表表情
                this.callBack.onClick(true, userInfo);
            }
        } else if (id == R.id.rl_edit_bg) {
            if (callBack != null) {
                //false代表键盘
                this.callBack.onClick(false, userInfo);
            }
        } else if (id == R.id.iv_black) {
            // Cancel does nothing; confirm builds a user bean from userMessage and asks the
            // presenter to blacklist that user.
            dialogUtils.createConfirmDialog(684, "确定将 " + userMessage.getNickname() + " 加入黑名单吗？",
                    new DialogUtils.OnDialogClickListener() {
                        @Override
                        public void onClickCancel(View v) {

                        }

                        @Override
                        public void onClickConfirm(View v) {
                            UserInfoBean bean = generateUserInfoBean();
                            presenter.addBlacklist(bean);
                        }
                    }).show();
        } else if (id == R.id.iv_private_back) {
            if (callBack != null) {
                callBack.onClickBack();
            }
        } else if (id == R.id.iv_private_user) {
            if (callBack != null) {
                callBack.onClickUserInfo(userInfo.getUid());
            }
        }
    }

    /**
     * 设置文本内容
     */
    public void setEditTextContent(String content) {
        // Null or empty content clears the field and restores the hint from string resources.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        } else {
            editText.setText("");
            editText.setHint(ContextHolder.getContext().getResources().getString(R.string.private_chat_edit_text_hit));
        }
    }

    /**
     * Copies only uid, rid and nickname from userMessage; avatar and wealth are not carried over.
     */
    public UserInfoBean generateUserInfoBean() {
        UserInfoBean bean = new UserInfoBean();
        bean.setUid(userMessage.getUid());
        bean.setUrid(userMessage.getRid());
        bean.setUname(userMessage.getNickname());
        return bean;
    }

    public void setEditInVisibility(int vis) {
        if (editLayout != null) {
            editLayout.setVisibility(vis);
        }
    }

    public String getUid() {
        return uid;
    }

    /**
     * The callback is used right away to fetch the chat socket, so it must not be null; when the
     * socket reports a successful blacklist add, the presenter refreshes all list UI and then
     * receives the current peer as a user bean.
     */
    public void setCallBackListener(CallBack callBack) {
        this.callBack = callBack;
        ChatMsgSocket socket = this.callBack.getChatSocket();
        if (socket != null) {
            socket.setAddBlackListener(new ChatMsgSocket.AddBlackListener() {
                @Override
                public void onAddBlackListSuccess() {
                    presenter.updateAllPrivateChatListUI();
                    presenter.onAddBlackListSuccess(generateUserInfoBean());
                }
            });
        }
    }
}
