/*
 * Shows a room's public chat in a list and throttles bursts of style-1 "roll" messages. The
 * constructor keeps only the type-102 messages from the initial list, styles them, and hands that
 * list to a ChatListAdapter. Each later message passes through chatNotifyDataSetChanged. There it
 * is filtered and its roll state is set from the time since the last handled message. It is then
 * either appended (capped at 200) and the list refreshed, or buffered in pendingMessages while
 * chat is paused, the keyboard disallows refresh, or refresh is blocked. Buffered messages are
 * flushed ahead of the next appended message.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatListAdapter;
import cn.v6.sixrooms.adapter.PublicChatListener;
import cn.v6.sixrooms.bean.OfficialRoomConfBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;

import java.util.ArrayList;
import java.util.List;

public class FullScreenChatPage extends RelativeLayout {

	private static final String TAG =
            FullScreenChatPage.class.getSimpleName();

	/**
	 * A message arriving within 1500 ms of the last handled one takes the roll path. Once rolling
	 * has been interrupted, a style-1 message needs a gap above 500 ms to resume.
	 */
	public static final long ROOL_CHAT_INTERVAL = 1500;
	public static final long STOP_ROOL_CHAT_INTERVAL = 500;

	private Activity activity;
    private final RoomActivityBusinessable businessable;
	private ListView chatListView;
	private ChatListAdapter chatAdapter;
	private PublicChatListener publicChatListener;
	
	/**
	 * The same list object is given to the adapter, so additions and removals here appear after
	 * notifyDataSetChanged.
	 */
	private List<RoommsgBean> messages;
	private List<RoommsgBean> pendingMessages;// 聊天信息在聊天界面暂停更新时候
													// 添加到该集合，并刷新ListView
	
	private int roomType;
	/**
	 * Counts consecutive rolled style-1 messages; once it passes 50, further ones in the same
	 * burst are dropped.
	 */
	private int rollChatCount = 0;
	/**
	 * Zero means nothing has been handled yet, so the first message always takes the normal path.
	 */
	private long lastChatTime;
	/**
	 * Only when this is true does a style-1 message use the bubble replace-or-append logic;
	 * otherwise it is simply appended.
	 */
	boolean rollChatEnabled = false;
    /**
     * Set when a non-style-1 message lands inside the roll window; while set, style-1 messages
     * within 500 ms are dropped.
     */
    private boolean rollChatActive;
	
	private String userFrid;
	private boolean pauseChatGift;
	 boolean chatRefreshBlocked;

	public FullScreenChatPage(RoomActivityBusinessable businessable, Activity activity, List<RoommsgBean> messages,
                              String enterRoomId, String userFrid, PublicChatListener publicChatListener) {
		super(activity);
		// 加载布局
		LayoutInflater.from(activity).inflate(R.layout.v6_phone_room_full_screen_chat_page, this, true);
		this.businessable = businessable;
        // 初始化
		this.activity = activity;
		this.userFrid = userFrid;
		pendingMessages = new ArrayList<>();
		this.messages = filterMessages(messages);
		
		// 记录接口
		this.publicChatListener = publicChatListener;
		
		// 聊天信息ListView
		this.chatListView = findViewById(R.id.lv_public_chat);
		// 实例化adapter
		this.chatAdapter = new ChatListAdapter(this.businessable, this.roomType, this.messages, this.activity, enterRoomId, publicChatListener);
		// roomType is still its default 0 here; setRoomType must be called afterwards to give the
		// adapter the real value.
		this.chatAdapter.setRoomType(this.roomType);
		this.chatListView.setAdapter(this.chatAdapter);
		this.chatListView.setOnScrollListener(new ChatListScrollListener(this));    //listview滑动监听
	}
	
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        if (this.chatAdapter != null) {
            this.chatAdapter.setRoomType(this.roomType);
        }
    }
    
    public void setSelection() {
        if (this.chatListView != null) {
            this.chatListView.setSelection(this.chatListView.getBottom());
        }
    }
	
    /**
	 * 只保留公聊消息(typeID 102)，并处理其聊天样式
	 *
	 */
    private static List<RoommsgBean> filterMessages(List<RoommsgBean> messages) {
    	List<RoommsgBean> finalMessages = new ArrayList<RoommsgBean>();
    	if(messages == null){
    		return finalMessages;
    	}
		for (RoommsgBean bean : messages) {
			if (bean != null) {
				String typeID = bean.getTypeID();
				//如果ID为空，不进入
				if (!TextUtils.isEmpty(typeID) && 1304 != Integer.parseInt(typeID) && 102 == Integer.parseInt(typeID)) {
					//处理聊天信息
					RoommsgBean roommsgBean = LiveRoomChatStyleUtils.chatStyleHandle(bean);
					// Messages the style handler rejects by returning null are skipped.
					if (roommsgBean != null) {
						finalMessages.add(roommsgBean);
					}
				}
			}
		}
    	return finalMessages;
    }
    
    /**
     * 将消息加入聊天栏并刷新
     *
     * @param msg 为null时只刷新聊天栏
     */
    public void chatNotifyDataSetChanged(RoommsgBean msg) {
    	if (msg == null){
    		refreshChatList();
    		return;
    	}
		// Styles 11 and 13 pass only when they carry a non-empty frid differing from userFrid;
		// every other style always passes.
		if ((msg.getChatStyle() != 13 && msg.getChatStyle() != 11) || (!TextUtils.isEmpty(msg.getFrid()) && !msg.getFrid().equals(userFrid))) {   /*屏蔽信息提示*/

			long currentTime = System.currentTimeMillis();

			long timeSpace = currentTime - lastChatTime;

			// Example: last handled at 1000 ms, a message at 2200 ms (gap 1200) takes the roll
			// path, while one at 2600 ms (gap 1600) is handled normally.
			if (lastChatTime != 0 && timeSpace <= ROOL_CHAT_INTERVAL) {// 此次聊天需要滚屏

				if (1 == msg.getChatStyle()) {
					// Rolled style-1 messages do not update lastChatTime, so the window keeps
					// being measured from the last normally handled message.
					if (!rollChatActive || timeSpace > STOP_ROOL_CHAT_INTERVAL) {
						rollChatActive = false;
						msg.setRollChat(true);
						rollChatCount++;
						if (rollChatCount > 50) {
							msg = null; // 丢弃这条滚屏消息
						}
					} else {
						msg = null; // 丢弃这条滚屏消息
					}
				} else {
					// A non-style-1 message inside the window resets the burst count and restarts
					// the window from now.
					rollChatActive = true;
					rollChatCount = 0;
					msg.setRollChat(false);
					lastChatTime = currentTime;// 更新上一次处理时间
				}
			} else {// 此次聊天正常处理

				// Flags a style-1 message after a quiet gap so it can turn into a roll message if
				// the last row is still a bubble.
				if (1 == msg.getChatStyle() && !rollChatActive) {
					// 滚屏在上一次正常处理，则可能需要滚一两下。将可能生效的标志放进去
					msg.setReleaseRollChat(true);
				}
				rollChatCount = 0;
				msg.setRollChat(false);
				lastChatTime = currentTime;// 更新上一次处理时间
			}

			if (msg != null) {
				// A style-14 message with room info but no complete ticket name and URL is
				// dropped; without room info it passes unchanged.
				if(msg.getChatStyle() == 14){   /*此类消息使用官方房间配置的票券道具名称和地址*/
					WrapRoomInfo wrapRoomInfo = businessable != null ? businessable.getWrapRoomInfo() : null;
					if(wrapRoomInfo != null){
						OfficialRoomConfBean officialRoomConfBean = wrapRoomInfo.getOfficialRoomConf();
						if (officialRoomConfBean != null && !TextUtils.isEmpty(officialRoomConfBean.getTicketPropName()) && !TextUtils.isEmpty(officialRoomConfBean.getTicketPropUrl())){
							msg.setContent(officialRoomConfBean.getTicketPropName());
							msg.setTicketPropUrl(officialRoomConfBean.getTicketPropUrl());
						}else{
							return ;
						}
					}
				}
			}else{
				return;
			}
			if(!pauseChatGift && !isKeyboardDisallowChatPageRefresh() && !this.chatRefreshBlocked){
				boolean keyboardDisallowChatPageRefresh = isKeyboardDisallowChatPageRefresh();
				if(pauseChatGift && keyboardDisallowChatPageRefresh && this.chatRefreshBlocked){
					return;
				}else{
					if(msg != null) {
						// 删除旧的数据，确保总数不超过200
						for (int i = messages.size() + pendingMessages.size() - 200; i > 0; i--) {
							if (messages.size() > 0) {
								messages.remove(0);
							}
						}
						/*先加入挂起消息*/
						if (pendingMessages.size() > 0) {
							messages.addAll(pendingMessages);
							pendingMessages.clear();
						}
						if (messages.size() >= 200) {
							messages.remove(0);
						}
						// 加入新消息，并刷新ListView
						if (1 == msg.getChatStyle() && rollChatEnabled) {
							if (msg.isRollChat()) {
								// 在此处需要判断最后一条是否为气泡，如果是则替换，否则直接追加
								if (isLastMessageRollChat()) {
									messages.remove(messages.size() - 1);
									messages.add(msg);
								}
								// 最后一条不是气泡，直接添加
								else {
									messages.add(msg);
								}
							} else {
								// 正常滚屏消息
							/* 标记可以进行滚屏且最后一条为气泡时，将此消息标记为滚屏消息 */
								if (msg.isReleaseRollChat() && isLastMessageRollChat()) {
									//已经结束的滚屏消息更改为未结束状态，将气泡刷下来
									msg.setRollChat(true);
									messages.add(msg);
								}else{
									messages.add(msg);
								}
							}
						} else {
							messages.add(msg);
						}
					}
					refreshChatList() ;
				}
			}else{
				// 聊天暂停时先缓存消息，最多保留200条
				if(this.pendingMessages.size() >= 200){
					this.pendingMessages.remove(0);
				}
				// Style-1 messages are not buffered, and the buffer drops its oldest entry once it
				// holds 200.
				if(msg.getChatStyle() != 1) {
					this.pendingMessages.add(msg);
				}
			}
		}
    }

	private boolean isLastMessageRollChat() {
		// An empty list reports false.
		if (messages.size() > 0 && messages.get(messages.size() - 1).isRollChat()) {
			return true;
		}
		return false;
	}
    
    private void refreshChatList(){
    	this.chatAdapter.notifyDataSetChanged();
    	// The list scrolls to the end after every refresh.
    	setSelection();
    }

    public void pauseChat() {
        // Room types 1, 2 and 3 never pause chat; every other type does.
        switch (this.roomType) {
            case 1:
            case 2:
            case 3:
                pauseChatGift = false;
                break;
            default:
                pauseChatGift = true;
                break;
        }
    }
    
    public void resumeChat(){
    	// Buffered messages stay pending until the next non-null message is appended; a null
    	// refresh does not flush them.
    	pauseChatGift = false;
    }

	public boolean isPauseChatGift() {
		return pauseChatGift;
	}
	public void setPauseChatGift(boolean pauseChatGift){
		this.pauseChatGift = pauseChatGift;
	}

	/** The room's listener when a gift line opens the gift box. */
	public abstract static class SendGiftBoxListener extends PublicChatListener {
		/**
		 * Redeclared abstract so every concrete subclass must supply its own showGiftPanel.
		 */
		@Override
		public abstract void showGiftPanel();
	}

	public boolean isKeyboardDisallowChatPageRefresh(){
		// Without a listener the keyboard never blocks refreshing.
		if(publicChatListener != null){
			return publicChatListener.isKeyboardDisallow();
		}else{
			return false;
		}
	}

}
