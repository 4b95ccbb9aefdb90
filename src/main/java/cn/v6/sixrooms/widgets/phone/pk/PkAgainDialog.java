/*
 * Shows a non-cancelable, untitled dialog that offers to end or repeat a PK, with a tip that names
 * the other user in a highlight colour. showDialog stores the mode and fills the tip before
 * showing. Either button reports to the listener and then dismisses, and the repeat button passes
 * back the stored mode.
 */
package cn.v6.sixrooms.widgets.phone.pk;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.LotteryUserInfoBean;

public class PkAgainDialog extends Dialog implements View.OnClickListener {

	private TextView closeView;
	private TextView againView;
	private TextView tipView;
	private OnClickPkAgainDialogListener listener;
	private int mode;

	public PkAgainDialog(Context context, OnClickPkAgainDialogListener listener) {
		super(context, R.style.ImprovedDialog);
		// The window feature is requested before setContentView, because the framework rejects
		// feature requests made after content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_again_pk);
		this.listener = listener;
		// Neither back nor an outside tap closes the dialog, so only the two buttons can dismiss
		// it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		tipView = findViewById(R.id.tv_tip);
		closeView = findViewById(R.id.tv_close);
		closeView.setOnClickListener(this);
        againView = findViewById(R.id.tv_again);
        againView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no listener, clicks do nothing and the dialog stays open.
		if (listener == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_close) {
			listener.onClickFinish();
			dismiss();
		} else if (id == R.id.tv_again) {
            listener.onClickAgain(mode);
            dismiss();
		}
	}

	public void showDialog(LotteryUserInfoBean bean,int mode) {
	    // Kept so onClickAgain can hand the same mode back to the listener.
	    this.mode = mode;
		tipView.setText(bean == null ? new SpannableStringBuilder("") : 
			formatTip(bean));
		show();
	}

	private SpannableStringBuilder formatTip(LotteryUserInfoBean bean) {
		// The user is shown as alias(rid), for example "Amy(123)", and this exact text is located
		// again below.
		String str = bean.getAlias() + "(" + bean.getRid() + ")";
		String string = String.format(getContext().getString(R.string.pk_again_dialog_tip), str);
		SpannableStringBuilder style = new SpannableStringBuilder(string);
		// The whole tip gets one colour first, then the name span gets a second colour that
		// overrides it for those characters.
		style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_bb000000)), 0, style.toString().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int i = string.indexOf(str);
		style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3333)), i, i + str.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	public interface OnClickPkAgainDialogListener {
		void onClickFinish();
		void onClickAgain(int mode);
	}

}
