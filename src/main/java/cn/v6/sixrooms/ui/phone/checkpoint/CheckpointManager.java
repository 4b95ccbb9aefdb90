/*
 * Runs a room's checkpoint quiz. It attaches a CheckpointSocketListener to the room's chat socket
 * and fetches question and result data through CheckpointRequest. It then either starts
 * CheckpointActivity or broadcasts a CheckpointEvent through EventManager. Each request observer
 * goes into one CallbacksManager, so onDestory can cancel them together. The shown flag makes the
 * first showCheckpoint start the activity and later calls only post events, until onDestory clears
 * it.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.bean.CheckpointStatusBean;
import cn.v6.sixrooms.event.CheckpointEvent;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.request.CheckpointRequest;
import cn.v6.sixrooms.ui.phone.CheckpointActivity;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.network.CallbacksManager;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;

public class CheckpointManager {
    /**
     * Intent extra keys that showCheckpoint puts on the CheckpointActivity intent.
     */
    public static final String CHECKPOINT_KEY_CHECKPOINT_EVENT = "CheckpointEvent";
    public static final String CHECKPOINT_KEY_UID = "uid";
    public static final String CHECKPOINT_KEY_SOCKET_TYPEID = "SocketTypeId";
    Activity activity;
    CheckpointRequest request;
    CallbacksManager callbacks;
    private RoomActivityBusinessable roomBusiness;
    /**
     * Detail that showCheckpoint and onDestory pass on; no method in this class assigns it, so it
     * stays null unless code elsewhere in the package sets it.
     */
    CheckpointDetailBean checkpointDetail;
    String uid;
    String tipHint = "";
    String tipDesc = "";
    String tipCoin = "";

    /**
     * Set once CheckpointActivity has been started; only onDestory clears it.
     */
    boolean shown;

    public CheckpointManager(Activity activity, RoomActivityBusinessable business, String uid) {
        this.activity = activity;
        callbacks = new CallbacksManager();
        this.roomBusiness = business;
        this.uid = uid;
        request = new CheckpointRequest();
    }

    /**
     * Returns early without a room business or chat socket. The socket listener is registered even
     * when data is null. A question is requested at once, with type id "408", only when the status
     * has both eventRoom and eventOpen equal to "1".
     */
    public void setCheckpointSocketListener(AuthKeyBean data) {
        if (roomBusiness == null) {
            return;
        }
        if (roomBusiness.getChatSocket() == null) {
            return;
        }
        roomBusiness.getChatSocket().setCheckpointListener(new CheckpointSocketListener(this));
        if (data != null) {
            if (data.getCheckpointStatusBean() == null) {
                return;
            }
            CheckpointStatusBean status = data.getCheckpointStatusBean();
            if ("1".equals(status.getEventRoom()) && "1".equals(status.getEventOpen())) {
                requestQuestion("408");
            }
        }
    }

    /**
     * Drops the activity, cancels every pending request and clears shown so a later showCheckpoint
     * starts the activity again. It then posts the current detail under type id "99999".
     */
    public void onDestory() {
        activity = null;
        if (callbacks != null) {
            callbacks.cancelAll();
            callbacks = null;
        }

        shown = false;

        postEvent("99999", checkpointDetail);
    }

    /**
     * Skips when uid is empty. The observer is added to callbacks so that onDestory can cancel it,
     * and QuestionCallback gets both this manager and the type id.
     */
    final void requestQuestion(final String socketTypeId) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (request == null) {
            return;
        }
        ObserverCancelableImpl question = new ObserverCancelableImpl<>(new QuestionCallback(this, socketTypeId));
        request.getQuestion(uid, question);
        callbacks.addCallback(question);
    }

    static void postEvent(String socketTypeId, Object any) {
        EventManager.getDefault().nodifyObservers(new CheckpointEvent(any), socketTypeId);
    }

    /**
     * The match ignores case, so "B" and "b" both give check_point_b; any other string returns -1.
     * answer must not be null, because toLowerCase is called on it.
     */
    public static int getAnswerDrawableId(String answer) {
        switch (answer.toLowerCase()) {
            case "a":
                return R.drawable.check_point_a;
            case "b":
                return R.drawable.check_point_b;
            case "c":
                return R.drawable.check_point_c;
            case "d":
                return R.drawable.check_point_d;
        }
        return -1;
    }

    /**
     * Same flow as requestQuestion, but with ResultCallback and no type id.
     */
    void requestResult() {
        if (!TextUtils.isEmpty(uid)) {
            if (request == null) {
                return;
            }
            ObserverCancelableImpl result = new ObserverCancelableImpl<>(new ResultCallback(this));
            request.getResult(uid, result);
            callbacks.addCallback(result);
        }
    }

    //已经打开过则发事件更新，否则打开答题页
    void showCheckpoint(String socketTypeId) {
        // Already opened: the open page is updated through an event instead of starting a second
        // activity.
        if (shown) {
            postEvent(socketTypeId, checkpointDetail);
            shown = true;
            return;
        }
        Intent intent = new Intent(activity, CheckpointActivity.class);
        intent.putExtra(CHECKPOINT_KEY_UID, uid);
        intent.putExtra(CHECKPOINT_KEY_SOCKET_TYPEID, socketTypeId);
        intent.putExtra(CHECKPOINT_KEY_CHECKPOINT_EVENT, new CheckpointEvent(checkpointDetail));
        activity.startActivity(intent);
        shown = true;
    }
}
