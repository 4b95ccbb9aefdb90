/*
 * Calls a private-chat component makes on its host room screen: reading the root view height,
 * opening a user dialog, reporting new messages and reaching the room's business object.
 */
package cn.v6.sixrooms.presenter.runnable;

import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

public interface PrivateChatrable {

    /**
     * 获取rootView高度
     */
    int getRootViewHeight();

    /**
     * 显示用户信息
     */
    void showUserInfoDialog(String uid);

	/**
	 * 收到私信消息
	 */
	void onNewMsgReceived();
	/**
	 * 获取房间activity内部的业务实现类
	 * @return RoomActivityBusinessable
	 */
	RoomActivityBusinessable getRoomActivityBusinessable();
    
}
