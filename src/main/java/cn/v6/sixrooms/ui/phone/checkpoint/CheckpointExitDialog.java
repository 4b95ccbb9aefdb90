/*
 * Confirmation dialog with ok and cancel buttons, whose click handlers come from the caller. It
 * also closes on back or an outside touch.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class CheckpointExitDialog extends Dialog {

    private TextView cancelView;
    private View.OnClickListener cancelListener;
    private TextView okView;
    private View.OnClickListener okListener;

    public CheckpointExitDialog(Context context,View.OnClickListener okListener,View.OnClickListener cancelListener) {
        super(context,R.style.ImprovedDialog);
        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkpoint);
        this.okListener= okListener;
        this.cancelListener =cancelListener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        cancelView = findViewById(R.id.cancel);

        // The shown code does not dismiss the dialog on button clicks; the passed listeners decide
        // that.
        cancelView.setOnClickListener(this.cancelListener);
        okView = findViewById(R.id.ok);

        okView.setOnClickListener(this.okListener);
    }


}
