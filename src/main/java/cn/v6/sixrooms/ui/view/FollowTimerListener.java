/*
 * Lets the follow prompt reuse the title bar's click handler on its follow view, so both paths
 * follow the same way; nothing happens once the anchor is followed.
 */
package cn.v6.sixrooms.ui.view;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.FollowDialog;

/**
 * The follow prompt's button follows the anchor as the title bar's follow button does.
 */
final class FollowTimerListener implements FollowDialog.OnClickFollowListener {

    private final RoomTitleView titleView;

    FollowTimerListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClickFollow(View v) {
        if (!titleView.isFollowed) {
            titleView.onClick(titleView.attentionView);
        }
    }
}
