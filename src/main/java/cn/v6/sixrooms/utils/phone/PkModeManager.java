/*
 * Drives a two-player PK challenge through three dialogs whose listener callbacks all land here.
 * The inviter first picks a target with showPKModeDialog, then chooses a mode in onSelectPkMode,
 * which fetches the partner's info, opens the invite dialog and lets onInvite send the gesture
 * over the room's chat socket. The invitee reaches the same invite dialog through showInviteDialog
 * and answers with onAccept or onRefuse. identity, pkMode and finger hold the current round's
 * state, and socket messages are sent only while a mode is set and the socket exists.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.LotteryUserInfoBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.request.LotteryGetUserInfoRequest;
import cn.v6.sixrooms.widgets.phone.pk.PkAgainDialog;
import cn.v6.sixrooms.widgets.phone.pk.PkInviteDialog;
import cn.v6.sixrooms.widgets.phone.pk.PkModeDialog;

public class PkModeManager implements PkAgainDialog.OnClickPkAgainDialogListener,
		PkInviteDialog.OnClickPkInviteDialogListener, PkModeDialog.OnClickPkModeDialogListener {
	//菜单选择方式
	public static final int PK_MODE_NONE = -1;
	public static final int PK_MODE_NORMAL = 0;
	public static final int PK_MODE_ADVANCED = 1;

	//  identity
	public static final int IDENTITY_NONE = -1;//原值（初始值）
	public static final int IDENTITY_INVITER = 0;//邀请方
	public static final int IDENTITY_ACCPTER = 1;//被邀请方

	//出拳 0-无 1-石头 2-剪刀 3-布
	public static final int FINGER_NONE = 0;//默认没有出拳
	public static final int FINGER_ROCK = 1;//石头
	public static final int FINGER_SCISSOR = 2;//剪刀
	public static final int FINGER_PAPER = 3;//布

	private PkModeDialog pkModeDialog;
	private PkInviteDialog pkInviteDialog;
	private PkAgainDialog pkAgainDialog;
	private RoomActivityBusinessable roomActivityBusinessable;
	Activity activity;

	/** 邀请方或者被邀请方*/
	int identity = IDENTITY_NONE;
	/**
	 * While this is PK_MODE_NONE, onInvite, onAccept and onRefuse return without sending anything.
	 */
	int pkMode = PK_MODE_NONE;
	private int finger = FINGER_NONE;
	/**
	 * Set by showPKModeDialog and reused by onClickAgain.
	 */
	private String targetUid;//button target uid
	/**
	 * Set only in showInviteDialog for the invitee; accept and refuse messages are addressed to
	 * it.
	 */
	private String partnerUid;//partner uid来源（邀请方or被邀请方）
	/**
	 * Kept from the last successful partner lookup; showAgainDialog shows nothing until it is set.
	 */
	LotteryUserInfoBean mPartner;

	public PkModeManager(Activity activity, RoomActivityBusinessable roomActivityBusinessable) {
		this.activity = activity;
		this.roomActivityBusinessable = roomActivityBusinessable;
	}

	public int getmIdentity() {
		return identity;
	}

	/*邀请出拳*/
	@Override
	public void onSelectPkMode(int point) {
		this.pkMode = point;//设置邀请模式普通or单局
		identity = IDENTITY_INVITER;//设置邀请方状态

		//获取partner
		if (!TextUtils.isEmpty(targetUid)) {
			LotteryGetUserInfoRequest request = new LotteryGetUserInfoRequest(new RequestResultCallBack<LotteryUserInfoBean>() {
				@Override
				public void onSuccess(LotteryUserInfoBean result) {
					mPartner = result;
					// The invite dialog opens only after the lookup succeeds; errors are ignored.
					PkModeManager.this.showInviteDialog(result, pkMode, identity);
				}

				@Override
				public void onError(BaseResult baseResult) {
				}
			});

			request.getLotteryUserInfo(targetUid);
		}
	}

	@Override
	public void onInvite(int point) {
		if (pkMode == -1/*PK_MODE_NONE*/) {
			return;
		}
		// Only advanced mode sends the chosen gesture: pkMode 1 with point 2 sends FINGER_SCISSOR,
		// while normal mode always sends FINGER_NONE.
		if (pkMode == 1/*PK_MODE_ADVANCED*/) {
			finger = point;
		} else {
			finger = 0/*FINGER_NONE*/;
		}

		if (isChatSocketAvailable()) {
			roomActivityBusinessable.getChatSocket().sendPigPkYellowDuckInviteRequest(targetUid, finger, pkMode);
		}
	}

	@Override
	public void onCancle() {
		// Returns to the initial state, after which invite, accept and refuse calls return early.
		identity = IDENTITY_NONE;//取消邀请，重置邀请放
		pkMode = PK_MODE_NONE;
		finger =0/*FINGER_NONE*/;
	}

	@Override
	public void onAccept(int point) {
		if (pkMode == -1/*PK_MODE_NONE*/) {
			return;
		}
		if (pkMode == 1/*PK_MODE_ADVANCED*/) {
			finger = point;
		} else {
			finger = 0/*FINGER_NONE*/;
		}
		//推送接受消息
		if (isChatSocketAvailable()) {
			// Accept and refuse use the same request and differ only in the second argument, 1
			// here and 2 in onRefuse.
			roomActivityBusinessable.getChatSocket().sendPigPkYellowDuckAgreeRequest(partnerUid, 1, finger);
		}

	}

	@Override
	public void onRefuse() {
		if (pkMode == -1/*PK_MODE_NONE*/) {
			return;
		}
		finger = 0/*FINGER_NONE*/;
		//推送拒绝消息
		if (isChatSocketAvailable()) {
			roomActivityBusinessable.getChatSocket().sendPigPkYellowDuckAgreeRequest(partnerUid, 2, finger);
		}

	}

	/**
	 * 显示PK模式选择dialog
	 * @param targetUid 目标用户uid
     */
	public void showPKModeDialog(String targetUid) {
		if (activity != null && !activity.isFinishing()) {
			if (pkModeDialog == null ) {
				pkModeDialog = new PkModeDialog(activity, this);
			}
			// A second call while the dialog is open keeps the earlier target uid.
			if (pkModeDialog.isShowing()) {
				return;
			}
			this.targetUid = targetUid;//存储目标用户
			pkModeDialog.showDialog();
		}
	}

	public void showInviteDialog (LotteryUserInfoBean result, int point, int identity) {
		// A missing mode or identity skips the dialog and leaves the state untouched; a dialog
		// that is already showing is not updated either.
		if (activity != null && !activity.isFinishing() && (-1/*PK_MODE_NONE*/) !=point && (-1/*IDENTITY_NONE*/) != identity) {
			if(pkInviteDialog == null ) {
				pkInviteDialog = new PkInviteDialog(activity, this);
			}
			if (pkInviteDialog.isShowing()) {
				return;
			}
			this.identity = identity;//设置邀请 or 被邀请状态
			this.pkMode = point;//设置普通模式 or 高级模式
			if (IDENTITY_ACCPTER == this.identity && result != null) {
				if (!TextUtils.isEmpty(result.getUid())) {
					this.partnerUid = result.getUid();//设置邀请方uid
				}
			}
			pkInviteDialog.showDialog(result, pkMode, this.identity);
		}

	}

	public void showAgainDialog(int identity) {
		if (pkAgainDialog == null ) {
			pkAgainDialog = new PkAgainDialog(activity, this);
		}
		if (pkAgainDialog.isShowing()) {
			return;
		}
		if (mPartner == null) {
			return;
		}

		pkAgainDialog.showDialog(mPartner, identity);
	}

	public void onDestory() {
		if (pkModeDialog != null && pkModeDialog.isShowing()) {
			pkModeDialog.dismiss();
		}
		pkModeDialog =null;

		if (pkInviteDialog != null && pkInviteDialog.isShowing()) {
			pkInviteDialog.dismiss();
		}
		pkInviteDialog = null;

		if (pkAgainDialog != null && pkAgainDialog.isShowing()) {
			pkAgainDialog.dismiss();
		}
		pkAgainDialog = null;

		roomActivityBusinessable = null;
		activity = null;

	}

	private boolean isChatSocketAvailable() {
		return roomActivityBusinessable != null && roomActivityBusinessable.getChatSocket() != null;
	}

	@Override
	public void onClickFinish() {
		if (isChatSocketAvailable()) {
			roomActivityBusinessable.getChatSocket().sendClosePigPkYellowDuckRequest();
		}

	}

	@Override
	public void onClickAgain(int point) {
		// Starts a new round against the same stored targetUid, fetching the partner again.
		onSelectPkMode(point);
	}
}
