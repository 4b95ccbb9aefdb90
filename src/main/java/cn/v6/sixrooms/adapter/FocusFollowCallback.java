/*
 * Engine callback for FollowUserAdapter's special-follow requests. Every outcome first dismisses
 * the progress dialog. On success it flips isSpecial on the row at pendingPosition, refreshes the
 * list and tells the other list; errors only show a toast.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.engine.FocusFollowEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * Turns the pending row's special follow over once the server has, and tells the other list.
 */
class FocusFollowCallback implements FocusFollowEngine.CallBack {

    private final FollowUserAdapter adapter;

    FocusFollowCallback(FollowUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void result() {
        // Closes the progress dialog that FollowClickListener or CancelSpecialFollowListener
        // opened.
        FollowUserAdapter.dismissProgressDialog(adapter);
        // pendingPosition was set by FollowClickListener when the star was tapped.
        FollowUserBean bean = adapter.users.get(adapter.pendingPosition);
        // Toggle: "1" becomes "0", and any other value, null included, becomes "1".
        bean.setIsSpecial("1".equals(bean.getIsSpecial()) ? "0" : "1");
        adapter.notifyDataSetChanged();
        if (adapter.dateNotifyListener != null) {
            adapter.dateNotifyListener.dateNOtify();
        }
    }

    @Override
    public void error(int errorCode) {
        FollowUserAdapter.dismissProgressDialog(adapter);
        // Errors leave the row unchanged.
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        FollowUserAdapter.dismissProgressDialog(adapter);
        ToastUtils.showToast(msg);
    }
}
