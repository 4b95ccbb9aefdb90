/*
 * Handles the actions of a seat's more menu in RadioSiteListAadpter. Closing goes through the
 * adapter's confirmation dialog. Sound and light send the opposite of the bean's current state to
 * the seat listener.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.widgets.phone.MicMorePopupWindow;

/**
 * The seat's more menu: close the mic (after a confirmation), mute or unmute it, the own light.
 */
final class MicMoreActionListener implements MicMorePopupWindow.OnMicMoreClickListener {

    private final RadioSiteListAadpter adapter;
    private final RadioSiteListAadpter.MICPositionListener listener;

    MicMoreActionListener(RadioSiteListAadpter adapter, RadioSiteListAadpter.MICPositionListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onMyselfClose(RadioMICListBean.RadioMICContentBean bean) {
        // Same confirmation path as the close button.
        RadioSiteListAadpter.showCloseConfirmDialog(adapter, listener, bean);
    }

    @Override
    public void onSoundControl(RadioMICListBean.RadioMICContentBean bean) {
        if (listener != null) {
            // Sound "1" sends false; any other value, null included, sends true.
            listener.onSetSound(bean.getUid(), !"1".equals(bean.getSound()));
        }
    }

    @Override
    public void onMyselfLighting(RadioMICListBean.RadioMICContentBean bean) {
        if (listener != null) {
            // Light "1" sends false; any other value sends true; there is no uid, since the light
            // is the user's own.
            listener.onSetLighting(!"1".equals(bean.getLight()));
        }
    }
}
