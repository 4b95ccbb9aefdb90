/*
 * A dialog listener holding one room's rid and uid: the positive button opens that room from
 * outside a room, and the negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * "Enter" on a live notice: the anchor's room opens.
 */
class AlertConfirmListener implements DialogUtils.DialogListener {

    private final ConfirmActivity activity;
    private final String rid;
    private final String uid;

    AlertConfirmListener(ConfirmActivity activity, String rid, String uid) {
        this.activity = activity;
        this.rid = rid;
        this.uid = uid;
    }

    @Override
    public void positive(int id) {
        // SimpleRoomBean takes uid first, then rid, the reverse of this constructor's order.
        IntentUtils.gotoRoomForOutsideRoom(activity, new SimpleRoomBean(uid, rid));
    }

    @Override
    public void negative(int id) {
    }
}
