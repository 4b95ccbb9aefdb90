/*
 * Reacts to its message only by calling onPigPkYellowDuckEnd: parsing is left to the base class,
 * the parsed String is ignored and the base callback step is not invoked.
 */
package cn.v6.sixrooms.socket.chatreceiver.pigpkduck;

import cn.v6.sixrooms.socket.chat.PigPkYellowDuckSocketCallBack;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

public class PigPkDuckEndManager extends CommonMessageBeanManager<String, PigPkYellowDuckSocketCallBack> {

    @Override
    public void processCallBack(String s, PigPkYellowDuckSocketCallBack callBack) {
        callBack.onPigPkYellowDuckEnd();
    }
}
