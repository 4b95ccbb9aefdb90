/*
 * Closes the title bar's fans dialog when an item is clicked; the showing check keeps dismiss from
 * running on a dialog that is absent or already closed.
 */
package cn.v6.sixrooms.ui.view;

import cn.v6.sixrooms.widgets.phone.FansDialog;

/**
 * A fan was chosen in the fans rank: the rank closes for the user's card.
 */
final class FansItemClickListener implements FansDialog.OnItemClickListener {

    private final RoomTitleView titleView;

    FansItemClickListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onItemClick() {
        if (titleView.fansDialog != null && titleView.fansDialog.isShowing()) {
            titleView.fansDialog.dismiss();
        }
    }
}
