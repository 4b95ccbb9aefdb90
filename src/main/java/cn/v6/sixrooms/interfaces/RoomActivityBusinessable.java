package cn.v6.sixrooms.interfaces;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;

import java.util.List;

/**
 * 
 * Room Activity要继承的接口。
 * 
 */
public interface RoomActivityBusinessable {
    /**
     * 这里一般有聊天
     */
    public ChatMsgSocket getChatSocket();

    /**
     * 得到用户id
     */
    public String getUid();

    /**
     * 返回房间信息
     */
    public WrapRoomInfo getWrapRoomInfo();

    /**
     * 得到弹窗flv流地址信息通信密钥
     */
    public AuthKeyBean getAuthKeyBean();

    /**
     * 显示进入房间的dialog
     */
    public void showEnterRoomDialog(String tip, String remId);

    /**
     * 用来通知每个fragment已经 被创建 并添加到activity中了
     * 
     */
    public void onFragmentCreated();

    /**
     * 获取mic列表
     * 
     */
    public List<CallUserListBean> getCallUserListForAll();

}
