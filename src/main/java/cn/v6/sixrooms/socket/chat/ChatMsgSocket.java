/*
 * Owns one chat connection per room. The constructor starts a background connect at once; commands
 * sent before the login are queued and flushed after it. Each incoming message runs through
 * onReceive to the raw listeners and then to ChatReceiverManager. The manager calls back into this
 * class through SocketBusinessListener, chiefly onAuthChange, whose key the public and private
 * chat commands carry. The listener setters only wire callbacks into the manager, and
 * stopChatService detaches them all before closing the socket.
 */
package cn.v6.sixrooms.socket.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

import cn.v6.sixrooms.bean.InitHeadLineBean;
import cn.v6.sixrooms.bean.InitTopGiftBean;
import cn.v6.sixrooms.listener.FreeVoteNumListener;
import cn.v6.sixrooms.listener.HeadLineListener;
import cn.v6.sixrooms.listener.IndexrectopListener;
import cn.v6.sixrooms.listener.RoomStockGiftListener;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chatreceiver.ChatReceiverManager;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBeans;
import cn.v6.sixrooms.v6library.bean.SendGiftBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkManager;
import cn.v6.sixrooms.v6library.socketcore.TcpFactory;
import cn.v6.sixrooms.v6library.socketcore.common.SocketUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.StreamUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The room's chat socket. It asks the chat address for the room, connects, logs in with the user's
 * session, and passes every message to its ChatReceiverManager, which dispatches it by typeID.
 * The login's answer (typeID 408) brings the auth key that signs the user's chat commands.
 */
public class ChatMsgSocket implements ChatReceiverManager.SocketBusinessListener {

    private static final String TAG = ChatMsgSocket.class.getSimpleName();

    /**
     * Created and started in the constructor; every command goes through it.
     */
    protected final ChatService mChatService;
    protected final ChatReceiverManager mSocketBusinessManager;
    protected final String roomId;
    /**
     * Null until the login answer arrives. It is written through onAuthChange and read when chat
     * is sent, possibly on other threads, hence volatile.
     */
    private volatile String authKey;

    /** The room is the anchor's uid. */
    public ChatMsgSocket(ChatMsgSocketCallBack callback, String roomId) {
        this.roomId = roomId;
        // The manager is built before the service starts, so the connect thread never finds it
        // unset.
        mSocketBusinessManager = new ChatReceiverManager(callback, this);
        mChatService = new ChatService();
        mChatService.start();
    }

    /** A user was added to the blacklist. */
    public interface AddBlackListener {
        void onAddBlackListSuccess();
    }

    /** The private chat permission of the room changed. */
    public interface PrivateChatPermissionListener {
        void onPrivateChatPermissionChanged();
    }

    @Override
    public void onAuthChange(String authKey) {
        // Each call replaces the previous key.
        this.authKey = authKey;
    }

    @Override
    public void onPigPkDuckInit() {
        // Sent with no body; it is queued if the connection is not yet made.
        mChatService.send("pigpk_init", null);
    }

    @Override
    public void onLotteryGameInit() {
        // Answers the manager's prompt by requesting the lottery game state.
        sendGetLotteryGame();
    }

    /**
     * Null before the login answer.
     */
    public String getAuthKey() {
        return authKey;
    }

    public void addChatMsgSocketCallBack(ChatMsgSocketCallBack callBack) {
        mSocketBusinessManager.addChatMsgSocketCallBack(callBack);
    }

    public void removeChatMsgSocketCallBack(ChatMsgSocketCallBack callBack) {
        mSocketBusinessManager.removeChatMsgSocketCallBack(callBack);
    }

    /** Every message with a typeID, raw, before it is dispatched (banner pages and H5 games take them). */
    public interface AllMessageListener {
        void onReceiveMessage(int typeId, JSONObject message);
    }

    /**
     * Copy-on-write, so onReceive can iterate on the socket thread while listeners are added or
     * removed elsewhere; a listener added mid-dispatch first sees the next message.
     */
    private final java.util.List<AllMessageListener> allMessageListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addAllMessageListener(AllMessageListener listener) {
        allMessageListeners.add(listener);
    }

    public void removeAllMessageListener(AllMessageListener listener) {
        allMessageListeners.remove(listener);
    }

    public void addPigPkYellowDuckListener(PigPkYellowDuckSocketCallBack listener) {
        mSocketBusinessManager.addPigPkYellowDuckListener(listener);
    }

