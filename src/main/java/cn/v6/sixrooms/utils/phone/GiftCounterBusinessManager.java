/*
 * Controls the gift counter entry for a room. It builds a GiftCounterView inside a transparent
 * dialog that opens from the entry container, fetches counter info over the network, and listens
 * on the chat socket for counter pushes. All of this shares switchStatus, which holds the open or
 * close constant and decides three things: whether the entry is shown on the server channel,
 * whether the flow view takes new data, and which of the open or close dialogs is refreshed or
 * shown. The expected call order is the constructor, initGiftCounterManager,
 * initGiftCounterSwitchStatus, then setUpdateGiftCounterListener. onDestroy cancels pending
 * requests, dismisses all dialogs and drops the view and activity references.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.request.GiftCounterRequest;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.view.GiftCounterView;
import cn.v6.sixrooms.utils.RoomVisibilityUtil;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.network.CallbacksManager;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.dance.CloseGiftCounterDialog;
import cn.v6.sixrooms.widgets.phone.dance.OpenGiftCounterDialog;

/**
 * <p>Title:GiftCounterBusinessManager</p>
 * <p>Description:礼物计数器开关管理类</p>
 */

public class GiftCounterBusinessManager {

	public static final String GIFT_COUNTER_SWITCH_STATUS_CLOSE = "0";
	public static final String GIFT_COUNTER_SWITCH_STATUS_OPEN = "1";

	private RoomActivityBusinessable roomActivityBusinessable;
	private Activity activity;
	/**
	 * When false, initGiftCounterSwitchStatus loads nothing, onRoomTypeChange only refreshes
	 * server visibility, socket count pushes are ignored, and the open and close dialogs are never
	 * created.
	 */
	private boolean enableGiftCounter;

	private GiftCounterView.OnClickGiftListener clickGiftListener;

	private OpenGiftCounterDialog openCounterDialog;
	private CloseGiftCounterDialog closeCounterDialog;

	/**
	 * Starts closed; only the request callbacks, updateGiftCounterInfo and the socket callbacks
	 * write it, and it is only ever compared against the two constants above.
	 */
	String switchStatus = GIFT_COUNTER_SWITCH_STATUS_CLOSE;
	/**
	 * Collects every request observer so onDestroy can cancel them in one call.
	 */
	private CallbacksManager callbacksManager;
	/**
	 * 礼物计数器入口view
	 */
	View giftCounterContainer;

	GiftCounterView giftCounterView;
	/**
	 * 礼物流水弹窗关闭监听
	 */
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Hosts giftCounterView; initCounterDialog creates it once and it is reused until onDestroy.
	 */
	Dialog counterDialog;

	/**
	 * @param activity
	 * @param enableGiftCounter 是否是礼物计数器入口
	 */
	public GiftCounterBusinessManager(Activity activity, boolean enableGiftCounter, GiftCounterView.OnClickGiftListener clickGiftListener) {
		this.activity = activity;
		this.enableGiftCounter = enableGiftCounter;
		this.clickGiftListener = clickGiftListener;
		callbacksManager = new CallbacksManager();

	}

