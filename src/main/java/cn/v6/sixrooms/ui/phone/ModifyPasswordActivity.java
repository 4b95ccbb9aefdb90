/*
 * Lets the user change their password. The screen slides in from the right, keeps a left sliding
 * menu behind the content, and collects the current password plus the new one typed twice. Views,
 * listeners, the engine and the dialog helper are set up in initView, initListener and initData,
 * not in onCreate, which only schedules a delayed task. The static helpers take the activity as a
 * parameter and work on its package-visible fields: checkPasswordInput copies the three inputs
 * into oldPassword, newPassword and confirmPassword, and modifyPassword sends those fields, so the
 * check has to run first. showLoadingScreen and hideLoadingScreen toggle a progress layout that
 * covers the form.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.room.engine.ModifyPasswordEngine;
import cn.v6.sixrooms.v6library.ActivityEventManager;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.widget.HideOrDisplayThePasswordView;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends SlidingActivity implements View.OnClickListener {
	DialogUtils dialogUtils;
	private RelativeLayout progressBarLayout;// 进度条布局
	ModifyPasswordEngine engine;

	EditText oldPwdEdit;
	EditText newPwdFirstEdit;
	EditText newPwdSecondEdit;

	HideOrDisplayThePasswordView hidePasswordView; // 是否隐藏密码

	private ImageView clearFirstPwdView; // 清除第一个新密码
	private ImageView clearSecondPwdView; // 清除第二个新密码

	/**
	 * Only checkPasswordInput fills these, so they stay null until it has run once.
	 */
	String oldPassword;
	String newPassword;
	String confirmPassword;

	Handler handler = new PasswordHandler(this);
	InputMethodManager inputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_modify_password);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "",
				getResources().getDrawable(R.drawable.default_titlebar_submit_selector), "修改密码",
				new ModifyPasswordBackListener(this), new ModifyPasswordSubmitListener(this));
		RelativeLayout rootview = findViewById(R.id.rlRootView);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// The animation starts one screen width to the right (fromXDelta = width) and ends at 0,
		// so on a 1080-pixel-wide display the root slides 1080 px left over 250 ms.
		TranslateAnimation animStart = new TranslateAnimation(width, 0.0f, 0.0f, 0.0f);
		animStart.setDuration(250);
		animStart.setInterpolator(new AccelerateInterpolator());
		rootview.startAnimation(animStart);
		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setMode(SlidingMenu.LEFT);
		// TOUCHMODE_FULLSCREEN lets a swipe anywhere on the content open the left menu, not only a
		// swipe from the edge.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new ModifyPasswordMenuOpenedListener(this));

		progressBarLayout = findViewById(R.id.rl_progressBar);
		// Registering a listener makes the overlay clickable, so taps on it stop there and do not
		// reach the form fields underneath.
		progressBarLayout.setOnClickListener(this);

		// The task runs 500 ms after creation, which leaves time for the 250 ms slide-in to finish
		// first.
		handler.postDelayed(new ModifyPasswordDelayedTask(this), 500);
	}

	protected void initData() {
		dialogUtils = new DialogUtils(this);
		engine = new ModifyPasswordEngine(new ModifyPasswordResultCallback(this), new ModifyPasswordErrorCallback(this));
	}

	/**
	 * initView must run first, because it assigns every view this method touches; if those fields
	 * are still null, the first call here throws a NullPointerException.
	 */
	protected void initListener() {
		hidePasswordView.setOnHideOrDisplayListener(new PasswordVisibilityListener(this));
		oldPwdEdit.addTextChangedListener(new OldPwdTextWatcher(this));
		newPwdFirstEdit.addTextChangedListener(new NewPwdFirstTextWatcher(this));
		newPwdSecondEdit.addTextChangedListener(new NewPwdSecondTextWatcher(this));

		clearSecondPwdView.setOnClickListener(new ClearSecondPwdClickListener(this));
		clearFirstPwdView.setOnClickListener(new ClearFirstPwdClickListener(this));

		oldPwdEdit.setOnFocusChangeListener(new OldPwdFocusListener(this));
		newPwdFirstEdit.setOnFocusChangeListener(new NewPwdFirstFocusListener(this));
		newPwdSecondEdit.setOnFocusChangeListener(new NewPwdSecondFocusListener(this));
	}

	protected void clearOldPassword() {
		oldPwdEdit.setText("");
	}

	protected void clearPwdFirst() {
		newPwdFirstEdit.setText("");
	}

	protected void clearPwdSecond() {
		newPwdSecondEdit.setText("");
	}

	protected void hideCleanNewSecondPwdView() {
		clearSecondPwdView.setVisibility(View.GONE);
	}

	protected void showCleanNewSecondPwdView() {
		clearSecondPwdView.setVisibility(View.VISIBLE);
	}

	protected void hideCleanNewPwdView() {
		clearFirstPwdView.setVisibility(View.GONE);
	}

	protected void showCleanNewPwdView() {
		clearFirstPwdView.setVisibility(View.VISIBLE);
	}

	/**
	 * The clear control for the old password belongs to the show/hide widget, while the two clear
	 * icons for the new password are plain ImageViews.
	 */
	protected void hideCleanOldPwdView() {
		hidePasswordView.hideCleanTag();
	}

	protected void showCleanOldPwdView() {
		hidePasswordView.showCleanTag();
	}

	/**
	 * All three fields switch together: true shows plain text through the visible-password
	 * variation, and false masks all three again.
	 */
	protected void setPasswordType(boolean isPwdDisplay) {
		if (isPwdDisplay) {
			oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPwdFirstEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPwdSecondEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPwdFirstEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPwdSecondEdit
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

	}

	protected void initView() {
		oldPwdEdit = findViewById(R.id.oldPwd);
		newPwdFirstEdit = findViewById(R.id.newPwdFirst);
		newPwdSecondEdit = findViewById(R.id.newPwdSecond);

		hidePasswordView = findViewById(R.id.id_password_show_hide);

		clearFirstPwdView = findViewById(R.id.id_iv_clear_pwd_first);
		clearSecondPwdView = findViewById(R.id.id_iv_clear_pwd_second);

		// The clear icons for the new password start hidden, and the old-password one is left to
		// the widget's own state.
		hideCleanNewSecondPwdView();
		hideCleanNewPwdView();
	}

	/**
	 * 按下返回按钮时显示侧滑菜单
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the key-up, so the default back handling, which would close the
		// activity, is never reached.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getSlidingMenu().showMenu();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// 屏蔽progressBar透明背景的点击事件
		v.getId();
	}

	public void showLoadingScreen() {
		progressBarLayout.setVisibility(View.VISIBLE);
	}

	public void hideLoadingScreen() {
		progressBarLayout.setVisibility(View.GONE);
	}

	static void openSlidingMenu(ModifyPasswordActivity activity) {
		activity.getSlidingMenu().showMenu();
	}

	/**
	 * 读取输入的密码，任一为空时弹出提示并返回false
	 */
	static boolean checkPasswordInput(ModifyPasswordActivity activity) {
		activity.oldPassword = activity.oldPwdEdit.getText().toString();
		activity.newPassword = activity.newPwdFirstEdit.getText().toString();
		activity.confirmPassword = activity.newPwdSecondEdit.getText().toString();
		// The fields are checked in order and only one dialog is shown at a time: if the old and
		// new passwords are both empty, only the current-password message appears. Only emptiness
		// is tested, and the two new values are not compared here.
		if (TextUtils.isEmpty(activity.oldPassword)) {
			activity.dialogUtils.createDiaglog("当前密码不能为空!", "提示", null).show();
			return false;
		}
		if (TextUtils.isEmpty(activity.newPassword)) {
			activity.dialogUtils.createDiaglog("新密码不能为空!", "提示", null).show();
			return false;
		}
		if (TextUtils.isEmpty(activity.confirmPassword)) {
			activity.dialogUtils.createDiaglog("新密码确认不能为空!", "提示", null).show();
			return false;
		}
		return true;
	}

	static void hideSoftInput(ModifyPasswordActivity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	static void modifyPassword(ModifyPasswordActivity activity) {
		// The stored encpass is sent together with the three values that checkPasswordInput read,
		// so an empty stored value is passed on unchanged.
		String encpass = SaveUserInfoUtils.getEncpass(ContextHolder.getContext());
		activity.engine.modifyPwd(activity.oldPassword, activity.newPassword, activity.confirmPassword, encpass);
	}

	static void onPasswordModified(ModifyPasswordActivity activity) {
		// Opens the confirmation screen first, then asks the shared ActivityEventManager to finish
		// the password activity.
		activity.startActivityForResult(new Intent(activity, DialogSupportCustomizeActivity.class), 0);
		ActivityEventManager.getInstance().finishPasswordActivity();
	}

}
