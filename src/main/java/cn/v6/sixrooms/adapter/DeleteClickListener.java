/*
 * Delete-button listener for a FollowUserAdapter row. It closes the swipe menu, records the row's
 * bean as the adapter's pendingBean, and sends the unfollow through the adapter's followPresenter.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The swiped-in "delete" of a row: unfollows the anchor; the adapter drops the row once the server
 * confirms (updateFollow), and the other list is told.
 */
class DeleteClickListener implements View.OnClickListener {

    private final FollowUserAdapter adapter;
    private final FollowUserAdapter.FollowViewHolder holder;

    DeleteClickListener(FollowUserAdapter adapter, FollowUserAdapter.FollowViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Closes the swipe menu first, so the row is back in its normal state when it is removed
        // later.
        holder.swipeLayout.quickClose();
        // Uses holder.position as it was set at bind time.
        FollowUserBean bean = adapter.users.get(holder.position);
        // Remembered so the adapter knows which row to drop when the server answers.
        adapter.pendingBean = bean;
        adapter.followPresenter.followOrCancel(bean.getUid(), UserInfoUtils.getLoginUID(),
                SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()), true, null);
        // The other list is told at once, before the server has confirmed.
        if (adapter.dateNotifyListener != null) {
            adapter.dateNotifyListener.dateNOtify();
        }
    }
}
