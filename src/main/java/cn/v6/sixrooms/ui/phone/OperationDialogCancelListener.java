/*
 * Dialog click handler that dismisses the dialog whichever button fired it.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

/**
 * Cancel on an operation dialog only closes it.
 */
class OperationDialogCancelListener implements DialogInterface.OnClickListener {

    OperationDialogCancelListener(BaseActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
