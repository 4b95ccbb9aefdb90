/*
 * Builds the PK invitation dialog for both the inviting side (role 0) and the receiving side (any
 * other role). It has a normal mode (0) and an advanced mode (1), and only advanced mode shows the
 * rock, scissor and paper choice. showDialog must be called to configure it: it stores mode and
 * role, picks the title, margins, tip and button labels, clears the choice, sizes the window and
 * then shows. Finger clicks update selectedFinger and the selected states. The left and right
 * buttons report to the listener according to role, passing the current choice for the right
 * button, and then dismiss.
 */
package cn.v6.sixrooms.widgets.phone.pk;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.LotteryUserInfoBean;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.BaseDialog;

/**
 * Pk邀请
 */
public class PkInviteDialog extends BaseDialog implements View.OnClickListener{
	private ImageView paperView;
	private ImageView rockView;
	private ImageView scissorView;
	private TextView leftButton;
	private TextView rightButton;
	private OnClickPkInviteDialogListener listener;
	private TextView tipView;
	private LinearLayout fingerLayout;
	private TextView titleView;
	/**
	 * 1 means advanced. Any other value gets the normal title, margins, tip and height.
	 */
	private int mode;
    /**
     * 0 routes the buttons to onCancle and onInvite. Any other value routes them to onRefuse and
     * onAccept.
     */
    private int role;
    // 0 = none, 1 = rock, 2 = scissor, 3 = paper
    private int selectedFinger = 0;

	public PkInviteDialog(Activity activity, OnClickPkInviteDialogListener listener) {
		super(activity);
		this.listener = listener;
		setCanceledOnTouchOutside(false);
		titleView = findViewById(R.id.tv_title);
		tipView = findViewById(R.id.tv_tip);
        fingerLayout = findViewById(R.id.layout_finger_selection);
		rockView = findViewById(R.id.iv_finger_rock);
		scissorView = findViewById(R.id.iv_finger_scissor);
		paperView = findViewById(R.id.iv_finger_paper);
		leftButton = findViewById(R.id.tv_left);
		rightButton = findViewById(R.id.tv_right);
		rockView.setOnClickListener(this);
		scissorView.setOnClickListener(this);
		paperView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	protected View getDialogContentView() {
		return View.inflate(mActivity, R.layout.dialog_pk_invite, null);
	}

	@Override
	public void setLayout(int type) {
		final Window window = getWindow();
		if (window == null) {
			return;
		}
		final WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = DensityUtil.getResourcesDimension(R.dimen.pk_invite_dialog_width);
        int resId = R.dimen.pk_invite_dialog_normal_mode_height;
        switch(mode){
                case 1:
                    resId =  R.dimen.pk_invite_dialog_advanced_mode_height;
                break;
                case 0:
                    resId =  R.dimen.pk_invite_dialog_normal_mode_height;
                    break;
        }
        params.height = DensityUtil.getResourcesDimension(resId);
		window.setAttributes(params);
		window.setBackgroundDrawableResource(R.drawable.bg_white_shape_corners);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_finger_rock) {
            selectedFinger = 1;
            updateFingerSelection(selectedFinger);
		} else if (id == R.id.iv_finger_scissor) {
            selectedFinger = 2;
            updateFingerSelection(selectedFinger);
		} else if (id == R.id.iv_finger_paper) {
            selectedFinger = 3;
            updateFingerSelection(selectedFinger);
		} else if (id == R.id.tv_left) {
			// With no listener, button clicks are ignored and the dialog stays open.
			if (listener == null) {
				return;
			}
            if (role == 0) {
                listener.onCancle();
            } else {
                listener.onRefuse();
            }
            dismiss();
		} else if (id == R.id.tv_right) {
			if (listener == null) {
				return;
			}
            if (role == 0) {
                // In normal mode the right button stays enabled, so a choice of 0 can be sent. In
                // advanced mode it is only enabled once a finger is picked.
                listener.onInvite(selectedFinger);
            } else {
                listener.onAccept(selectedFinger);
            }
            dismiss();
		}
	}

