/*
 * Handles a gift-counter close message: parsing is left to the base class, and its callback step
 * runs before closeGiftCounter is called on the listener.
 */
package cn.v6.sixrooms.socket.chatreceiver.giftcounter;

import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

public class GiftCounterCloseManager extends CommonMessageBeanManager<String, ChatMsgSocketCallBack> {

    @Override
    public void processCallBack(String s, ChatMsgSocketCallBack callBack) {
        super.processCallBack(s, callBack);
        callBack.closeGiftCounter();
    }

}
