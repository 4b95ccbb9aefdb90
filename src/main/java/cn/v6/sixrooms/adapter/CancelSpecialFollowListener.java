/*
 * Dialog listener that FollowUserAdapter uses before dropping a special follow. Confirming shows
 * the adapter's progress dialog and sends a "del" request for uid through the adapter's
 * focusEngine. The result of that request comes back through the engine's callback.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * Drops the special follow of uid once the user confirms.
 */
class CancelSpecialFollowListener implements DialogUtils.DialogListener {

    private final FollowUserAdapter adapter;
    private final String uid;

    CancelSpecialFollowListener(FollowUserAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void positive(int id) {
        FollowUserAdapter.showProgressDialog(adapter);
        // The ticket is read through the module's context, so V6Coop.init must have run before
        // this.
        adapter.focusEngine.focusFollow(SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()),
                UserInfoUtils.getLoginUID(), "del", uid);
    }

    /**
     * Cancel does nothing; pendingPosition stays as FollowClickListener set it.
     */
    @Override
    public void negative(int id) {
    }
}
