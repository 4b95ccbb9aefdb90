/*
 * Ties the radio room's mic queue to its dialog and to the room. The constructor makes the dialog,
 * registers itself for the dialog's buttons and hands the dialog to RadioCallSequence, which fills
 * it with the current queue at once. The button handlers go either to RadioCallSequence or
 * straight to the chat socket, and leaving the room goes through checkCallStatus. onDestroy must
 * be the last call, because it drops every reference the other methods use.
 */
package cn.v6.sixrooms.ui.phone.call;

import android.app.Activity;
import android.view.View;

import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.interfaces.RadioActivityBusiness;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The radio room's call button and leaving: the queue's dialog (a user may ask for a mic, the
 * compere agrees or refuses), ending the own call (voice_close), and leaving the room, which asks
 * first while the user is on a mic.
 */
public class CallSequenceManager implements OnClickCallSequenceDialogListener {

    private Activity activity;
    private RadioCallSequence callSequence;
    private RadioActivityBusiness business;
    private RadioCallSequenceDialog dialog;
    private DialogUtils dialogUtils;

    public CallSequenceManager(Activity activity, RadioCallSequence callSequence, RadioActivityBusiness business) {
        this.activity = activity;
        this.callSequence = callSequence;
        this.business = business;
        dialog = new RadioCallSequenceDialog(activity, callSequence);
        dialog.setOnClickCallSequenceDialogListener(this);
        // Attaching the view pushes the current queue list into it straight away.
        callSequence.setCallSequenceView(dialog);
    }

    /** Opens the queue: the compere and a user already on a mic see no request button. */
    public void call(ICallSequence sequence) {
        // Identity 1 is the compere.
        boolean canApply = sequence.getCallIdentity() != 1 && !sequence.isLoginUserOnline();
        dialog.setApplyCallVisibility(canApply ? View.VISIBLE : View.GONE);
        dialog.showCallSequenceDialog();
    }

    /** Leaving the room: while on a mic the user confirms, and the mic is closed first. */
    public void checkCallStatus() {
        if (!callSequence.isLoginUserOnline()) {
            activity.finish();
            return;
        }
        // Made on first need and reused for later attempts to leave.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(activity);
        }
        dialogUtils.createConfirmDialog(0, "您正在麦上，确定要下麦并离开吗？", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                // The mic is closed before finish, while the room's socket and the activity are
                // still available.
                onClickFinishCall();
                activity.finish();
            }

            @Override
            public void negative(int id) {
            }
        }).show();
    }

    @Override
    public void onClickFinishCall() {
        RadioMsgSocket socket = business.getChatSocket();
        RadioMICListBean.RadioMICContentBean ownMic = callSequence.getOwnMic();
        // Nothing is sent when there is no socket or the user holds no mic.
        if (socket != null && ownMic != null) {
            socket.sendVoiceClose(ownMic.getUid(), ownMic.getSeat());
        }
    }

    @Override
    public void onClickApplyCall(boolean isPk) {
        if (UserInfoUtils.isLoginWithTips(activity)) {
            // Login is checked first, and the room's uid is passed as rid.
            callSequence.applyCallForAnchor(activity, business.getUid(), isPk);
        }
    }

    @Override
    public void onClickRefuseCall(String uid) {
        // Refusing goes through cancleCall, which sends the refuse command for that uid.
        callSequence.cancleCall(uid);
    }

    public void onDestroy() {
        dialog.dismissCallSequenceDialog();
        dialog = null;
        callSequence = null;
        business = null;
        activity = null;
    }
}
