/*
 * Runs a quiz-round screen driven by socket events, which arrive both in the launching intent and
 * through an EventManager subscription for CheckpointEvent. A socket event whose data is a
 * CheckpointDetailBean replaces the stored model, and the model's status string chooses one of the
 * prebuilt state views to place alone in statusContainer. Timer events only refresh the answer
 * view's countdown. Every status display also sends a card-count request whose callback is
 * registered for cancellation. Card refresh and answer submission require login. Back presses and
 * the close button go through an exit confirmation dialog. onDestroy detaches the observer,
 * cancels pending card callbacks and releases the views.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointCardNumBean;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.bean.CheckpointTimeBean;
import cn.v6.sixrooms.event.CheckpointEvent;
import cn.v6.sixrooms.request.CheckpointRequest;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointAnswerView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointExitDialog;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointFinalView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointInterruptView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointNotAllowView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointPrizeView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointQuestionView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointReviveView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointSuccessView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointWaitView;
import cn.v6.sixrooms.ui.phone.checkpoint.OnClickCheckpointReceiveCardListener;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.network.CallbacksManager;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements the answer, refresh-card and receive-card listener interfaces so that the state views
 * built in createViews can call back into this activity.
 */
public class CheckpointActivity extends BaseFragmentActivity implements CheckpointAnswerView.OnClickCheckpointAnswerViewListener,
		CheckpointWaitView.OnClickCheckpointRefreshCardListener, OnClickCheckpointReceiveCardListener {

	private ImageView closeButton;
	private FrameLayout statusContainer;
	private SimpleDraweeView banner;
	/**
	 * 等待状态
	 */
	CheckpointWaitView waitView;
	/**
	 * 提问状态
	 */
	CheckpointQuestionView questionView;
	/**
	 * 答题状态
	 */
	CheckpointAnswerView answerView;
	/**
	 * Only the status 4 and 5 branches of showStatusView assign this field, and it then becomes
	 * the view that is shown.
	 */
	private View currentView;

	/**
	 * 成功状态
	 */
	CheckpointSuccessView successView;
	/**
	 * 复活状态
	 */
	CheckpointReviveView reviveView;
	/**
	 * 最终结果
	 */
	private CheckpointFinalView finalView;
	/**
	 * 颁奖
	 */
	CheckpointPrizeView prizeView;

	/**
	 * 活动暂停、没有资格参与答题状态
	 */
	private CheckpointNotAllowView notAllowView;

	/**
	 * 中断状态
	 */
	private CheckpointInterruptView interruptView;

	// 模型数据
	CheckpointDetailBean detail;
	// 网络请求
	private CheckpointRequest request;
	// 上下文用户ID
	private String uid;
	private EventObserver eventObserver;
	private CallbacksManager callbacksManager;
	private CheckpointExitDialog exitDialog;

	/**** 关卡的状态码 *****/
	// 等待状态码
	private final String statusCode1 = "1";
	// 提问状态码
	private final String statusCode2 = "2";
	// 答题状态码
	private final String statusCode3 = "3";
	// 特殊
	private final String statusCode4 = "4";
	// 最终状态码
	private final String statusCode5 = "5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkpoint);

		// Created before any request is sent, so that requestCard can register its callbacks and
		// onDestroy can cancel them.
		callbacksManager = new CallbacksManager();

		// 上下文用户id
		uid = getIntent().getStringExtra("uid");
		// 获取socket类型
		String intentType = getIntent().getStringExtra("SocketTypeId");
		// 获取socket发送过来的数据
		CheckpointEvent event = (CheckpointEvent) getIntent().getSerializableExtra("CheckpointEvent");

		closeButton = findViewById(R.id.iv_checkpoint_close);
		closeButton.setOnClickListener(new CheckpointCloseListener(this));
		banner = findViewById(R.id.iv_checkpoint_banner);
		statusContainer = findViewById(R.id.layout_checkpoint_status);

		// 构造所有显示状态的View
		createViews();

		// 网络请求
		request = new CheckpointRequest();

		if (eventObserver == null) {
			eventObserver = new CheckpointEventObserver(this);
		}
		// If the observer field is already set, it is reused. onDestroy detaches it and sets it to
		// null.
		EventManager.getDefault().attach(eventObserver, CheckpointEvent.class);

		// The event carried by the launching intent goes through the same handleEvent path as
		// later events.
		handleEvent(intentType, event);

		// The dialog is built after the first event is handled. Until then, showExitDialog does
		// nothing because it checks for null.
		if (exitDialog == null) {
			// 构造退出确认对话框
			exitDialog = new CheckpointExitDialog(this, new ExitConfirmListener(this), new ExitCancelListener(this));
		}
	}

	/**
	 * 收到卡
	 */
	@Override
	public void onClickReceiveCard(String url) {
		// When the user is not logged in, isLoginWithTips shows a prompt and the click is dropped.
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		IntentUtils.gotoEvent(this, url, "");
	}

	/**
	 * 刷新卡
	 */
	@Override
	public void onClickRefreshCard() {
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		// Passing true selects RefreshCardCallback, unlike the automatic request in
		// showStatusView, which passes false.
		requestCard(true);
	}

	/**
	 * 选择选项
	 */
	@Override
	public void onClickOption(String optionValue) {
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		if (!UserInfoUtils.isLoginWithTips(this)) {
			return;
		}
		if (detail == null) {
			return;
		}
		// An answer is sent only when the model holds a question id. With an empty qid, the click
		// is silently ignored.
		if (!TextUtils.isEmpty(detail.getQid())) {
			if (request == null) {
				return;
			}
			ObserverCancelableImpl submitCallback = new ObserverCancelableImpl<>(
					new AnswerSubmitCallback(this));
			request.submitAnswer(uid, detail.getQid(), optionValue, submitCallback);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly. It only shows the confirmation dialog, and
		// that call does nothing while the dialog is already showing.
		showExitDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 取消事件监听
		if (eventObserver != null) {
			EventManager.getDefault().detach(eventObserver, CheckpointEvent.class);
			eventObserver = null;
		}

		if (callbacksManager != null) {
			// Cancels the card callbacks registered in requestCard, so their results no longer
			// reach views that are being released.
			callbacksManager.cancelAll();
			callbacksManager = null;
		}

		// 清除View
		if (statusContainer != null) {
			statusContainer.removeAllViews();
			statusContainer = null;
		}
		if (waitView != null) {
			waitView = null;
		}
		if (questionView != null) {
			questionView = null;
		}
		if (answerView != null) {
			answerView = null;
		}
		if (successView != null) {
			successView = null;
		}
		if (currentView != null) {
			currentView = null;
		}
		if (reviveView != null) {
			reviveView = null;
		}
		if (finalView != null) {
			finalView = null;
		}
		if (prizeView != null) {
			prizeView = null;
		}
		if (notAllowView != null) {
			notAllowView = null;
		}
		if (interruptView != null) {
			interruptView = null;
		}

		// Dismisses a dialog that is still showing before the reference is dropped, so the dialog
		// is not left attached to a destroyed activity window.
		dismissExitDialog();
		if (exitDialog != null) {
			exitDialog = null;
		}
	}

	final void dismissExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	/**
	 * Each call builds a complete new set of state views and rewires the listeners. onCreate calls
	 * it, and so does onNewIntent, which replaces the earlier instances.
	 */
	private void createViews() {
		waitView = new CheckpointWaitView(this);
		waitView.setOnClickCheckpointRefreshCardListener(this);
		waitView.setOnClickCheckpointReceiveCardListener(this);

		questionView = new CheckpointQuestionView(this);

		answerView = new CheckpointAnswerView(this);
		answerView.setOnClickCheckpointAnswerViewListener(this);

		successView = new CheckpointSuccessView(this);

		reviveView = new CheckpointReviveView(this);

		finalView = new CheckpointFinalView(this);

		prizeView = new CheckpointPrizeView(this);
		prizeView.setOnClickCheckpointReceiveCardListener(this);
		// 不允许参与答题
		notAllowView = new CheckpointNotAllowView(this);

		// 中断关卡
		interruptView = new CheckpointInterruptView(this);
		interruptView.setOnClickReceiveCardListener(this);
	}

	// 得到详情，显示相应的状态界面
	private void showStatusView(String status) {

		// 1、请求卡牌
		requestCard(false);

		if (TextUtils.isEmpty(status)) {
			return;
		}

		// Integer.valueOf throws NumberFormatException for a non-numeric status. A status of "0"
		// keeps whatever view is currently shown.
		if (Integer.valueOf(status).intValue() == 0) {
			return;
		}

		View needShowView = null;
		// 根据status值改变显示的view
		int statusValue = -1;
		// Maps "1" through "5" to 0 through 4. Any other numeric status, for example "6", stays at
		// -1, falls to default and leaves the container unchanged.
		if (statusCode1.equals(status)) {
			statusValue = 0;
		} else if (statusCode2.equals(status)) {
			statusValue = 1;
		} else if (statusCode3.equals(status)) {
			statusValue = 2;
		} else if (statusCode4.equals(status)) {
			statusValue = 3;
		} else if (statusCode5.equals(status)) {
			statusValue = 4;
		}
		switch (statusValue) {
			case 0:
				// 等待
				waitView.setData(detail);
				needShowView = waitView;
				break;
			case 1:
				// 提问
				questionView.setData(detail);
				needShowView = questionView;
				break;
			case 2:
				// 答题
				answerView.setData(detail);
				needShowView = answerView;
				break;
			case 3:
			case 4:
				// 成功或者失败
				if (statusCode5.equals(status)) {
					if ("1".equals(detail.getReward())) {
						// 1--需要颁发
						prizeView.setData(detail);
						currentView = prizeView;
					} else {
						// 最终结果
						finalView.setData(detail);
						currentView = finalView;
					}
				} else if (statusCode4.equals(status)) {
					if (detail != null) {
						// The checks for status 4 run in order. An end of "1" shows the final view
						// and "2" shows the interrupt view. Otherwise, not logged in, an empty
						// user_answer or an allow of "0" shows not-allowed. Then a judge of "1"
						// shows success, a no of "0" shows not-allowed, and anything else shows
						// revive. For example, logged in, user_answer "B", allow "1", judge "0"
						// and no "2" shows the revive view.
						if ("1".equals(detail.getEnd())) {
							// 直接显示关卡结束
							finalView.setData(detail);
							currentView = finalView;
						} else if ("2".equals(detail.getEnd())) {
							// 中断退出
							interruptView.setData(detail);
							currentView = interruptView;
						} else {
							// 如果未登录、答题为空或者不允许参与，则显示不允许参与状态
							if (!UserInfoUtils.isLogin() || TextUtils.isEmpty(detail.getUser_answer()) || "0".equals(detail.getAllow())) {
								notAllowView.setData(detail);
								currentView = notAllowView;
							} else {
								if ("1".equals(detail.getJudge())) {
									successView.setData(detail);
									currentView = successView;
								} else {
									if ("0".equals(detail.getNo())) {
										// 不能复活
										notAllowView.setData(detail);
										currentView = notAllowView;
									} else {
										// 能够复活的情况
										reviveView.setData(detail);
										currentView = reviveView;
									}
								}

							}

						}
					}
				}
				// If detail is null under status 4, no branch assigns currentView, so the view
				// chosen for an earlier status 4 or 5 is shown again.
				needShowView = currentView;
				break;
			default:
				break;
		}

		if (needShowView != null) {
			// The container holds one view at a time. Removing first also prevents addView from
			// throwing when the same view, already a child of the container, is shown again.
			statusContainer.removeAllViews();
			statusContainer.addView(needShowView);
		}
	}

	/**
	 * 请求收卡
	 */
	private void requestCard(boolean getOrRefresh) {

		if (request == null) {
			return;
		}

		ObserverCancelableImpl<CheckpointCardNumBean> getOrRefreshCardCallback;
		// Both callback types are wrapped in ObserverCancelableImpl so that callbacksManager can
		// cancel them.
		if (getOrRefresh) {
			getOrRefreshCardCallback = new ObserverCancelableImpl<>(new RefreshCardCallback(this));
		} else {
			getOrRefreshCardCallback = new ObserverCancelableImpl<>(new GetCardCallback(this));
		}
		request.getCard(getOrRefreshCardCallback);

		callbacksManager.addCallback(getOrRefreshCardCallback);

	}

	final void showExitDialog() {
		if (exitDialog != null && !exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	final void handleEvent(String intentType, CheckpointEvent event) {

		// isDestroyed only exists from API 17, so older devices rely on the isFinishing check
		// alone.
		if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
			return;
		}

		if (isFinishing()) {
			return;
		}

		if (TextUtils.isEmpty(intentType)) {
			return;
		}
		// parseInt throws on a non-numeric socket type. According to the comment below, socket id
		// 99999 means the socket closed, and it finishes the activity before the model is touched.
		int socketId = Integer.parseInt(intentType);

		// socket 关闭 ，关闭页面
		if (99999 == socketId) {
			finish();
			return;
		}

		// The model is updated before dispatch. A timer event carries a CheckpointTimeBean, so
		// updateDetail leaves detail unchanged for it.
		updateDetail(event);

		// 1802 计时的socket
		if (1802 == socketId) {
			// Timer events return here, so they never change the displayed state view.
			handleTimerEvent(event);
			return;
		}

		// 408、1810 时加载banner
		if (408 == socketId || 1810 == socketId) {
			loadBanner();
		}

		// 根据模型显示相应的View
		if (!TextUtils.isEmpty(detail.getStatus())) {
			showStatusView(detail.getStatus());
		}
	}

	// 加载banner
	private void loadBanner() {
		// Reads the banner URL from the current model, which updateDetail has just replaced.
		if (!TextUtils.isEmpty(detail.getBanner()) && banner != null) {
			banner.setImageURI(Uri.parse(detail.getBanner()));
		}
	}

	// 处理计时的socket
	private void handleTimerEvent(CheckpointEvent event) {
		// 1、事件为空则不处理
		if (isInvalidEvent(event)) {
			return;
		}

		// 2、得到数据
		Object object = event.getData();
		if (!(object instanceof CheckpointTimeBean)) {
			return;
		}
		CheckpointTimeBean timeBean = (CheckpointTimeBean) object;
		// 3、根据类型做分发处理
		String socketType = timeBean.getType();
		if (TextUtils.isEmpty(socketType)) {
			return;
		}

		// Only timer type "2" is handled here. Every other type is ignored.
		if ("2".equals(socketType)) {
			// 答题计时
			if (answerView != null) {
				answerView.refreshTimer(timeBean);
			}

		}
	}

	/**
	 * 更新模型
	 */
	private void updateDetail(CheckpointEvent event) {

		// 1、事件为空则不处理
		if (isInvalidEvent(event)) {
			return;
		}

		// 2、得到数据
		Object object = event.getData();
		// An event with any other data type keeps the previous model.
		if (!(object instanceof CheckpointDetailBean)) {
			return;
		}

		this.detail = (CheckpointDetailBean) object;
	}

	private static boolean isInvalidEvent(CheckpointEvent event) {
		return event == null || event.getData() == null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stops the timers on the current wait and answer views before createViews replaces them
		// with new instances.
		waitView.stopTimer();
		answerView.stopTimer();

		// 构造所有显示状态的View
		createViews();
		// 处理事件
		handleEvent(intent.getStringExtra("SocketTypeId"), (CheckpointEvent) intent.getSerializableExtra("CheckpointEvent"));

	}

	// 更新各状态界面及模型中的卡数
	void updateCardNumber(CheckpointCardNumBean cardNumBean) {
		// A null bean changes neither the views nor the model.
		if (cardNumBean == null) {
			return;
		}
		if (questionView != null) {
			waitView.setCardNumber(cardNumBean.getNum());
		}
		if (successView != null) {
			successView.setCardNumber(cardNumBean.getNum());
		}
		if (reviveView != null) {
			reviveView.setCardNumber(cardNumBean.getNum());
		}
		if (prizeView != null) {
			prizeView.setCardNumber(cardNumBean.getNum());
		}
		if (detail == null) {
			return;
		}
		// Copies the total and used counts into the model too, so the next setData call made from
		// showStatusView receives them.
		detail.setCard_total(cardNumBean.getNum());
		detail.setCard_usenum(cardNumBean.getUse_cards());
	}

}
