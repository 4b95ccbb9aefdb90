/*
 * Creates, but doesn't show, AlertDialogs for messages and confirmations. Button taps are reported
 * either to DialogListener with the caller's id or to OnDialogClickListener with the tapped view.
 * Overloads differ in which buttons exist and whether back or outside taps reach the listener.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.content.DialogInterface;

/**
 * Builds the module's plain message and confirm dialogs.
 */
public class DialogUtils {

    /** Told which dialog (by id) was confirmed or cancelled. */
    public interface DialogListener {
        void positive(int id);

        void negative(int id);
    }

    /** Which button of a confirm dialog was tapped. */
    public interface OnDialogClickListener {
        void onClickCancel(View v);

        void onClickConfirm(View v);
    }

    private final Context mContext;

    public DialogUtils(Context context) {
        mContext = context;
    }

    public Dialog createDiaglog(String content) {
        // A null click listener still closes the dialog on tap, since AlertDialog dismisses itself
        // after a button.
        return new AlertDialog.Builder(mContext)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** A titled message whose one button tells the listener, if any. */
    public Dialog createDiaglog(String content, String title, final DialogListener listener) {
        // Always reports positive(0); with no listener the button only closes the dialog.
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, listener == null ? null : (dialog, which) -> listener.positive(0))
                .create();
    }

    /** A confirm dialog with OK and Cancel telling the listener. */
    public Dialog createConfirmDialog(final int id, String content, final DialogListener listener) {
        // The listener must be non-null; back or outside taps close the dialog without calling it.
        return new AlertDialog.Builder(mContext)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.positive(id))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.negative(id))
                .create();
    }

    /** A confirm dialog with OK and Cancel telling the listener which was tapped. */
    public Dialog createConfirmDialog(int id, String content, final OnDialogClickListener listener) {
        return createConfirmDialog(id, content, listener, mContext.getString(android.R.string.ok),
                mContext.getString(android.R.string.cancel));
    }

    /** A confirm dialog with its own button texts. */
    public Dialog createConfirmDialog(int id, String content, final OnDialogClickListener listener,
                                      String confirm, String cancel) {
        // Button listeners are null here because the real handlers are attached once shown.
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage(content)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .create();
        // Buttons exist only after the dialog is shown, so they are wired in onShow; a caller
        // replacing this on-show listener would leave the buttons with plain auto-dismiss.
        dialog.setOnShowListener(shown -> {
            // A View click listener bypasses AlertDialog's auto-dismiss, so each handler dismisses
            // first and then tells the listener.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClickConfirm(v);
            });
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClickCancel(v);
            });
        });
        return dialog;
    }

    public Dialog createConfirmDialogs(final int id, String title, String content, String confirm,
                                       final DialogListener listener) {
        // The cancel listener reports negative on back or outside taps; tapping the single button
        // dismisses without cancelling, so only positive fires.
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirm, (dialog, which) -> listener.positive(id))
                .setOnCancelListener(dialog -> listener.negative(id))
                .create();
    }

    public Dialog createConfirmDialog(final int id, String title, String content, String cancel, String confirm,
                                      final DialogListener listener) {
        // Parameter order differs from the other overloads: the cancel text comes before the
        // confirm text.
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancel, (dialog, which) -> listener.negative(id))
                .setPositiveButton(confirm, (dialog, which) -> listener.positive(id))
                .create();
    }
}
