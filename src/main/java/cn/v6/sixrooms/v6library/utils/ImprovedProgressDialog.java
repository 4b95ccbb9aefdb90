/*
 * ProgressDialog given its message at construction, keeping ProgressDialog's default spinner
 * style.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with a message.
 */
public class ImprovedProgressDialog extends ProgressDialog {

    public ImprovedProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
