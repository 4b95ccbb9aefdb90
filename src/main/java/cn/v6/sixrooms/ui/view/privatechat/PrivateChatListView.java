package cn.v6.sixrooms.ui.view.privatechat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.PrivateChatListAdapter;
import cn.v6.sixrooms.bean.PrivateChatMessageBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.presenter.PrivateChatPresenter;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;

public class PrivateChatListView extends FrameLayout {

    /**
     * Message 1 scrolls the list toward the bottom. The weak reference keeps pending delayed
     * messages from holding the view.
     */
    private static final class ScrollHandler extends Handler {
        private final WeakReference<PrivateChatListView> viewRef;

        ScrollHandler(PrivateChatListView view) {
            this.viewRef = new WeakReference<PrivateChatListView>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (viewRef.get().listView != null) {
                    viewRef.get().listView.setSelection(viewRef.get().listView.getBottom());
                }
            }
        }
    }

    private TextView emptyView;
    private RelativeLayout privateIndicator;
    TextView privateIndicatorText;
    private TextView messageUnreadCount;
    ImageView messageIndicatorIcon;
    private RelativeLayout messageIndicator;
    ImageView privateIndicatorIcon;
    private TextView privateUnreadCount;
    TextView messageIndicatorText;
    private PrivateChatListAdapter adapter;
    OnItemClickListener itemClickListener;
    private ListView listView;
    PrivateChatPresenter presenter;
    DialogUtils dialogUtils;
    OnSettingClickListener settingClickListener;
    ViewStub viewStub;
    ImageView switchModeButton;
    private ScrollHandler scrollHandler;

    public interface OnItemClickListener {
        public void onItemClick(String conversationUid);
    }

    public interface OnSettingClickListener {
        void onSettingClick();
    }

    public PrivateChatListView(Context context, PrivateChatPresenter presenter) {
        super(context, null, 0);
        this.presenter = presenter;
        scrollHandler = new ScrollHandler(this);
        dialogUtils = new DialogUtils(context);
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_list, this, true);
        switchModeButton = findViewById(R.id.iv_switch_mode);
        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.empty_view);
        ImageView settingButton = findViewById(R.id.iv_setting);
        privateIndicator = findViewById(R.id.rl_indicator_private_chat);
        privateIndicatorText = findViewById(R.id.tv_indicator_private_chat);
        privateIndicatorIcon = findViewById(R.id.iv_indicator_private_chat);
        privateUnreadCount = findViewById(R.id.tv_private_chat_unread_count);
        messageIndicator = findViewById(R.id.rl_indicator_message);
        messageIndicatorText = findViewById(R.id.tv_indicator_message);
        messageIndicatorIcon = findViewById(R.id.iv_indicator_message);
        messageUnreadCount = findViewById(R.id.tv_message_unread_count);
        viewStub = findViewById(R.id.view_stub);

        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
        // ACTION_DOWN cancels a pending auto-scroll, and ACTION_UP schedules one 10000 ms (10 s)
        // later. Returning false lets the list handle scrolling and item clicks as usual.
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollHandler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        scrollHandler.sendEmptyMessageDelayed(1, 10000);
                        break;
                }
                return false;
            }
        });
        switchModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.createConfirmDialog(684,
                        "切换到标准模式后，消息页所有消息会被清除，请问真的要切换吗？",
                        new DialogUtils.OnDialogClickListener() {
                            @Override
                            public void onClickCancel(View v) {

                            }

                            @Override
                            public void onClickConfirm(View v) {
                                // On confirm, the presenter's message list is cleared, then the
                                // unread badge and the list are refreshed.
                                PrivateChatListView.this.presenter.clearPrivateMessageTimbMessagesList();
                                updateUnreadCount();
                                adapter.notifyDataSetChanged();
                            }
                        },
                        "是",
                        "否").show();
            }
        });
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingClickListener != null) {
                    settingClickListener.onSettingClick();
                }
            }
        });
        // Uses only the presenter, so it is safe before the adapter exists.
        updateUnreadCount();
        privateIndicator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts in display mode 2. It switches to mode 1 and shows the message
                // indicator if the presenter says it applies.
                if (PrivateChatListView.this.presenter.getDisplayMode() == 2) {
                    PrivateChatListView.this.presenter.setDisplayMode(1);
                    if (PrivateChatListView.this.presenter.isShowedMessageIndicator()) {
                        messageIndicator.setVisibility(View.VISIBLE);
                    } else {
                        messageIndicator.setVisibility(View.GONE);
                    }
                    updateEmptyView();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The first-use overlay stays until its start button is tapped, which stores false so it
        // never inflates again.
        boolean isFirstTimeOpenPrivateChat = (Boolean) SharedPreferencesUtils.get("private_chat_first_time", true);
        if (isFirstTimeOpenPrivateChat) {
            FrameLayout inflate = (FrameLayout) viewStub.inflate();
            ImageView imageView = inflate.findViewById(R.id.iv_start_use);
            // Passing null still marks the overlay clickable, so taps on it are consumed instead
            // of reaching the list below.
            inflate.setOnClickListener(null);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.put("private_chat_first_time", false);
                    // After inflation, the stub forwards this visibility to the inflated overlay.
                    viewStub.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Before setRoomInfoBean only the badge and empty view update. In display mode 2 the list also
     * scrolls to the bottom after 50 ms.
     */
    public void notifyDataSetChanged() {
        updateUnreadCount();
        updateEmptyView();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            if (presenter.getDisplayMode() == 2) {
                if (listView != null) {
                    scrollHandler.sendEmptyMessageDelayed(1, 50);
                }
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSettingClickListener(OnSettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    /**
     * Each call builds a new adapter. This must run before the mode switch or indicator clicks,
     * because both dereference adapter.
     */
    public void setRoomInfoBean(RoominfoBean bean) {
        adapter = new PrivateChatListAdapter(getContext(), bean, presenter);
        adapter.setOnStandardModeItemClickListener(new PrivateChatListAdapter.OnStandardModeItemClickListener() {
            @Override
            public void onAreaClick(UserInfoBean userInfoBean) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(userInfoBean.getUid());
                }
            }

            @Override
            public void onAvatarClick(String uid) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(uid);
                }
            }
        });
        listView.setAdapter(adapter);
        updateEmptyView();

    }

    private void updateEmptyView() {
        // Emptiness is judged from the standard list in either display mode.
        if (presenter.getStandardMsgList().isEmpty()) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    private void updateUnreadCount() {
        // A count of zero or less hides the badge. Above 99 it is capped, for example 150 shows
        // "99+".
        int count = presenter.getAllUnreadCount();
        if (count > 0) {
            privateUnreadCount.setVisibility(View.VISIBLE);
            String text;
            if (count > 99) {
                text = "99+";
            } else {
                text = String.valueOf(count);
            }
            privateUnreadCount.setText(text);
        } else {
            privateUnreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * 标准模式下取会话列表中的条目并标为已读，否则按平铺消息所属会话取条目
     */
    private void onListItemClick(int position) {
        PrivateChatMessageBean bean;
        // position indexes the standard list in mode 1 and the tile list otherwise. The refresh
        // runs before the callback so the unread counts already reflect the read state.
        if (presenter.getDisplayMode() == 1) {
            bean = (PrivateChatMessageBean) presenter.getStandardMsgList().get(position);
            bean.readAllMessages();
        } else {
            String conversationUid = presenter.getConversationUid((RoommsgBean) presenter.getTileMsgList().get(position));
            bean = presenter.getPrivateChatMessage(conversationUid);
        }
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(bean.getUid());
        }
    }
}
