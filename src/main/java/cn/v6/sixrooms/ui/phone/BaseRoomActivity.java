/*
 * Base for room screens; it keeps the room's ids, info, auth key and chat socket and exposes them
 * through RoomActivityBusinessable. The ids come from the intent in onCreate and can be replaced
 * from the room info by setIds. Subclasses build the socket with createChatSocket, and
 * roomSocketCallBack stores the auth key and moves reconnect and live state events to the UI
 * thread. On reconnect the socket is released and onChatSocketLost lets the subclass build a new
 * one; onDestroy releases it for good.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.event.BaseRoomFinishEvent;
import cn.v6.sixrooms.v6library.event.DialogDismissEvent;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * A live room screen: the room (rid, the anchor ruid) and its info, and the room's chat socket.
 * The socket is made once the room info is there (createChatSocket); its login answer (typeID 408)
 * gives the auth key, and a "205" reply makes it connect again.
 */
public abstract class BaseRoomActivity extends BaseFragmentActivity implements RoomActivityBusinessable {

    /**
     * Room id from the intent extra "rid", replaced by setIds once room info exists.
     */
    protected String rid;
    /**
     * Anchor uid: passed to the socket, returned by getUid, and compared when entering another
     * room.
     */
    protected String ruid;
    protected WrapRoomInfo mWrapRoomInfo;
    /**
     * Set by the socket's init callback and nulled on release, so null means no socket has
     * delivered a key yet.
     */
    protected AuthKeyBean mAuthKeyBean;
    /**
     * Null until createChatSocket runs, and again after releaseChatSocket; there is at most one
     * socket at a time.
     */
    protected ChatMsgSocket mChatMsgSocket;
    protected DialogUtils dialogUtils;
    /** While the room is in the background its animations wait. */
    public boolean mPauseAnimation;
    /** The screen's outermost layout. */
    protected View activityRootView;

    /** The window's background behind the room's layout. */
    public enum WindowColor {
        TRANSPARENT
    }

    /** The room's own handling of socket messages. */
    protected final ChatSocketCallBackImpl roomSocketCallBack = new ChatSocketCallBackImpl() {
        @Override
        public void onSocketInit(AuthKeyBean bean) {
            // Stored directly, without posting to the UI thread.
            mAuthKeyBean = bean;
        }

        @Override
        public void onReconnectChatSocket() {
            // Posted so the release and onChatSocketLost run on the UI thread, not on the socket's
            // callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reconnectChatSocket();
                }
            });
        }

        @Override
        public void onLiveStateReceive(final LiveStateBean bean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processliveState(bean);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogUtils = new DialogUtils(this);
        // Either extra may be missing, which leaves the id null until setIds.
        rid = getIntent().getStringExtra("rid");
        ruid = getIntent().getStringExtra("ruid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume and set on pause, so the flag is true exactly while the screen is
        // paused.
        mPauseAnimation = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPauseAnimation = true;
    }

    protected void setWindow(WindowColor color) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Connects the room's chat socket (once); the screen's callback gets its messages. */
    protected void createChatSocket(ChatSocketCallBackImpl callBack) {
        // A second call while a socket exists does nothing, and that call's callback is not added.
        if (mChatMsgSocket == null) {
            mChatMsgSocket = new ChatMsgSocket(roomSocketCallBack, ruid);
            mChatMsgSocket.addChatMsgSocketCallBack(callBack);
        }
    }

    /** The server asked to log in again ("205"): a new connection, the listeners made anew. */
    protected void reconnectChatSocket() {
        // Released first, so the old socket is stopped and the auth key cleared before the
        // subclass makes a new one.
        releaseChatSocket();
        // A closing screen gets no new socket.
        if (!isFinishing()) {
            onChatSocketLost();
        }
    }

    /** The chat socket is gone: the screen makes a new one. */
    protected abstract void onChatSocketLost();

    protected void releaseChatSocket() {
        if (mChatMsgSocket != null) {
            // Stopped before the field is nulled; after this, getChatSocket returns null.
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
        // Cleared even when no socket existed.
        mAuthKeyBean = null;
    }

    /** The anchor started or stopped the live (typeID 105). */
    protected void processliveState(LiveStateBean liveStateBean) {
    }

    /** Sets rid and ruid from the room info. */
    protected void setIds() {
        // Needs mWrapRoomInfo and its roominfo bean to be set; a null one throws.
        rid = mWrapRoomInfo.getRoominfoBean().getRid();
        ruid = mWrapRoomInfo.getRoominfoBean().getId();
    }

    /** Going to another room needs its ids, and not the room shown. */
    protected boolean isEnterRoomInvalid(String rid, String ruid) {
        // True for an empty ruid, for the anchor already shown, or for a closing screen; for
        // example, ruid "5" inside the room of ruid "5" returns true.
        return TextUtils.isEmpty(ruid) || ruid.equals(this.ruid) || isFinishing();
    }

    @Override
    public void showEnterRoomDialog(final String rid, final String ruid) {
        // An invalid target shows no dialog at all.
        if (isEnterRoomInvalid(rid, ruid)) {
            return;
        }
        dialogUtils.createConfirmDialogs(0, null, "要进入该房间吗?", "进入", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                // generateSimpleRoomBean takes ruid first, then rid.
                IntentUtils.gotoRoomForOutsideRoom(BaseRoomActivity.this, IntentUtils.generateSimpleRoomBean(ruid, rid));
                // This screen finishes after launching the other room.
                finish();
            }

            @Override
            public void negative(int id) {
            }
        }).show();
    }

    @Override
    public ChatMsgSocket getChatSocket() {
        return mChatMsgSocket;
    }

    /** The anchor's uid. */
    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    @Override
    public AuthKeyBean getAuthKeyBean() {
        return mAuthKeyBean;
    }

    @Override
    protected void onDestroy() {
        // Both events go out before the socket is released and the room is cleared, all before
        // super.onDestroy.
        EventManager.getDefault().nodifyObservers(new DialogDismissEvent(), "");
        EventManager.getDefault().nodifyObservers(new BaseRoomFinishEvent(), "");
        releaseChatSocket();
        IntentUtils.clearRoom();
        super.onDestroy();
    }
}
