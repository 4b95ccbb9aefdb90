/*
 * A full-screen dialog for one room event bean. The constructor inflates the layout, wires the
 * vote, open and close buttons to this dialog, and reports every dismissal to the callback. The
 * status bean fills the vote message, and updateFreeVoteNum fills the free vote count later from
 * outside. Vote keeps the dialog open, while open and close both dismiss it, which also fires
 * onDialogDismiss.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CommonEventStatusBean;
import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

/**
 * The room event reminder: the event's vote message and free vote count, a vote button (which
 * goes through the captcha) and a link to the event page.
 */
public class CommonEventDialog extends Dialog implements View.OnClickListener {

    /** What the dialog's buttons ask of the banner. */
    public interface EventDialogCallback {
        /**
         * Called on each tap of the vote button; the dialog stays open.
         */
        void onVote(RoomEventFloatBean bean);

        /**
         * Called before the dialog dismisses itself.
         */
        void onOpenEvent(RoomEventFloatBean bean);

        void onDialogDismiss();
    }

    private final RoomEventFloatBean bean;
    private CommonEventStatusBean mEventStatusbean;
    private final EventDialogCallback callback;
    private final TextView voteMsgView;
    private final TextView freeVoteView;

    public CommonEventDialog(BaseRoomActivity activity, RoomEventFloatBean bean, CommonEventStatusBean statusBean,
                             EventDialogCallback callback) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.bean = bean;
        this.callback = callback;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_common_event);
        voteMsgView = findViewById(R.id.tv_common_event_vote_msg);
        freeVoteView = findViewById(R.id.tv_common_event_free_vote);
        findViewById(R.id.tv_common_event_vote).setOnClickListener(this);
        findViewById(R.id.tv_common_event_open).setOnClickListener(this);
        findViewById(R.id.iv_common_event_close).setOnClickListener(this);
        // Every dismissal ends in onDialogDismiss, including a tap outside the dialog and the open
        // button.
        setOnDismissListener(dialog -> {
            if (this.callback != null) {
                this.callback.onDialogDismiss();
            }
        });
        // Comes last because it writes into voteMsgView, which must already be found.
        setmEventStatusbean(statusBean);
    }

    public void setmEventStatusbean(CommonEventStatusBean statusBean) {
        this.mEventStatusbean = statusBean;
        // A null status is stored but leaves the current message text as it was.
        if (statusBean != null) {
            updateVoteMsg(statusBean.getVoteMsg());
        }
    }

    public CommonEventStatusBean getmEventStatusbean() {
        return mEventStatusbean;
    }

    public void updateVoteMsg(String voteMsg) {
        // A null or an empty message shows an empty text.
        voteMsgView.setText(TextUtils.isEmpty(voteMsg) ? "" : voteMsg);
    }

    public void updateFreeVoteNum(String freeVoteNum) {
        // The count is formatted into the common_event_free_vote string; a null count is passed to
        // the formatter unchanged.
        freeVoteView.setText(getContext().getString(R.string.common_event_free_vote, freeVoteNum));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_common_event_vote) {
            if (callback != null) {
                callback.onVote(bean);
            }
        } else if (id == R.id.tv_common_event_open) {
            if (callback != null) {
                callback.onOpenEvent(bean);
            }
            // Runs even when no callback is set, and after onOpenEvent, so onDialogDismiss always
            // follows onOpenEvent.
            dismiss();
        } else if (id == R.id.iv_common_event_close) {
            dismiss();
        }
    }
}