	public void initGiftCounterManager(View giftCounterContainer) {
		this.giftCounterContainer = giftCounterContainer;

		// The flow view must exist before resetGiftCounterView runs, because initCounterDialog
		// sets it as the dialog's content.
		giftCounterView = new GiftCounterView(activity);
		giftCounterView.setClickOnGiftListener(clickGiftListener);
		resetGiftCounterView();

		this.giftCounterContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCounterDialog();
			}
		});
		// 礼物流水弹窗停止显示
		if (counterDialog != null) {
			// counterDialog is null here only when the activity was null or finishing during the
			// reset. The listener is built once and restores the entry whenever the dialog closes,
			// including by an outside touch.
			if (dismissListener == null) {
				dismissListener = new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						dismissCounterDialog();
					}
				};
			}
			counterDialog.setOnDismissListener(dismissListener);
		}
	}

	/**
	 * Ends with the entry's local visibility VISIBLE after first forcing it GONE, and creates the
	 * flow dialog if it does not yet exist.
	 */
	final void resetGiftCounterView() {
		RoomVisibilityUtil.setLocalVisibility(giftCounterContainer, View.GONE);
		setGiftCounterLocalVisibility(View.VISIBLE);
		//礼物流水列表view
		initCounterDialog();
	}

	public void initGiftCounterSwitchStatus(RoomActivityBusinessable roomActivityBusinessable) {
		this.roomActivityBusinessable = roomActivityBusinessable;

		if (giftCounterView != null) {
			giftCounterView.setRoomActivityBusinessable(this.roomActivityBusinessable);
		}

		// Counter info is fetched only for an eligible room with a live activity and the counter
		// entry enabled; giftCounterView must already exist to receive the room interface.
		if (!isRoomGiftCounterEnable() || activity == null || !enableGiftCounter) {
			return;
		}

		loadGiftCounterInfo();
	}


	/**
	 * 开启礼物计数器开关
	 *
	 * @param liveId
	 * @param isShow
	 */
	public void openGiftCounterSwitch(String liveId, String isShow) {
		if (activity == null) {
			return;
		}

		GiftCounterRequest giftCounterRequest = new GiftCounterRequest();
		ObserverCancelableImpl<String> observerCancelable = new ObserverCancelableImpl<>(new RequestResultCallBack<String>() {
			@Override
			public void onError(BaseResult baseResult) {
			}

			@Override
			public void onSuccess(String result) {
				// The status flips only on success; an error leaves switchStatus and the
				// visibility unchanged.
				switchStatus = GIFT_COUNTER_SWITCH_STATUS_OPEN;
				refreshServerVisibility();
			}
		});
		giftCounterRequest.openGiftCounter(liveId, isShow, observerCancelable);
		callbacksManager.addCallback(observerCancelable);
	}

	/**
	 * 关闭礼物计数器开关
	 */
	public void closeGiftCounterSwitch() {
		if (activity == null) {
			return;
		}

		GiftCounterRequest giftCounterRequest = new GiftCounterRequest();
		ObserverCancelableImpl<String> observerCancelable = new ObserverCancelableImpl<>(new RequestResultCallBack<String>() {
			@Override
			public void onError(BaseResult baseResult) {
			}

			@Override
			public void onSuccess(String result) {
				switchStatus = GIFT_COUNTER_SWITCH_STATUS_CLOSE;
				refreshServerVisibility();
			}
		});
		giftCounterRequest.closeGiftCounter("1", observerCancelable);
		callbacksManager.addCallback(observerCancelable);

	}

	/**
	 * 通过id获取礼物bean
	 *
	 * @param giftId
	 * @return
	 */
	public static Gift getGiftByGiftId(String giftId) {
		// A new ReadGiftEngine is created for every lookup.
		Gift gift = new ReadGiftEngine().getGiftBeanById(giftId);
		return gift;
	}

	/**
	 * 开关已打开时显示关闭弹窗，否则显示开启弹窗
	 */
	public void changeGiftCounterSwitchStatus() {
		// If the matching dialog has not been created yet, nothing is shown.
		if (GIFT_COUNTER_SWITCH_STATUS_OPEN.equals(switchStatus)) {
			if (closeCounterDialog != null && !closeCounterDialog.isShowing()) {
				closeCounterDialog.show();
			}
		} else {
			if (openCounterDialog != null && !openCounterDialog.isShowing()) {
				openCounterDialog.show();
			}
		}
	}


	private void loadGiftCounterInfo() {
		if (activity == null) {
			return;
		}

		GiftCounterRequest giftCounterRequest = new GiftCounterRequest();
		ObserverCancelableImpl<GiftCounterBean> observerCancelable = new ObserverCancelableImpl<>(new RequestResultCallBack<GiftCounterBean>() {
			@Override
			public void onError(BaseResult baseResult) {
				// A failed fetch hides the entry locally but leaves switchStatus as it was.
				setGiftCounterLocalVisibility(View.GONE);
			}

			@Override
			public void onSuccess(GiftCounterBean giftCounterInfoResult) {
				updateGiftCounterInfo(giftCounterInfoResult);
			}
		});
		giftCounterRequest.getGiftCounterInfo("3", observerCancelable);
		callbacksManager.addCallback(observerCancelable);
	}


	/**
	 * 更新开启弹窗数据&活动列表
	 */
	final void updateOpenDialog() {
		// The dialog is built lazily and only while the activity is alive; its gift list is
		// refreshed from the room interface on every call, even when the dialog already existed.
		if (enableGiftCounter) {
			if (openCounterDialog == null && activity != null && !activity.isFinishing()) {
				//礼物计数器打开dialog
				openCounterDialog = new OpenGiftCounterDialog(activity, GiftCounterBusinessManager.this);
			}
			if (openCounterDialog != null) {
				openCounterDialog.setGiftList(roomActivityBusinessable);
			}
		}
	}


	/**
	 * 更新关闭弹窗数据
	 * @param bean
	 */
	private void updateCloseDialog(GiftCounterBean bean) {
		// Skipped while the switch is closed, so the close dialog is only created and filled once
		// the status is open.
		if (enableGiftCounter && isSwitchOpen()) {
			if (closeCounterDialog == null && activity != null && !activity.isFinishing()) {
				closeCounterDialog = new CloseGiftCounterDialog(activity, GiftCounterBusinessManager.this);
			}
			if (closeCounterDialog != null) {
				closeCounterDialog.setGiftCounterInfo(bean);
			}
		}
	}

	/**
	 * 设置相应的通知，
	 */
	public void setUpdateGiftCounterListener() {
		if (!isRoomGiftCounterEnable()) {
			return;
		}

		// Requires initGiftCounterSwitchStatus to have run; each call that gets past these checks
		// adds another callback to the socket.
		if (roomActivityBusinessable == null) {
			return;
		}

		ChatMsgSocket chatMsgSocket = roomActivityBusinessable.getChatSocket();
		if (chatMsgSocket == null) {
			return;
		}

		chatMsgSocket.addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
			@Override
			public void updateGiftCounter(final GiftCounterBean bigGiftBean) {
				// Count pushes are dropped while the entry is disabled or the switch is closed;
				// the view work is posted to the UI thread.
				if (bigGiftBean == null || !enableGiftCounter) {
					return;
				}
				final GiftCounterBean giftCounterBean = bigGiftBean;
				if (activity != null && !activity.isFinishing() && isSwitchOpen()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 注意：giftCounterView每次更新数据
							refreshGiftCounterView(giftCounterBean);
							if (closeCounterDialog != null && closeCounterDialog.isShowing()) {
								closeCounterDialog.setGiftCounterInfo(giftCounterBean);
							}
						}
					});
				}
			}

			@Override
			public void initGiftCounter(GiftCounterBean giftCounterBean) {
				giftCounterSwitch(giftCounterBean.getIsOpen(), "", giftCounterBean);
			}

			@Override
			public void closeGiftCounter() {
				giftCounterSwitch(GIFT_COUNTER_SWITCH_STATUS_CLOSE, "", null);
			}

			private void giftCounterSwitch(String isShow, String uname, final GiftCounterBean bean) {
				// bean解析失败
				if (bean == null && isShow.equals(switchStatus)) {
					return;
				}
				switchStatus = isShow;
				// Without a bean, only the server visibility follows the new status; for example,
				// closeGiftCounter while open sets "0" and hides the entry.
				if (bean == null) {
					if (activity != null && !activity.isFinishing()) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refreshServerVisibility();
							}
						});
					}
					return;
				}

				if (TextUtils.isEmpty(uname)) {
					uname = "系统";
				}

				if (activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setGiftCounterLocalVisibility(View.VISIBLE);
							setGiftCounterServerVisibility(isSwitchOpen() ? View.VISIBLE : View.GONE);

							// The flow view takes the counter; while its dialog is showing, the open
							// and close dialogs are left alone.
							refreshGiftCounterView(bean);
							if (counterDialog != null && counterDialog.isShowing()) {
								return;

							}

							// bean is non-null here, so an open status refreshes the close dialog
							// and a closed one refreshes the open dialog.
							if (isSwitchOpen() && bean != null) {
								updateCloseDialog(bean);
							} else {
								updateOpenDialog();
							}
						}
					});
				}
			}

		});
	}

	/**
	 * 房间是否满足开启礼物收费的条件
	 *
	 * @return
	 */
	public boolean isRoomGiftCounterEnable() {
		boolean isEnable = false;
		// Only portrait personal rooms and call rooms qualify, and then only when the room info's
		// usertype is exactly "1"; any null link in the chain yields false.
		if (RoomTypeUitl.isPortraitAndPerson() || RoomTypeUitl.isCallRoom()) {
			isEnable = roomActivityBusinessable != null
					&& roomActivityBusinessable.getWrapRoomInfo() != null
					&& roomActivityBusinessable.getWrapRoomInfo().getRoominfoBean() != null
					&& roomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getUoption() != null
					&& !android.text.TextUtils.isEmpty(roomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getUoption().getUsertype())
					&& "1".equals(roomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getUoption().getUsertype());
		}
		return isEnable;
	}


	public void onRoomTypeChange(boolean isShow) {
		if (enableGiftCounter) {
			// The reset builds the flow dialog if needed; the requested local visibility then
			// overrides the reset's VISIBLE before the info is reloaded.
			resetGiftCounterView();
			setGiftCounterLocalVisibility(isShow ? View.VISIBLE : View.GONE);
			loadGiftCounterInfo();
		} else {
			refreshServerVisibility();
		}
	}

	final void refreshServerVisibility() {
		// Server visibility needs both an eligible room and the open status; if either fails, the
		// entry is hidden.
		setGiftCounterServerVisibility(isRoomGiftCounterEnable() && isSwitchOpen() ? View.VISIBLE : View.GONE);
	}


	public void setGiftCounterLocalVisibility(int visibility) {
		if (giftCounterContainer != null) {
			RoomVisibilityUtil.setLocalVisibility(giftCounterContainer, visibility);
		}
	}

	private void setGiftCounterServerVisibility(int visibility) {
		if (giftCounterContainer != null) {
			RoomVisibilityUtil.setServerVisibility(giftCounterContainer, visibility);
		}
	}


	final boolean isSwitchOpen() {
		return GIFT_COUNTER_SWITCH_STATUS_OPEN.equals(switchStatus);
	}


	public static Integer parserStringToInt(String s) {
		// Returns 0 for null or empty, the parsed value for a numeric string ("12" gives 12), and
		// null otherwise, so callers must handle a null result.
		if (TextUtils.isEmpty(s)) {
			return 0;
		}
		if (CharacterUtils.isNumeric(s)) {
			return  Integer.valueOf(s);
		}else{
			return null;
		}
	}


	/**
	 * 释放所有请求、弹窗和引用
	 */
	public void onDestroy() {

		// Pending requests are cancelled before the references they update are released.
		if (callbacksManager != null) {
			callbacksManager.cancelAll();
			callbacksManager = null;
		}

		if (activity != null) {
			activity = null;
		}

		if (roomActivityBusinessable != null) {
			roomActivityBusinessable = null;
		}

		if (openCounterDialog != null) {
			if (openCounterDialog.isShowing()) {
				openCounterDialog.dismiss();

			}
			openCounterDialog = null;
		}

		if (closeCounterDialog != null) {
			if (closeCounterDialog.isShowing()) {
				closeCounterDialog.dismiss();

			}
			closeCounterDialog = null;
		}

		// Both visibility channels are cleared while the container reference is still held.
		RoomVisibilityUtil.setLocalVisibility(giftCounterContainer, View.GONE);
		RoomVisibilityUtil.setServerVisibility(giftCounterContainer, View.GONE);
		if (counterDialog != null) {
			if (counterDialog.isShowing()) {
				counterDialog.dismiss();

			}
			counterDialog = null;
		}
		if (giftCounterContainer != null) {
			giftCounterContainer = null;
		}

		if (giftCounterView != null) {
			giftCounterView = null;
		}

		dismissListener = null;

	}

	private void initCounterDialog() {
		// Created only once; later resets reuse the existing dialog and its dismiss listener.
		if (counterDialog != null) {
			return;
		}

		if (activity != null && !activity.isFinishing()) {
			counterDialog = new Dialog(activity, R.style.Transparent_OutClose_NoTitle);
			counterDialog.setContentView(giftCounterView);
			counterDialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * 显示礼物流水弹窗，并隐藏入口
	 */
	private void showCounterDialog() {
		if (counterDialog != null && !counterDialog.isShowing()) {
			// 首次显示时按入口位置定位弹窗，位置记录在tag中
			if (giftCounterView.getTag() == null) {
				Window window = counterDialog.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.gravity = Gravity.TOP | Gravity.END;
				Rect rect = new Rect();
				giftCounterContainer.getGlobalVisibleRect(rect);
				giftCounterView.setTag(rect);
				// With END gravity, x is the gap from the screen's right edge: for a 1080 px
				// screen and a rect.right of 1040, x is 40.
				attributes.x = DensityUtil.getScreenWidth() - rect.right;
				// Places the dialog half the entry's height plus a 10dp resource above the entry's
				// top; for example, a top of 600 and a height of 80 give 560 minus that dimension.
				attributes.y = rect.top - rect.height() / 2 - DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp);
				window.setAttributes(attributes);
			}
			counterDialog.show();
		}
		// The entry is hidden even when the dialog was already showing or was never created.
		RoomVisibilityUtil.setLocalVisibility(giftCounterContainer, View.GONE);
	}

	/**
	 * 关闭礼物流水弹窗，并显示入口
	 */
	private void dismissCounterDialog() {
		if (counterDialog != null && counterDialog.isShowing()) {
			counterDialog.dismiss();
		}
		// Runs from the dialog's dismiss listener, so the entry comes back however the dialog was
		// closed.
		RoomVisibilityUtil.setLocalVisibility(giftCounterContainer, View.VISIBLE);
	}

	/**
	 * 根据获取到的计数器信息更新开关状态、入口和弹窗
	 */
	private void updateGiftCounterInfo(GiftCounterBean bean) {
		String oldStatus = switchStatus;
		// Data alone decides the status: a null bean means closed and any non-null bean means
		// open. For example, an old "0" with a bean becomes "1", which resets the view and shows
		// the entry on the server channel.
		switchStatus = bean == null ? GIFT_COUNTER_SWITCH_STATUS_CLOSE : GIFT_COUNTER_SWITCH_STATUS_OPEN;
		if (!oldStatus.equals(switchStatus)) {
			resetGiftCounterView();
			refreshServerVisibility();
		}
		if (giftCounterView != null) {
			giftCounterView.setGiftCounterInfo(bean);
		}
		updateOpenDialog();
		updateCloseDialog(bean);
	}

	/**
	 * 开关打开时更新礼物流水view
	 */
	private void refreshGiftCounterView(GiftCounterBean bean) {
		if (giftCounterView == null) {
			return;
		}
		// Data that arrives while the switch is closed is not shown.
		if (GIFT_COUNTER_SWITCH_STATUS_OPEN.equals(switchStatus)) {
			giftCounterView.setGiftCounterInfo(bean);
		}
	}
}
