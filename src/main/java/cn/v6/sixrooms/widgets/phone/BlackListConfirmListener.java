/*
 * Handles the confirm answer of the blacklist prompt. The operation listener's cancel gets the
 * dialog's style, room id and user id, then the dialog is dismissed; a negative answer does
 * nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.v6library.utils.DialogUtils;

/**
 * Confirmed blacklisting the inviter: the invitation is refused and the dialog closes; otherwise
 * it stays open.
 */
class BlackListConfirmListener implements DialogUtils.DialogListener {

    private final MessageOperationDialog dialog;

    BlackListConfirmListener(MessageOperationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void positive(int id) {
        dialog.operationListener.onClickCancel(dialog.style, dialog.roomId, dialog.userId);
        dialog.dismiss();
    }

    @Override
    public void negative(int id) {
    }
}