	public void showDialog(LotteryUserInfoBean bean,int mode,int role) {
        this.mode = mode;
        this.role = role;
        int titleResId = R.string.pk_invite_dialog_title_normal;
        // Despite the name, this holds a dimension resource used as the tip's top margin, not a
        // string.
        int tipResId = R.dimen.pk_invite_dialog_tip_margin_top_normal;
        int fingerResId = R.dimen.pk_invite_dialog_finger_margin_top_normal;
        int fingerVisibility = View.GONE;
        // Any mode other than 1 takes the default branch, which uses the normal title and margins
        // and leaves the finger row hidden.
        switch (mode) {
            case 1:
            titleResId = R.string.pk_invite_dialog_title_advanced;
            tipResId  = R.dimen.pk_invite_dialog_tip_margin_top_advanced;
            fingerResId = R.dimen.pk_invite_dialog_finger_margin_top_advanced;
            fingerVisibility = View.VISIBLE;
            break;
        case 0:
        default:
            titleResId = R.string.pk_invite_dialog_title_normal;
            tipResId  = R.dimen.pk_invite_dialog_tip_margin_top_normal;
            fingerResId = R.dimen.pk_invite_dialog_finger_margin_top_normal;
            break;
        }
        titleView.setText(titleResId);
        // The cast requires the tip and finger views to sit in a RelativeLayout. Otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tipView.getLayoutParams();
        layoutParams.topMargin = DensityUtil.getResourcesDimension(tipResId);
        tipView.setLayoutParams(layoutParams);
        tipView.setText(bean == null ? new SpannableStringBuilder("") :
                formatTip(bean,mode,role));

        RelativeLayout.LayoutParams lpFingerView = (RelativeLayout.LayoutParams)fingerLayout.getLayoutParams();
        lpFingerView.topMargin = DensityUtil.getResourcesDimension(fingerResId);

        fingerLayout.setLayoutParams(lpFingerView);
        fingerLayout.setVisibility(fingerVisibility);

        // The choice is cleared on every show so a previous pick does not carry into a new
        // invitation. This also resets the right button's enabled state for the current mode.
        selectedFinger = 0;
        updateFingerSelection(selectedFinger);
        // Labels depend on role. The right button also depends on mode when role is 0.
        leftButton.setText(this.role == 0 ? "\u53d6\u6d88" : "\u62d2\u7edd");
        rightButton.setText(this.role == 0 ? (this.mode == 1 ? "\u9080\u8bf7" : "\u786e\u5b9a") : "\u63a5\u53d7");

        // This must run after mode is assigned above, because setLayout reads it to pick the
        // height.
        setLayout(RoomTypeUitl.getRoomType());
		show();
	}

	private SpannableStringBuilder formatTip(LotteryUserInfoBean bean,int mode,int role) {
		String str = bean.getAlias() + "(" + bean.getRid() + ")";

		String string ;
        // Role 0 uses the invite templates and role 1 uses the accept templates. Unknown modes,
        // and any role other than 0 or 1, fall back to the normal invite template. For example,
        // role 1 with mode 2 shows the normal invite tip.
        if (role == 0) {
            switch (mode) {
                case 0:
                    string = String.format(getContext().getString(R.string.pk_invite_dialog_tip_normal_invite), str);
                    break;
                case 1:
                    string = String.format(getContext().getString(R.string.pk_invite_dialog_tip_advanced_invite), str);
                    break;
                default:
                    string = String.format(getContext().getString(R.string.pk_invite_dialog_tip_normal_invite), str);
                    break;
            }
        }else if (role == 1) {
            switch (mode) {
                case 0:
                    string = String.format(getContext().getString(R.string.pk_invite_dialog_tip_normal_accepte), str);
                    break;
                case 1:
                    string = String.format(getContext().getString(R.string.pk_invite_dialog_tip_advanced_accepte), str);
                    break;
                default:
                    string = String.format(getContext().getString(R.string.pk_invite_dialog_tip_normal_invite), str);
                    break;
            }
        } else{
            string = String.format(getContext().getString(R.string.pk_invite_dialog_tip_normal_invite), str);
        }
		SpannableStringBuilder style = new SpannableStringBuilder(string);
		// A base colour covers the whole tip, then the alias(rid) span is made bold and given a
		// stronger colour.
		style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_6)), 0, style.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int i = string.indexOf(str);
		style.setSpan(new StyleSpan(Typeface.BOLD), i, i + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_3)), i, i+str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// In advanced mode, the first occurrence of the advanced title string inside the tip is
		// also bolded and coloured the same way.
		if (mode == 1) {
            String titleText = getContext().getString(R.string.pk_invite_dialog_title_advanced);
            int titleIndex = string.indexOf(titleText);
            style.setSpan(new StyleSpan(Typeface.BOLD), titleIndex, titleIndex + titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_3)), titleIndex, titleIndex+titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

		return style;
	}

	public interface OnClickPkInviteDialogListener {
		void onCancle();
        void onRefuse();
		void onInvite(int finger);
        void onAccept(int finger);
	}
    /**
     * 更新rock，paper，scissor 状态
     */
    private void updateFingerSelection(int selectedFinger){
        // At most one finger view is selected at a time. Picking any finger enables the right
        // button.
        switch(selectedFinger){
            case 1:
                rockView.setSelected(true);
                scissorView.setSelected(false);
                paperView.setSelected(false);
                rightButton.setEnabled(true);
                break;
            case 2:
                rockView.setSelected(false);
                scissorView.setSelected(true);
                paperView.setSelected(false);
                rightButton.setEnabled(true);
                break;
            case 3:
                rockView.setSelected(false);
                scissorView.setSelected(false);
                paperView.setSelected(true);
                rightButton.setEnabled(true);
                break;
            case 0:
            default:
                rockView.setSelected(false);
                scissorView.setSelected(false);
                paperView.setSelected(false);
                // With nothing chosen, the right button is disabled only in advanced mode. For
                // example, mode 1 with choice 0 disables it, and mode 0 with choice 0 enables it.
                rightButton.setEnabled(1 != mode);
                break;
        }
    }
}
