/*
 * Maps taps on the mic seat list to commands on the RadioSiteView's RadioMsgSocket, to the room's
 * user info dialog, or to the view's voice request listener. Each socket action is skipped when
 * the view has no socket.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.adapter.RadioSiteListAadpter;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;

/**
 * What a tap on a mic seat does: leave a mic (voice_close), mute or unmute it (voice_change_sound),
 * the own light (voice_setlight), a user's card, or a request for an empty seat.
 */
final class MicPositionListener implements RadioSiteListAadpter.MICPositionListener {

    private final RadioSiteView view;

    MicPositionListener(RadioSiteView view) {
        this.view = view;
    }

    @Override
    public void onCloseClick(RadioMICListBean.RadioMICContentBean bean) {
        RadioMsgSocket socket = view.getSocket();
        if (socket != null) {
            socket.sendVoiceClose(bean.getUid(), bean.getSeat());
        }
    }

    @Override
    public void onSetSound(String uid, boolean isOpened) {
        RadioMsgSocket socket = view.getSocket();
        if (socket == null) {
            return;
        }
        // The seat is looked up by uid in the view's current mic list; only the first match is
        // sent, and an unknown uid sends nothing.
        for (RadioMICListBean.RadioMICContentBean bean : view.micList) {
            if (uid.equals(bean.getUid())) {
                // Sends "1" when the sound is opened and "0" when it is closed.
                socket.sendVoiceChangeSound(bean.getSeat(), isOpened ? "1" : "0");
                return;
            }
        }
    }

    @Override
    public void onSetLighting(boolean isOpen) {
        RadioMsgSocket socket = view.getSocket();
        if (socket != null) {
            socket.sendLightingCommand(isOpen ? "1" : "0");
        }
    }

    @Override
    public void onViewProfilesClick(RadioMICListBean.RadioMICContentBean bean) {
        // Needs both the room business and its user info dialog; without either, the tap does
        // nothing.
        if (view.roomBusiness != null && view.roomBusiness.getUserInfoDialog() != null) {
            view.roomBusiness.getUserInfoDialog().show(bean.getUid(), false);
        }
    }

    @Override
    public void onOpenClick(RadioMICListBean.RadioMICContentBean bean, int itemId) {
        // The bean and item id are not passed on, so every empty-seat tap raises the same request.
        if (view.voiceRequestListener != null) {
            view.voiceRequestListener.onVoiceRequest();
        }
    }
}
