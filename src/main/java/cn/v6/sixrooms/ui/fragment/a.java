package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.UserInfoDialog;

/**
 * The room's user card: its photo opens large.
 */
final class a implements UserInfoDialog.OnClickUserInfoListener {

    private final BaseRoomFragment fragment;

    a(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickUserInfoPhoto(UserInfoDialog userInfoDialog) {
        userInfoDialog.enlargePhoto();
    }

    @Override
    public void onHideActivity() {
    }
}
