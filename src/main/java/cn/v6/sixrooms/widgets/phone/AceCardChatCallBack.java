/*
 * Overrides only the user card update of ChatSocketCallBackImpl and inherits everything else. The
 * result message goes to the page on the UI thread.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * Shows the user's new card count when the socket reports it.
 */
class AceCardChatCallBack extends ChatSocketCallBackImpl {

    private final UserAceCardPage page;

    AceCardChatCallBack(UserAceCardPage page) {
        this.page = page;
    }

    @Override
    public void updateUserCard(final String resultMsg) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
            @Override
            public void run() {
                // The message is handed over unparsed; the page decides how to show it.
                page.showCardNum(resultMsg);
            }
        });
    }
}