    public void removePigPkYellowDuckListener(PigPkYellowDuckSocketCallBack listener) {
        mSocketBusinessManager.removePigPkYellowDuckListener(listener);
    }

    /** The song lists: what is sung now, and what is requested. */
    public void setChangzhanListener(final SocketPublicCallBack callBack) {
        mSocketBusinessManager.setChangzhanListener(callBack);
        // Each call registers a fresh adapter that forwards both song lists to callBack.
        mSocketBusinessManager.addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
            @Override
            public void onShowSongUpdataList(java.util.List<cn.v6.sixrooms.bean.SubLiveListBean> listBeans) {
                callBack.receiveLiveList(listBeans);
            }

            @Override
            public void onShowSongQueueList(java.util.List<cn.v6.sixrooms.bean.SubLiveListBean> listBeans) {
                callBack.receiveSubLiveList(listBeans);
            }
        });
    }

    /** The headline: its rank changes, its list at entry, and its countdown. */
    public void setHeadLineListener(final SocketPublicCallBack callBack) {
        // The top-gift update uses the manager's own headline slot; the other two arrive as
        // ordinary chat callbacks.
        mSocketBusinessManager.setHeadLineListener(new HeadLineListener() {
            @Override
            public void onHeadLine(InitTopGiftBean initTopGiftBean) {
                callBack.receiveTopGift(initTopGiftBean);
            }
        });
        mSocketBusinessManager.addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
            @Override
            public void onHeadLineMessage(OnHeadlineBeans headlineBeans) {
                callBack.receiveOnHeadline(headlineBeans);
            }

            @Override
            public void updateHeadLineMsg(InitHeadLineBean headLineBean) {
                callBack.receiveInitHeadLine(headLineBean);
            }
        });
    }

    /** The room's call (mic) queue and calls. */
    public void addCallListener(CallSocketListener listener) {
        mSocketBusinessManager.addCallListener(listener);
    }

    public void setRoomStockGiftListener(RoomStockGiftListener listener) {
        mSocketBusinessManager.setRoomStockGiftListener(listener);
    }

    public void setOfficialRoomCallBack() {
        mSocketBusinessManager.setOfficialRoomCallBack();
    }

    public void setLotteryGameListener(LotteryGameSocketCallBack callBack) {
        mSocketBusinessManager.setLotteryGameSocketListener(callBack);
    }

    public void setIndexrectopListener(IndexrectopListener listener) {
        mSocketBusinessManager.setIndexrectopListener(listener);
    }

    public void setFreeVoteNumListener(FreeVoteNumListener listener) {
        mSocketBusinessManager.setFreeVoteNumListener(listener);
    }

    public void setCommonEventListener(CommonEventVoteMsgCallBack callBack) {
        mSocketBusinessManager.setCommonEventListener(callBack);
    }

    public void setCheckpointListener(CheckpointListener listener) {
        mSocketBusinessManager.setCheckpointListener(listener);
    }

    public void setPrankSocketListener(PrankSocketListener listener) {
        mSocketBusinessManager.setPrankSocketListener(listener);
    }

    public void setAddBlackListener(final AddBlackListener listener) {
        // The ErrorBean of the success is dropped; the caller only learns that adding succeeded.
        mSocketBusinessManager.setAddBlackListener(new cn.v6.sixrooms.listener.AddBlackListener() {
            @Override
            public void onAddBlackSuccess(ErrorBean errorBean) {
                listener.onAddBlackListSuccess();
            }
        });
    }

    public void setPrivateChatPermissionListener(final PrivateChatPermissionListener listener) {
        // Success and error both report a change, and the error's ErrorBean is dropped, so the
        // listener cannot tell the two apart.
        mSocketBusinessManager.setPrivateChatPermissionListener(new cn.v6.sixrooms.socket.chat.PrivateChatPermissionListener() {
            @Override
            public void onPrivateChatPermissionSuccess() {
                listener.onPrivateChatPermissionChanged();
            }

            @Override
            public void onPrivateChatPermissionError(ErrorBean content) {
                listener.onPrivateChatPermissionChanged();
            }
        });
    }

    /** Says content in the room's public chat, to a user when toUid is given. */
    public void sendPublicChat(String content, String toUid, String toName, String toRid) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", content);
            // Missing targets become empty strings, so a message to everyone still carries tuid,
            // tname and trid.
            jo.put("tuid", toUid == null ? "" : toUid);
            jo.put("tname", toName == null ? "" : toName);
            jo.put("trid", toRid == null ? "" : toRid);
            // Before the login answer authKey is null, and org.json's put removes the key for a
            // null value, so the command goes out without it.
            jo.put("authKey", authKey);
        } catch (JSONException e) {
            // put only fails on a null key or a non-finite number, neither possible here, so the
            // checked exception becomes an unchecked one.
            throw new IllegalArgumentException(e);
        }
        mChatService.send("send_pubchat", jo);
    }

    /** Says content to one user of the room. */
    public void sendPrivateChat(String content, String ruid, String toUid, String toName, String toRid) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", content);
            // Unlike the public chat, null arguments are not replaced, so a null field is left out
            // of the command.
            jo.put("ruid", ruid);
            jo.put("tuid", toUid);
            jo.put("tname", toName);
            jo.put("trid", toRid);
            jo.put("authKey", authKey);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        mChatService.send("room_privatemsg", jo);
    }

    /** Sends a gift to a user of the room. */
    public void sendGift(SendGiftBean bean) {
        // Counts and flags are sent as text; for example, num 10 goes out as "10".
        JSONObject jo = put(new JSONObject(), "tid", bean.getTid());
        put(jo, "item", bean.getGiftId());
        put(jo, "num", String.valueOf(bean.getNum()));
        put(jo, "stock", String.valueOf(bean.getStockTag()));
        mChatService.send("send_gift", jo);
    }

    /** Asks for room rid's gift list (who gave the anchor most). */
    public void sendGiftList(String rid) {
        mChatService.send("gift_list", put(new JSONObject(), "rid", rid));
    }

    /** Takes sofa seat for the anchor ruid. */
    public void sendSofa(String ruid, int seat) {
        JSONObject jo = put(new JSONObject(), "ruid", ruid);
        put(jo, "seat", String.valueOf(seat));
        mChatService.send("sofa_buy", jo);
    }

    /** Asks for the anchor's song menu (answered by typeID 151). */
    public void sendGetSongMenu() {
        mChatService.send("song_showlivelist", null);
    }

    /** Requests a song from the anchor. */
    public void sendRequestSong(String title) {
        mChatService.send("song_request", put(new JSONObject(), "title", title));
    }

    public void sendCallSequenceInitCommand() {
        mChatService.send("lianmai_getsequence", null);
    }

    public void sendGetLotteryGame() {
        mChatService.send("lottery_get", null);
    }

    public void sendBeginLotteryGame(String type, String prizeId, String num, String require) {
        // Room and chat default to empty strings, so both keys are still sent.
        sendBeginLotteryGame(type, prizeId, num, require, "", "");
    }

    public void sendBeginLotteryGame(String type, String prizeId, String num, String require, String roomId, String chat) {
        JSONObject jo = put(new JSONObject(), "type", type);
        put(jo, "item", prizeId);
        put(jo, "nums", num);
        put(jo, "require", require);
        put(jo, "rid", roomId);
        put(jo, "chat", chat);
        mChatService.send("lottery_begin", jo);
    }

    public void sendInvolveLotteryGame(String lotteryGameId) {
        mChatService.send("lottery_involve", put(new JSONObject(), "id", lotteryGameId));
    }

    public void sendPigPkYellowDuckInviteRequest(String targetUid, int finger, int mode) {
        JSONObject jo = put(new JSONObject(), "tuid", targetUid);
        put(jo, "finger", String.valueOf(finger));
        put(jo, "mode", String.valueOf(mode));
        mChatService.send("pigpk_invite", jo);
    }

    public void sendPigPkYellowDuckAgreeRequest(String partnerUid, int agree, int finger) {
        JSONObject jo = put(new JSONObject(), "tuid", partnerUid);
        put(jo, "agree", String.valueOf(agree));
        put(jo, "finger", String.valueOf(finger));
        mChatService.send("pigpk_agree", jo);
    }

    public void sendClosePigPkYellowDuckRequest() {
        mChatService.send("pigpk_close", null);
    }

    /** Closes the connection; no message arrives after it. */
    public void stopChatService() {
        // Listeners are cleared before the socket closes, so a message read during shutdown
        // reaches no one.
        allMessageListeners.clear();
        mSocketBusinessManager.clear();
        mChatService.stop();
    }

    /**
     * Returns the same object so a command can be built and sent in one expression; a null value
     * leaves the key out.
     */
    private static JSONObject put(JSONObject jo, String key, String value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return jo;
    }

    /**
     * The connection: looks up the room's chat address (UrlStrs.URL_CHAT_ADDRESS, which the
     * setting points at the stub server), connects and logs in on a background thread. Commands
     * given before the login are sent once it is done.
     */
    protected class ChatService implements TcpFactory.Receiver {

        /**
         * Null until connect has sent the login; it is set only inside the pending lock.
         */
        private volatile TcpFactory tcpFactory;
        /**
         * Set by stop; it tells a still-running connect to close its socket instead of publishing
         * it.
         */
        private volatile boolean stopped;
        /**
         * Commands sent before the connection exists, kept in call order; this list's monitor
         * guards them and the publishing of tcpFactory.
         */
        private final java.util.List<String> pending = new java.util.ArrayList<>();

        void start() {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, "chat-socket-connect");
            // Daemon, so a connect blocked on the network does not keep the process alive.
            thread.setDaemon(true);
            thread.start();
        }

        private void connect() {
            try {
                // Blocking lookup of the host and port for this room.
                InputStream in = NetworkManager.getInstance().sendGetRequest(UrlStrs.URL_CHAT_ADDRESS + "?ruid=" + roomId);
                String address = StreamUtils.loadToString(in).trim();
                // Splits at the last colon: a reply "h:9000" gives host "h" and port 9000. With no
                // colon, substring throws and the catch below reports it.
                int colon = address.lastIndexOf(':');
                TcpFactory factory = new TcpFactory(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)), this);
                JSONObject login = put(new JSONObject(), "ruid", roomId);
                put(login, "uid", UserInfoUtils.getUidWithVisitorId());
                // Only a logged-in user sends the saved encpass; a visitor sends an empty one.
                put(login, "encpass", UserInfoUtils.isLogin() ? SaveUserInfoUtils.getEncpass(ContextHolder.getContext()) : "");
                // The login is written before the factory is published, so it always precedes any
                // queued or later command.
                factory.sendCmd(SocketUtil.generateCmd(login, "login"));
                synchronized (pending) {
                    // stop may have run during the lookup and found no factory to close, so this
                    // is the only place that socket gets closed.
                    if (stopped) {
                        factory.close();
                        return;
                    }
                    tcpFactory = factory;
                    // Flushed under the same lock that send checks, so a send that sees the
                    // factory runs after every queued command.
                    for (String cmd : pending) {
                        factory.sendCmd(cmd);
                    }
                    pending.clear();
                }
            } catch (Exception e) {
                // Any failure, from the lookup to the flush, is logged and reported as a
                // disconnect; nothing here tries again.
                LogUtils.e(TAG, "connect: " + e);
                onDisconnect(e);
            }
        }

        public TcpFactory getTcpFactory() {
            return tcpFactory;
        }

        void send(String t, JSONObject content) {
            String cmd = SocketUtil.generateCmd(content, t);
            synchronized (pending) {
                // The null check and the enqueue share the lock with connect's publish, so no
                // command slips in between the flush and the switch to direct sending.
                if (tcpFactory == null) {
                    pending.add(cmd);
                    return;
                }
            }
            try {
                // Sent outside the lock; on an IOException the error is logged and the command is
                // lost.
                tcpFactory.sendCmd(cmd);
            } catch (IOException e) {
                LogUtils.e(TAG, "send " + t + ": " + e);
            }
        }

        void stop() {
            synchronized (pending) {
                // Set under the lock, so connect either sees it before publishing or has already
                // published the factory that is closed below.
                stopped = true;
                // Queued commands are discarded and never sent.
                pending.clear();
            }
            if (tcpFactory != null) {
                tcpFactory.close();
            }
        }

        /** A message with a typeID is a success; any other carries a flag (an error code). */
        @Override
        public void onReceive(JSONObject message) {
            // A typed message goes to the raw listeners first, then to the manager with this
            // room's id.
            if (message.has("typeID")) {
                int typeId = message.optInt("typeID");
                for (AllMessageListener listener : allMessageListeners) {
                    listener.onReceiveMessage(typeId, message);
                }
                mSocketBusinessManager.onReceiveSuccess(message, roomId);
            } else {
                // optString yields an empty flag when none is present.
                mSocketBusinessManager.onReceiveFail(message, message.optString("flag"));
            }
        }

        @Override
        public void onDisconnect(Exception cause) {
            // Only unexpected losses are logged: a null cause, or one after stop, is silent, and
            // nothing reconnects.
            if (cause != null && !stopped) {
                LogUtils.e(TAG, "disconnected: " + cause);
            }
        }
    }
}
