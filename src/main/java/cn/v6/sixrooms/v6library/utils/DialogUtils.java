package cn.v6.sixrooms.v6library.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Builds the module's plain message and confirm dialogs.
 */
public class DialogUtils {

    /** Told which dialog (by id) was confirmed or cancelled. */
    public interface DialogListener {
        void positive(int id);

        void negative(int id);
    }

    private final Context mContext;

    public DialogUtils(Context context) {
        mContext = context;
    }

    public Dialog createDiaglog(String content) {
        return new AlertDialog.Builder(mContext)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public Dialog createConfirmDialogs(final int id, String title, String content, String confirm,
                                       final DialogListener listener) {
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirm, (dialog, which) -> listener.positive(id))
                .setOnCancelListener(dialog -> listener.negative(id))
                .create();
    }

    public Dialog createConfirmDialog(final int id, String title, String content, String cancel, String confirm,
                                      final DialogListener listener) {
        return new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancel, (dialog, which) -> listener.negative(id))
                .setPositiveButton(confirm, (dialog, which) -> listener.positive(id))
                .create();
    }
}
