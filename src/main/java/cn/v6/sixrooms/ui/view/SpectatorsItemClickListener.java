/*
 * Closes the spectators dialog and opens the chosen user's card.
 */
package cn.v6.sixrooms.ui.view;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.SpectatorsDialog;

/**
 * A spectator was chosen: the list closes and the user's card opens.
 */
final class SpectatorsItemClickListener implements SpectatorsDialog.OnItemClickListener {

    private final RoomTitleView titleView;

    SpectatorsItemClickListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onItemClick(UserInfoBean userInfoBean) {
        // The list is closed first so the card is not shown over it; the card opens even when the
        // list was not showing.
        if (titleView.spectatorsDialog != null && titleView.spectatorsDialog.isShowing()) {
            titleView.spectatorsDialog.dismiss();
        }
        titleView.showUserInfoDialog(userInfoBean);
    }
}
