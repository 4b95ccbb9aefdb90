package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.bean.UserInfoBean;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.PrivateChatMessageBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PrivateChatPresenter {
	// 权限模式
	public static final String PERMISSION_ALL     = "0";
	public static final String PERMISSION_NONE    = "1";
	public static final String PERMISSION_ROOM_MANAGER = "2";

	// 显示模式
	public static final int MODE_STANDARD = 1;
	public static final int MODE_TILE     = 2;

	private int    displayMode    = MODE_STANDARD;
	private String permissionMode = PERMISSION_ALL;

	private List<PrivateChatMessageBean> standardMsgList = new ArrayList<>();
	private List<RoommsgBean>            tileMsgList     = new ArrayList<>();

	private HashMap<String, PrivateChatMessageBean> conversations = new HashMap<>();

	/** Users whose messages are no longer shown. */
	private final java.util.Set<String> blacklist = new java.util.HashSet<>();

	public void onMessageReceived(RoommsgBean roommsgBean, boolean open) {
		String uid;
		String rid;
		String avatar;
		String nickName;

		// A message the logged-in user sent is filed under its recipient, so both directions share
		// one conversation per peer.
		if (roommsgBean.getFid().equals(UserInfoUtils.getLoginUID())) {
			uid = roommsgBean.getToid();
			rid = roommsgBean.getTorid();
			avatar = roommsgBean.gettPic();
			nickName = roommsgBean.getTo();
		} else {
			uid = roommsgBean.getFid();
			rid = roommsgBean.getFrid();
			avatar = roommsgBean.getfPic();
			nickName = roommsgBean.getFrom();
		}

		// Messages with no peer uid are dropped.
		if (TextUtils.isEmpty(uid) || blacklist.contains(uid)) {
			return;
		}

		PrivateChatMessageBean conversation = conversations.get(uid);

		if (conversation == null) {
			conversation = new PrivateChatMessageBean();
		}

		conversation.setUid(uid);
		conversation.setRid(rid);
		conversation.setAvatar(avatar);
		conversation.setNickname(nickName);
		if (!TextUtils.isEmpty(roommsgBean.getCr())) {
			// Wealth is parsed only when present, and must then be numeric.
			conversation.setWealth(Integer.parseInt(roommsgBean.getCr()));
		}
		// tm must be a numeric string or this throws.
		conversation.setLastReceiveTm(Long.parseLong(roommsgBean.getTm()));

		// Our own outgoing messages are always read; incoming ones count as read only while the
		// chat is open.
		if (!uid.equals(roommsgBean.getFid()) || open) {
			roommsgBean.setRead(true);
		}

		conversation.addMessage(roommsgBean);

		conversations.put(uid, conversation);

		// Rebuilt from the map each time, so the list holds one entry per peer in HashMap order,
		// not by recency.
		standardMsgList.clear();
		standardMsgList.addAll(conversations.values());

		addTileMessage(roommsgBean);

	}

	public void readAllMessages() {
		for (PrivateChatMessageBean chatMessageBean : standardMsgList) {
			chatMessageBean.readAllMessages();
		}
	}

	public boolean init(RoominfoBean roominfoBean) {
		// Returns false for the user's own room or a peer that already has a conversation, adding
		// nothing.
		if (roominfoBean.getId().equals(UserInfoUtils.getLoginUID())) {
			return false;
		}
		if (conversations.get(roominfoBean.getId()) != null) {
			return false;
		}
		PrivateChatMessageBean conversation = new PrivateChatMessageBean();
		conversation.setUid(roominfoBean.getId());
		conversation.setRid(roominfoBean.getRid());
		conversation.setNickname(roominfoBean.getAlias());
		conversation.setAvatar(roominfoBean.getUoption().getPicuser());
		// In seconds.
		conversation.setLastReceiveTm(System.currentTimeMillis() / 1000);

		RoommsgBean msg = new RoommsgBean();
		msg.setFid(roominfoBean.getId());
		msg.setFrid(roominfoBean.getRid());
		msg.setfPic(roominfoBean.getUoption().getPicuser());
		msg.setFrom(roominfoBean.getAlias());
		msg.setToid(UserInfoUtils.getLoginUID());
		msg.setContent("Hi,这里可以跟我私聊哦");

		conversation.addMessage(msg);

		conversations.put(roominfoBean.getId(), conversation);

		standardMsgList.clear();
		standardMsgList.addAll(conversations.values());

		addTileMessage(msg);
		return true;
	}

	public void removeConversationRecord(int position) {
		// position indexes standardMsgList; out of range throws.
		String uid = standardMsgList.get(position).getUid();

		conversations.remove(uid);

		standardMsgList.clear();
		standardMsgList.addAll(conversations.values());

		// The tile list is rebuilt from the remaining conversations, sorted oldest first by tm,
		// and trimmed from the front to 1000 entries.
		tileMsgList.clear();
		for (PrivateChatMessageBean standardMsg : standardMsgList) {
			tileMsgList.addAll(standardMsg.getMsgList());
		}
		Collections.sort(tileMsgList, new Comparator<RoommsgBean>() {
			@Override
			public int compare(RoommsgBean lhs, RoommsgBean rhs) {
				return (int) (Long.parseLong(lhs.getTm()) - Long.parseLong(rhs.getTm()));
			}
		});
		while (tileMsgList.size() > 1000) {
			tileMsgList.remove(0);
		}
	}

	// 获取聊天对象的uid
	public String getConversationUid(RoommsgBean roommsgBean) {
		return UserInfoUtils.getLoginUID().equals(roommsgBean.getFid()) ? roommsgBean.getToid() : roommsgBean.getFid();
	}

	public List<PrivateChatMessageBean> getStandardMsgList() {
		return standardMsgList;
	}

	public List<RoommsgBean> getTileMsgList() {
		return tileMsgList;
	}

	public PrivateChatMessageBean getPrivateChatMessage(String uid) {
		return conversations.get(uid);
	}

	/**
	 * Sums unread counts across all conversations.
	 */
	public int getAllUnreadCount() {
		int unreadCount = 0;
		for (PrivateChatMessageBean standardMsg : standardMsgList) {
			unreadCount += standardMsg.getUnreadCount();
		}
		return unreadCount;
	}

	public int getDisplayMode() {
		return displayMode;

	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public String getPermissionMode() {
		return permissionMode;
	}

	public void setPermissionMode(String permissionMode) {
		this.permissionMode = permissionMode;
	}

	/**
	 * 是否可以私聊
	 */
	public boolean isCanPrivateChat() {
		// Reads the stored preference, not permissionMode; a missing key counts as "0". Values "0"
		// and "2" allow chat.
		return SharedPreferencesUtils.get("private_chat_permission", "0").equals("0")
				||
				SharedPreferencesUtils.get("private_chat_permission", "0").equals("2");
	}

	/** Hides the user's conversation and later messages. */
	public void addBlacklist(UserInfoBean user) {
		blacklist.add(user.getUid());
		conversations.remove(user.getUid());
		updateAllPrivateChatListUI();
	}

	/** The server took the user into the blacklist. */
	public void onAddBlackListSuccess(UserInfoBean user) {
		addBlacklist(user);
	}

	/** Builds the conversation and tile lists again from the conversations. */
	public void updateAllPrivateChatListUI() {
		standardMsgList.clear();
		standardMsgList.addAll(conversations.values());
		tileMsgList.clear();
		for (PrivateChatMessageBean standardMsg : standardMsgList) {
			tileMsgList.addAll(standardMsg.getMsgList());
		}
	}

	/** Clears the tile mode's messages. */
	public void clearPrivateMessageTimbMessagesList() {
		tileMsgList.clear();
	}

	/** Whether the standard mode has unread messages to mark. */
	public boolean isShowedMessageIndicator() {
		return getAllUnreadCount() > 0;
	}

	/** 1 when the user manages the room, else 0. */
	public int getRoomPowerStatus() {
		return PERMISSION_ROOM_MANAGER.equals(SharedPreferencesUtils.get("private_chat_permission", "0")) ? 1 : 0;
	}

	/** Whether anyone may write privately to the user. */
	public void setCanPrivateChat(boolean canPrivateChat) {
		SharedPreferencesUtils.put("private_chat_permission", canPrivateChat ? PERMISSION_ALL : PERMISSION_NONE);
	}

	/**
	 * 添加磁贴模式消息
	 *
	 * @param msg
	 */
	private void addTileMessage(RoommsgBean msg) {
		// 添加到全部消息列表
		tileMsgList.add(msg);
		// One removal per add keeps the list at 1000 messages at most, dropping the oldest.
		if (tileMsgList.size() > 1000) {
			tileMsgList.remove(0);
		}
	}


}
