/*
 * Bottom dialog that offers delete and cancel actions. The constructors inflate the layout and
 * wire the clicks, and show() slides the action panel up from below. onClick reports the chosen
 * action to an optional CommonDialogListener and then dismisses. Tapping the background or
 * pressing back only dismisses, without calling the listener.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.v6.sixrooms.v6library.R;

public class DialogForMBlogItem extends Dialog implements View.OnClickListener{
  	private TextView tv_cancel;
  	private TextView tv_delete;
    private CommonDialogListener listener;
    private TranslateAnimation goUp;
    private View ll_animationPart;
	private View rl_bgClickToCancel;

	public DialogForMBlogItem(Context context) {
		// Delegates to the theme constructor, so this form also closes on outside touches.
		this(context, R.style.CommonDynamicDialogStyle);
	}

    public DialogForMBlogItem(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // The title feature must be requested before setContentView, which otherwise throws; both
        // constructors keep this order.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_dialog_mblog_item);
        initView();
        initListener();
    }

    /**
     * @param context 上下文
     * @param theme 样式文件id
     */
    public DialogForMBlogItem(Context context, int theme) {
        super(context, theme);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_dialog_mblog_item);
        initView();
		initListener();
		// Only this constructor turns on closing by outside touch; the three-argument one does not
		// set it.
		this.setCanceledOnTouchOutside(true);
    }

	@Override
	public void show() {
		super.show();
		startAnimation();
	}

	private void startAnimation() {
		if (null == goUp) {
			// Built once and reused on later shows. Y runs from 1.0 to 0.0 of the panel's own
			// height, so a 300-pixel panel starts 300 pixels below its place and rises over 200
			// ms; fill-after keeps it at the end position.
			goUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			goUp.setDuration(200);
			goUp.setFillAfter(true);
			goUp.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}
				@Override
				public void onAnimationEnd(Animation animation) {
					ll_animationPart.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
		ll_animationPart.startAnimation(goUp);
	}

    private void initListener() {
    	// All three clickable views route to onClick below, which tells them apart by id.
    	rl_bgClickToCancel.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses here but returns false, so the key event is not marked as
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
	tv_delete = findViewById(R.id.tv_delete);
	ll_animationPart = findViewById(R.id.ll_animationPart);
	rl_bgClickToCancel = findViewById(R.id.rl_bgClickToCancel);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The listener is notified before dismissal; with no listener the dialog still closes.
        if (viewId == R.id.tv_cancel) {
		if (listener != null) {
			listener.onCancelClick();
		}
		dismiss();

        } else if (viewId == R.id.tv_delete) {
		if (listener != null) {
			listener.onDeleteClick();
		}
		dismiss();

        } else if (viewId == R.id.rl_bgClickToCancel) {// 点击背景取消
		dismiss();
	}
    }

    public void setCommonDialogListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    public interface CommonDialogListener {

        void onDeleteClick();
        void onCancelClick();
    }
}
