/*
 * Private-chat input dialog on top of the room input base: it builds its layout with the
 * full-screen private theme, turns expressions off, and sets fullscreen by orientation before each
 * start. Sends pass login, empty-text and self-target checks before going out over the chat
 * socket.
 */
package cn.v6.sixrooms.ui.phone.input;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.v6library.utils.DisPlayUtil;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class PrivateInputDialog extends BaseRoomInputDialog{

	public PrivateInputDialog(Activity context, RoomActivityBusinessable businessable) {
		super(context, businessable);
		setInputEditHint("说点什么吧");
		// Set after the base constructor, so it is in place only once super has returned.
		isPrivateChat = true;
	}

	@Override
	public boolean setContentView() {
		//设置为横屏单聊输入框
        mInputLayoutFactory = new LiveRoomInputLayoutFactory(mActivity, RoomInputTheme.FULL_SCREEN_PRIVATE_THEME);
		return true;
	}

	@Override
	public void initView() {
		super.initView();

		//禁用表情
		disableExpress();
	}

	@Override 
	protected void onStart() {
		// Window flags change before super.onStart, so the dialog starts with the matching
		// fullscreen state.
		if (DisPlayUtil.isLandscape()) {//横屏时全屏显示
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		super.onStart();
	}
	
	@Override
	public boolean sendChat(boolean isExpressChat,String beanMessage) {
		if(!UserInfoUtils.isLoginWithTips(mActivity)) return false;
		// With no activity or socket nothing is sent, yet the method still returns true.
		if (mActivity != null && getChatSocket() != null) {
			String message = filtrationString(beanMessage);
			if(TextUtils.isEmpty(message)){
				ToastUtils.showToast(mActivity.getString(R.string.str_chat_empty));
				return false;
			}
			// Blocks sending to oneself, matched by the name "我" or the same user id; the input is
			// cleared and false returned.
			if("我".equals(targetUser.getUname()) || UserInfoUtils.getUserBean().getId().equals(targetUser.getUid())){//防止自己给自己发消息
				mInputEditText.setText("");
				ToastUtils.showToast("不能对自己发私聊");
				return false;
			}
			getChatSocket().sendPrivateChat(message, mWrapRoomInfo.getRoominfoBean().getId(), 
					targetUser.getUid(),targetUser.getUname(), 
					targetUser.getUrid());
			mInputEditText.setText("");
		}
		return true;
	}
	
	@SuppressWarnings("deprecation") 
	public void show(boolean isExpress) {
		// Soft input mode is set before show() so it takes effect when the window opens.
		if(isExpress){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}else{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		show();
		if(isExpress) {
			showExpressionKeyBoard(true);
		} 
	}

	@Override
	public void setChatRule() {
		mExpressionBtn.setEnabled(true);
	}
	
	public String getEditContent() {
		if(mInputEditText != null) {
			return filtrationString(mInputEditText.getText().toString());
		}
		// Null when no edit field exists; otherwise the filtered text.
		return null;
	}

	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
