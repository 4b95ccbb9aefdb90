/*
 * Star listener for a FollowUserAdapter row. It records the row as pending and either asks before
 * cancelling a special follow or sends "add" at once. The server's answer is handled by the
 * engine's callback.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The star of a row: sets the special follow, or asks before dropping it.
 */
class FollowClickListener implements View.OnClickListener {

    private final FollowUserAdapter adapter;
    private final int position;
    private final FollowUserBean bean;

    FollowClickListener(FollowUserAdapter adapter, int position, FollowUserBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Stored first, whichever branch runs, so the result handler knows which row to flip.
        adapter.pendingPosition = position;
        // Already special: a dialog asks first and only its confirm sends "del"; otherwise "add"
        // goes out straight away.
        if ("1".equals(bean.getIsSpecial())) {
            FollowUserAdapter.showCancelSpecialFollowDialog(adapter, bean.getUsername(), bean.getUid());
        } else {
            FollowUserAdapter.showProgressDialog(adapter);
            adapter.focusEngine.focusFollow(SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()),
                    UserInfoUtils.getLoginUID(), "add", bean.getUid());
        }
    }
}
