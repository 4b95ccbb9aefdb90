/*
 * An AlertDialog whose positive button, set in the constructor, only dismisses it; setContent puts
 * the text into the dialog's message.
 */
package cn.v6.sixrooms.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A titled text with one button that closes it.
 */
public class SimpleTipDialog extends AlertDialog {

    public SimpleTipDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }

    public void setContent(String content) {
        setMessage(content);
    }
}
