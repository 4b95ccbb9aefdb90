/*
 * Handles a tap on a recommended anchor, which must be a LiveBean. The view's itemClickListener
 * takes it when one is set. Otherwise, if the view's context is an Activity, that anchor's room
 * opens from its uid and rid.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.RecommendAnchorUserInfo;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * A recommended anchor was tapped: the room's listener takes it when one is set (it switches the
 * room in place); otherwise that anchor's room opens.
 */
class RecommendAnchorItemClickListener implements AdapterView.OnItemClickListener {

    private final RecommendAnchorView view;

    RecommendAnchorItemClickListener(RecommendAnchorView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Other item types, null included, are ignored.
        if (!(item instanceof RecommendAnchorUserInfo.LiveBean)) {
            return;
        }
        RecommendAnchorUserInfo.LiveBean liveBean = (RecommendAnchorUserInfo.LiveBean) item;
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClickAnchor(liveBean);
        } else if (view.context instanceof Activity) {
            IntentUtils.gotoRoomForOutsideRoom((Activity) view.context,
                    new SimpleRoomBean(liveBean.getUid(), liveBean.getRid()));
        }
    }
}
