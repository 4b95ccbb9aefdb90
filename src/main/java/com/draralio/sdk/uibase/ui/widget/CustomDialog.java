/*
 * Builder-style holder for a two-button confirm dialog. The setters store values and return this
 * for chaining. show builds and shows a new AlertDialog from the current values, and each button
 * press is forwarded to the listener, if there is one.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: title, message, an ok and a cancel button reported to the listener.
 */
public class CustomDialog {
    private final Context mContext;
    private String mTitle;
    private String mMessage;
    private String mOk;
    private String mCancel;
    /**
     * May be null. The buttons still close the dialog but report nothing.
     */
    private Listener mListener;

    public interface Listener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);
    }

    public CustomDialog(Context context) {
        mContext = context;
    }

    public CustomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public CustomDialog setOk(String ok) {
        mOk = ok;
        return this;
    }

    public CustomDialog setCancel(String cancel) {
        mCancel = cancel;
        return this;
    }

    public CustomDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Every call builds a new dialog from the current fields. Setters called afterwards do not
     * change a dialog already on screen.
     */
    public void show() {
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mListener is read when the button is pressed, so a listener set after
                        // show still receives the press.
                        if (mListener != null) mListener.onPositive(dialog);
                    }
                })
                .setNegativeButton(mCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.onNegative(dialog);
                    }
                })
                .show();
    }
}
