/*
 * Passes the random-room reply straight to the presenter's roomSlider, which is read on each call.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.interfaces.CallBack;

/**
 * Shows the random room that the server picked; errors leave the current room as it is.
 */
class RandRoomListener implements CallBack<SimpleRoomBean> {

    private final RoomSlidePresenter presenter;

    RandRoomListener(RoomSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSucceed(SimpleRoomBean simpleRoomBean) {
        // The bean goes to updateRoomData as received, with no null check.
        presenter.roomSlider.updateRoomData(simpleRoomBean);
    }

    @Override
    public void error(int errorCode) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
    }
}
