/*
 * Dialog listener for the mic-close confirmation; confirming passes the seat's bean to the seat
 * listener's onCloseClick.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

/**
 * The user confirmed closing the mic: the seat's close click goes on.
 */
final class CloseConfirmDialogListener implements DialogUtils.DialogListener {

    private final RadioSiteListAadpter adapter;
    private final RadioSiteListAadpter.MICPositionListener listener;
    /**
     * Captured when the dialog opened, so the seat that is closed is the one that was tapped, even
     * if the list changed since.
     */
    private final RadioMICListBean.RadioMICContentBean bean;

    CloseConfirmDialogListener(RadioSiteListAadpter adapter, RadioSiteListAadpter.MICPositionListener listener,
                               RadioMICListBean.RadioMICContentBean bean) {
        this.adapter = adapter;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void positive(int id) {
        // Null listener: the confirmation has no effect.
        if (listener != null) {
            listener.onCloseClick(bean);
        }
    }

    /**
     * Cancel leaves the seat as it is.
     */
    @Override
    public void negative(int id) {
    }
}
