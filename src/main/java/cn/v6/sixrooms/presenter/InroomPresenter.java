/*
 * Runs room entry. getNetRoomInfo posts the room request through Retrofit. onRoomInfo then hands
 * the result to the screen, gives it to the socket for its connection, and, when the room has a
 * live stream title, asks RioLiveRequest for the stream address for the player. The three parts
 * register separately and each is optional; any part not registered when a reply arrives is
 * skipped. A new room request cancels the pending one, so only the latest is handled.
 */
package cn.v6.sixrooms.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.request.RioLiveRequest;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Enters a room: loads its info (padapi coop-mobile-inroom.php), hands it to the screen, lets the
 * screen make its chat socket, and finds the stream server of a live room for the player.
 */
public class InroomPresenter {

    /** The room screen. */
    public interface Inroomable {
        void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo);

        /** The request failed (an error code of CommonInts). */
        void error(int errorCode);

        /** The server refused: its flag and message. */
        void handlerError(String flag, String message);
    }

    /** The screen's player. */
    public interface Playerabel {
        /** The stream server ("host:port") of the room's live stream. */
        void setRtmpURL(String serverIp);
    }

    /** The screen's chat socket. */
    public interface Socketable {
        void createSocket(WrapRoomInfo wrapRoomInfo);
    }

    /**
     * Retrofit builds this from the annotations: a form-encoded POST to index.php relative to
     * URL_MOBILE, with every map entry sent as a form field and the reply wrapped in
     * HttpContentBean.
     */
    interface InroomApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<WrapRoomInfo>> getRoomInfo(@FieldMap Map<String, String> params);
    }

    private Inroomable inroomable;
    private Playerabel playerabel;
    private Socketable socketable;
    /**
     * Kept so that a newer request or onDestroy can cancel the pending reply.
     */
    private ObserverCancelableImpl<WrapRoomInfo> roomInfoObserver;
    /**
     * Replaced on each room reply that starts a stream lookup.
     */
    private RioLiveRequest rioLiveRequest;

    public void registerInroom(Inroomable inroomable) {
        this.inroomable = inroomable;
    }

    public void registerPlayer(Playerabel playerabel) {
        this.playerabel = playerabel;
    }

    public void registerSocket(Socketable socketable) {
        this.socketable = socketable;
    }

    /** Loads room rid of anchor ruid for user uid (encpass is the session, "" for a guest). */
    public void getNetRoomInfo(String type, String rid, String encpass, String uid, String ruid) {
        // The previous request is cancelled so that only the latest room's reply is handled.
        if (roomInfoObserver != null) {
            roomInfoObserver.cancel();
        }
        roomInfoObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<WrapRoomInfo>() {
            @Override
            public void onSucceed(WrapRoomInfo wrapRoomInfo) {
                onRoomInfo(wrapRoomInfo);
            }

            @Override
            public void error(Throwable throwable) {
                if (inroomable != null) {
                    // Every transport failure becomes the same code, NET_CONNECT_ERROE; the
                    // throwable itself is not passed on.
                    inroomable.error(CommonInts.NET_CONNECT_ERROE);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (inroomable != null) {
                    inroomable.handlerError(flag, content);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-inroom.php");
        params.put("type", type);
        // Null arguments are sent as empty strings so every form field is present. uid is sent
        // under the name logiuid, and a guest's empty encpass goes through the same way.
        params.put("rid", rid == null ? "" : rid);
        params.put("ruid", ruid == null ? "" : ruid);
        params.put("logiuid", uid == null ? "" : uid);
        params.put("encpass", encpass == null ? "" : encpass);
        // A Retrofit instance with GSON conversion against URL_MOBILE is fetched on every call,
        // and the cancellable observer kept above is the one subscribed.
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(InroomApi.class)
                .getRoomInfo(params)
                .compose(RxSchedulersUtil.<HttpContentBean<WrapRoomInfo>>rxSchedulerToMain())
                .subscribe(roomInfoObserver);
    }

    /**
     * The screen gets the room info first, then the socket is made from the same object, and the
     * stream lookup starts last.
     */
    void onRoomInfo(WrapRoomInfo wrapRoomInfo) {
        if (inroomable != null) {
            inroomable.setWrapRoomInfo(wrapRoomInfo);
        }
        if (socketable != null) {
            socketable.createSocket(wrapRoomInfo);
        }
        // flvtitle names the live stream. A room with no live info, or with an empty title, gets
        // no lookup, so the player receives no address for it.
        String flvtitle = wrapRoomInfo.getLiveinfoBean() == null ? null : wrapRoomInfo.getLiveinfoBean().getFlvtitle();
        // No lookup is made unless a player is registered when the room info arrives.
        if (playerabel != null && !TextUtils.isEmpty(flvtitle)) {
            rioLiveRequest = new RioLiveRequest(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String address) {
                    if (playerabel != null) {
                        playerabel.setRtmpURL(address);
                    }
                }

                @Override
                public void error(Throwable throwable) {
                    if (inroomable != null) {
                        inroomable.error(CommonInts.NET_CONNECT_ERROE);
                    }
                }

                @Override
                public void handleErrorInfo(String flag, String content) {
                }
            });
            rioLiveRequest.getWatchRtmp(flvtitle);
        }
    }

    public void onDestroy() {
        if (roomInfoObserver != null) {
            roomInfoObserver.cancel();
        }
        // Each reply still on its way does nothing once these are null, because every callback
        // checks them first.
        inroomable = null;
        playerabel = null;
        socketable = null;
    }
}
