/*
 * A bottom-anchored dialog that lets the user pick normal (0) or advanced (1) PK mode, with rule
 * and back buttons that hide and show one inner layout. Picking a mode reports it to the listener,
 * dismisses the dialog if it is showing, and logs a statistics event. showDialog does nothing
 * while the dialog is already visible; otherwise it sizes the window and shows it.
 */
package cn.v6.sixrooms.widgets.phone.pk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.BaseDialog;

public class PkModeDialog extends BaseDialog implements View.OnClickListener{

	private OnClickPkModeDialogListener listener;
	private RelativeLayout pigPkLayout;

	public PkModeDialog(Activity activity, OnClickPkModeDialogListener listener) {
		super(activity);
		this.listener = listener;
		pigPkLayout = findViewById(R.id.layout_pig_pk_duk);
		findViewById(R.id.iv_pk_back).setOnClickListener(this);
		findViewById(R.id.iv_pk_rule).setOnClickListener(this);
		findViewById(R.id.iv_bg_pk_normal_mode).setOnClickListener(this);
		findViewById(R.id.iv_bg_pk_advanced_mode).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_pk_rule) {
			// The rule button hides this layout and the back button makes it visible again.
			// Neither closes the dialog.
			pigPkLayout.setVisibility(View.GONE);
		} else if (id == R.id.iv_bg_pk_normal_mode) {
			selectPkMode(0);
			// The statistics event is logged after selectPkMode, even when that call returned
			// early because there was no listener.
			StatiscProxy.duckPkNormalModeOnclick();
		} else if (id == R.id.iv_bg_pk_advanced_mode) {
			selectPkMode(1);
			StatiscProxy.duckPkAdvancedModeOnclick();
		} else if (id == R.id.iv_pk_back) {
			pigPkLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected View getDialogContentView() {
		return View.inflate(mActivity, R.layout.dialog_pk_mode, null);
	}

	@Override
	public void setLayout(int type) {
		final Window window = getWindow();
		if (window == null) {
			return;
		}
		final WindowManager.LayoutParams params = window.getAttributes();
		// The window fills the width at the bottom with a fixed height from resources. The type
		// argument is ignored.
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = DensityUtil.getResourcesDimension(R.dimen.pk_mode_dialog_height);
		window.setAttributes(params);
		window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
	}

	public void showDialog() {
		// The guard keeps a repeated call from resizing the window and showing it again.
		if(isShowing()){
			return;
		}
		setLayout(RoomTypeUitl.getRoomType());
		show();
	}
	
	private void selectPkMode(int i) {
		// With no listener, the mode is not reported and the dialog stays open.
		if (listener == null) {
			return;
		}
		listener.onSelectPkMode(i);
		// dismiss is only called while the dialog is showing, which avoids dismissing a dialog
		// that is already closed.
		if (isShowing()) {
			dismiss();
		}
	}

	public interface OnClickPkModeDialogListener {
		void onSelectPkMode(int mode);
	}

}
