/*
 * Bridges voice engine callbacks to the mic site view: volume changes update the login user's
 * entry in micList, while errors and channel key requests go out through the view's chat socket
 * when one exists.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.interfaces.RadioHandlerCallBack;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The voice engine's news for the mic sites: the user's own voice lights the own seat and is
 * reported by the next volume tick, an engine error goes to the chat server (voice_error), and a
 * channel key is asked for on the chat socket (voice_getchannelkey).
 */
final class SiteHandlerCallBack implements RadioHandlerCallBack {

    private final RadioSiteView view;

    SiteHandlerCallBack(RadioSiteView view) {
        this.view = view;
    }

    @Override
    public void onVolumeChange(int volume) {
        // Any volume above zero counts as speaking, so volume 12 gives "1" and volume 0 gives "0";
        // soundFlag is set on speech but never cleared here.
        String speaking = volume > 0 ? "1" : "0";
        if (volume > 0) {
            view.soundFlag = "1";
        }
        for (RadioMICListBean.RadioMICContentBean bean : view.micList) {
            // Only the login user's entry changes, and only when its stored value differs, so
            // repeated ticks at the same state cause no adapter refresh.
            if (UserInfoUtils.getLoginUID().equals(bean.getUid()) && !speaking.equals(bean.getLocatVolume())) {
                bean.setLocatVolume(speaking);
                RadioSiteView.notifyAdapterChanged(view);
            }
        }
    }

    @Override
    public void onRadioAgoraError(int error) {
        RadioMsgSocket socket = view.getSocket();
        if (socket != null) {
            socket.sendVoiceError(String.valueOf(error), "agora error " + error);
        }
    }

    @Override
    public boolean getChannelKey() {
        RadioMsgSocket socket = view.getSocket();
        // false tells the caller that no request went out because there is no socket.
        if (socket == null) {
            return false;
        }
        socket.sendVoiceGetChannelKey();
        return true;
    }
}
