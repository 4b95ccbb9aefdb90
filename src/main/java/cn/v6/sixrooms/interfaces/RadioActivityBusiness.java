/*
 * Extends the room activity contract for radio rooms with a radio chat socket and a blind-date
 * type flag.
 */
package cn.v6.sixrooms.interfaces;

import cn.v6.sixrooms.socket.chat.RadioMsgSocket;

/**
 * 
 * 电台接口。
 * 
 */
public interface RadioActivityBusiness extends RoomActivityBusinessable {
    /**
     * 返回一个聊天的socket。
     */
    public RadioMsgSocket getChatSocket();
    
    public boolean isBlindDateType();
}
