/*
 * Created for one seat click with that seat's bean and position and handed to the permission
 * manager. When the microphone is granted, it forwards that same bean and position to the seat
 * listener's open click.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.v6library.permission.PermissionManager;

/**
 * Going on a mic needs the microphone: once it is granted the seat's open click goes on.
 */
final class RecordPermissionCallback implements PermissionManager.PermissionListener {

    private final RadioSiteListAadpter adapter;
    private final RadioSiteListAadpter.MICPositionListener listener;
    private final RadioMICListBean.RadioMICContentBean bean;
    private final int position;

    RecordPermissionCallback(RadioSiteListAadpter adapter, RadioSiteListAadpter.MICPositionListener listener,
                             RadioMICListBean.RadioMICContentBean bean, int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onGranted() {
        // With no seat listener set, a grant has no effect.
        if (listener != null) {
            listener.onOpenClick(bean, position);
        }
    }

    @Override
    public void onDenied() {
    }
}
