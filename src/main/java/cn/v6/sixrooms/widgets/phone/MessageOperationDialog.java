/*
 * Shows a bottom-anchored dialog whose buttons and prompt change with one of five style constants,
 * and reports taps to the OnClickOperationListener passed in at construction. Callers call
 * setStyle before setData, because setData builds the prompt from the current style.
 * initCountDownTime starts a 30-second countdown in CountDownHandler. Each tick re-runs setData
 * with the stored name, room, user and PK flag so the seconds in the prompt refresh, and when time
 * runs out the dialog closes with a timeout toast. Declining a link-up invitation with the
 * blacklist box checked opens a confirmation with a BlackListConfirmListener instead of closing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class MessageOperationDialog extends Dialog implements View.OnClickListener {

	public static final int SEND_GAME_INVITE = 1;// 发起游戏
	public static final int ACCEPT_GAME_INVITE = 2;// 接受游戏邀请
	public static final int ACCEPT_LIANMAI_INVITE = 3;// 接受连麦邀请
	public static final int CANCEL_LIANMAI_INVITE = 4;// 取消申请连麦
	public static final int GET_LIANMAI_INFO = 5;// 连麦

	private boolean pkMode;

	private String userName;
	int style;
	String roomId;
	String userId;

	Context context;
	private View contentView;
	private TextView tipView;
	private CheckBox blackCheckBox;
	private TextView descView;
	private EditText ridEdit;

	RoomActivityBusinessable roomBusinessable;

	private int countDown;// 倒计时
	private CountDownHandler countDownHandler = new CountDownHandler(this);

	TextView okView;
	private TextView cancelView;
	private TextView onlyOneView;

	DialogUtils dialogUtils;

	public MessageOperationDialog(
			final Context parameter,
			OnClickOperationListener onClickOperationListener,
			RoomActivityBusinessable roomBusinessable) {
		super(parameter, R.style.Transparent_OutClose_NoTitle);
		contentView = View.inflate(parameter,
				R.layout.dialog_message_operation, null);
		setContentView(contentView);
		this.context = parameter;
		this.operationListener = onClickOperationListener;
		this.roomBusinessable = roomBusinessable;

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The window is fixed at 155 dp tall and converted to pixels, filling the screen width at
		// the bottom.
		layoutParams.height = DensityUtil.dip2px(155);
		dialogWindow.setAttributes(layoutParams);

		tipView = contentView.findViewById(R.id.tv_tip);
		blackCheckBox = contentView.findViewById(R.id.black_checkbox);
		descView = contentView.findViewById(R.id.tv_desc);
		ridEdit = contentView.findViewById(R.id.et_rid);
		okView = contentView.findViewById(R.id.tv_ok);
		cancelView = contentView.findViewById(R.id.tv_cancel);
		onlyOneView = contentView.findViewById(R.id.tv_only_one);

		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		onlyOneView.setOnClickListener(this);
		blackCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});

		// Registers a PlayerStatusListener that holds this dialog with the room's chat socket. A
		// null roomBusinessable or chat socket makes the constructor throw NullPointerException.
		this.roomBusinessable.getChatSocket().setAddBlackListener(
				new PlayerStatusListener(this));
		
	}

	/**
	 * 开始倒计时初始化
	 */
	public void initCountDownTime() {
		// Drops any pending tick first; otherwise repeated calls would queue parallel tick chains
		// and decrement more than once per second.
		countDownHandler.removeCallbacksAndMessages(null);
		countDown = 30;
		startCountDown();
	}

	private void startCountDown() {
		Message message = countDownHandler.obtainMessage();
		countDownHandler.sendMessageDelayed(message, 1000);
	}

	/**
	 * Static nested class holding only a WeakReference, so queued tick messages do not keep the
	 * dialog strongly reachable; once it is collected, ticks stop.
	 */
	private static final class CountDownHandler extends Handler {

		private final WeakReference<MessageOperationDialog> dialogRef;

		public CountDownHandler(MessageOperationDialog dialog) {
			dialogRef = new WeakReference<>(dialog);
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			MessageOperationDialog dialog = dialogRef.get();
			if (dialog == null) {
				return;
			}
			// Trace: initCountDownTime sets 30, the first tick at 1 s shows 29, the tick at 30 s
			// shows 0, and the tick at 31 s reaches -1 and takes the timeout branch.
			dialog.countDown = dialog.countDown - 1;
			if (dialog.countDown >= 0) {
				dialog.setData(dialog.userName, dialog.roomId, dialog.userId, dialog.pkMode);
				dialog.startCountDown();
			} else {
				// Resets to 30 so a later setData call before initCountDownTime does not print -1
				// seconds.
				dialog.countDown = 30;
				dialog.dismiss();
				ToastUtils.showToast("申请超时");
			}
		}
	}

	public void setStyle(int style) {
		this.style = style;

		// Values outside 1–5 match no case and leave the previous visibility and labels unchanged.
		switch (this.style) {
		case SEND_GAME_INVITE:// 由我发起游戏
		case ACCEPT_GAME_INVITE:// 接受游戏邀请
		case ACCEPT_LIANMAI_INVITE:
			tipView.setVisibility(View.VISIBLE);
			okView.setVisibility(View.VISIBLE);
			// Unchecks through performClick so every invitation starts with the blacklist box
			// cleared; this also fires the empty checked-change listener.
			if(blackCheckBox.isChecked())blackCheckBox.performClick();
			cancelView.setVisibility(View.VISIBLE);
			descView.setVisibility(View.GONE);
			ridEdit.setVisibility(View.GONE);
			onlyOneView.setVisibility(View.GONE);
			if(ACCEPT_LIANMAI_INVITE == style){
				blackCheckBox.setVisibility(View.VISIBLE);
			}else{
				blackCheckBox.setVisibility(View.GONE);
			}
			if (SEND_GAME_INVITE == this.style) {
				okView.setText("确定");
				cancelView.setText("取消");
				setCanceledOnTouchOutside(true);
			} else {
				okView.setText("接受");
				cancelView.setText("拒绝");
				// Only the self-initiated game invite can be dismissed by touching outside;
				// received invitations need an explicit accept or reject.
				setCanceledOnTouchOutside(false);
			}

			break;

		case CANCEL_LIANMAI_INVITE:// 取消申请连麦
			tipView.setVisibility(View.VISIBLE);
			onlyOneView.setVisibility(View.VISIBLE);
			okView.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
			descView.setVisibility(View.GONE);
			ridEdit.setVisibility(View.GONE);
			blackCheckBox.setVisibility(View.GONE);
			onlyOneView.setText("取消连麦");
			setCanceledOnTouchOutside(true);
			break;
		case GET_LIANMAI_INFO:// 连麦
			descView.setVisibility(View.VISIBLE);
			ridEdit.setVisibility(View.VISIBLE);
			onlyOneView.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);
			okView.setVisibility(View.GONE);
			cancelView.setVisibility(View.GONE);
			blackCheckBox.setVisibility(View.GONE);
			onlyOneView.setText("确定");
			setCanceledOnTouchOutside(true);
			break;
		}
	}

	/**
	 * 保存数据，防止倒计时刷新的时候连麦信息消失
	 */
	public void setData(String userName, String roomId, String userId,boolean pkMode) {
		this.pkMode = pkMode;
		this.userName = userName;
		this.roomId = roomId;
		this.userId = userId;
		String infoStr = userName + "(" + roomId + ")";
		String str = "";
		// Only styles 1–4 have prompt text; the countdown value is written into the cancel-request
		// prompt, so tick refreshes update it.
		switch (this.style) {
		case SEND_GAME_INVITE:
			str = "确定向 " + infoStr + " 发起猪头大战小黄鸭游戏吗？";
			break;
		case ACCEPT_GAME_INVITE:
			str = "主播 " + infoStr + " 发起猪头大战小黄鸭游戏，是否接受？";
			break;
		case ACCEPT_LIANMAI_INVITE:
			str = "主播 " + infoStr + " 向你发出视频连麦"+(pkMode? "PK":"")+"邀请，是否接受？";
			break;
		case CANCEL_LIANMAI_INVITE:
			str = "正在向 " + infoStr + " 发起视频连麦"+(pkMode? "PK":"")+"申请，请稍后" + countDown + "s";
			break;
		}

		// The whole prompt is colored color_9, then the "name(room)" part is recolored color_3.
		// For example, userName "A" and roomId "100" give infoStr "A(100)"; in the game-invite
		// text "确定向 " has 4 characters, so the span covers 4 to 10.
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(
						R.color.color_9)), 0, style.toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		int position = str.indexOf(infoStr);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.color_3)), position, position + infoStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(CANCEL_LIANMAI_INVITE == this.style){
			// Colors from the first match of the seconds text to the end with c_ff3333; with
			// countDown 12 the span covers "12s".
			int second_position = str.indexOf(countDown + "s");
			style.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.c_ff3333)), second_position, str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		tipView.setText(style);
	}

	@SuppressWarnings("unused")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_ok:
			operationListener.onClickOK(style, roomId, userId);
			break;
		case R.id.tv_cancel:
			// With the blacklist box checked, neither onClickCancel nor dismiss runs here; the
			// confirmation listener handles what follows.
			if(ACCEPT_LIANMAI_INVITE == style){
				if(blackCheckBox.isChecked()){
					if(null == dialogUtils){
						dialogUtils = new DialogUtils(context);
					}
					
					String infoStr = userName + "(" + roomId + ")";
					
					// The confirmation text repeats the "name(room)" form of the prompt.
					dialogUtils.createConfirmDialog(684,"确定将 "+infoStr+" 加入黑名单吗？您将不再收到他的视频邀请",new BlackListConfirmListener(this)).show();
					// 等待确认框的结果，当前弹窗不关闭
					return;
				}else{
					operationListener.onClickCancel(style, roomId, userId);
				}
			}else{
				operationListener.onClickCancel(style, roomId, userId);
			}
			break;
		case R.id.tv_only_one:
			if (GET_LIANMAI_INFO == style) {
				// The typed room number is trimmed; blank input shows a toast and keeps the dialog
				// open.
				if (TextUtils.isEmpty(ridEdit.getText().toString().trim())) {
					ToastUtils.showToast("房间号不能为空");
					return;
				}
				operationListener.onClickOnlyOK(ridEdit.getText().toString().trim());
			} else {
				// Any style other than GET_LIANMAI_INFO that shows this button, such as the
				// cancel-request style, reports the stored user ID.
				operationListener.onClickOnlyCancel(userId);
			}

			break;
		default:
			// Clicks from other views return without dismissing.
			return;
		}
		
		// Every handled branch that does not return ends here, and dismiss also stops the
		// countdown.
		dismiss();

	}

	/**
	 * 提示加入黑名单成功
	 */
	void showAddBlackSuccessDialog() {
		// DialogUtils is created lazily and shared with the blacklist confirmation path in
		// onClick.
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(context);
		}
		dialogUtils.createDiaglog("加入成功！您可以在 我 - 聊天 - 好友- 黑名单管理页面查看！").show();
	}

	/**
	 * The two-button callbacks receive the current style and the stored room and user IDs.
	 * onClickOnlyOK receives the trimmed room number, and onClickOnlyCancel receives the stored
	 * user ID.
	 */
	public interface OnClickOperationListener {
		void onClickOK(int style, String roomId, String userId);

		void onClickCancel(int style, String roomId, String userId);

		void onClickOnlyOK(String roomId);

		void onClickOnlyCancel(String userId);
	}

	OnClickOperationListener operationListener;

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the handler here covers both user taps and the timeout path, which also calls
		// dismiss.
		countDownHandler.removeCallbacksAndMessages(null);
	}

}
