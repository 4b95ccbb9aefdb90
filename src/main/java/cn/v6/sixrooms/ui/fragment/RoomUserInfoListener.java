/*
 * Implements both user card listeners in one object, so a single instance can serve the dialog;
 * photo clicks stay inside the dialog, while chat and PK go to the fragment and its PK manager.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.widgets.phone.UserInfoDialog;

/**
 * The room's user card: its photo opens large; private chat and PK with the user.
 */
final class RoomUserInfoListener implements UserInfoDialog.OnClickUserInfoListener, UserInfoDialog.OnUserActionListener {

    private final BaseRoomFragment fragment;

    RoomUserInfoListener(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickUserInfoPhoto(UserInfoDialog userInfoDialog) {
        userInfoDialog.enlargePhoto();
    }

    @Override
    public void onHideActivity() {
    }

    @Override
    public void onClickPrivateChat(UserInfoBean user) {
        fragment.showPrivateChatView(user);
    }

    @Override
    public void onClickPk(String uid) {
        // mPkModeManager is read at click time, and the uid goes to it unchanged.
        fragment.mPkModeManager.showPKModeDialog(uid);
    }
}
