/*
 * Drives a panel that shows the user's card count and sends 1, 10 or 100 cards to the current
 * anchor. The constructor looks up the views and registers this object as click listener on the
 * three amount buttons, the icon and the count. setCardData then supplies the room activity that
 * sending needs, hooks a chat-socket callback and shows the count. Icon or count clicks toggle the
 * send panel, amount clicks go through sendCard to a lazily built request, and ondestroy cancels
 * that request's observer.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.request.AcePartnerRequest;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.FrescoLoadUtil;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class UserAceCardPage implements View.OnClickListener {

    Activity activity;
    ImageView cardIcon;
    TextView cardNumView;
    LinearLayout sendLayout;
    private TextView count100View;
    private TextView count10View;
    private TextView count1View;

    private ObserverCancelableImpl<String> aceObserver;
    private AcePartnerRequest aceRequest;
    private String anchorId;

    private RoomActivityBusinessable roomActivity;

    public UserAceCardPage(Activity activity, View view, String anchorId) {
        this.activity = activity;
        this.anchorId = anchorId;
        cardIcon = view.findViewById(R.id.iv_user_card_icon);
        sendLayout = view.findViewById(R.id.cl_user_card_send);
        cardNumView = view.findViewById(R.id.tv_user_card_num);

        count100View = view.findViewById(R.id.iv_user_card_100);
        count10View = view.findViewById(R.id.iv_user_card_10);
        count1View = view.findViewById(R.id.iv_user_card_1);

        count100View.setOnClickListener(this);
        count10View.setOnClickListener(this);
        count1View.setOnClickListener(this);
        cardIcon.setOnClickListener(this);
        cardNumView.setOnClickListener(this);
    }

    /**
     * Before any send attempt aceObserver is still null, so nothing is cancelled.
     */
    public void ondestroy(){
        if(aceObserver != null){
            aceObserver.cancel();
        }
    }

    /**
     * Each call adds another chat callback, so calling it more than once leaves several
     * registered.
     */
    public void setCardData(RoomActivityBusinessable roomActivity, String num) {
        this.roomActivity = roomActivity;

        ChatMsgSocket chatSocket = roomActivity.getChatSocket();
        if (chatSocket != null) {
            chatSocket.addChatMsgSocketCallBack(new AceCardChatCallBack(this));
        }

        if (roomActivity.getWrapRoomInfo().getOfficialRoomConf() != null) {
            // loads the ticket icon shown next to the card count
            FrescoLoadUtil.getInstance().loadImageBitmap(roomActivity.getWrapRoomInfo().getOfficialRoomConf().getTicketIconUrl(), new TicketIconCallBack(this));
        }
        showCardNum(num);
    }

    public void updateOnlineAnchor(String uid) {
        anchorId = uid;
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored unless the user is logged in, including the panel toggle.
        if (!UserInfoUtils.isLoginWithTips(activity)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_user_card_100) {
            sendCard("100");
        } else if (id == R.id.iv_user_card_10) {
            sendCard("10");
        } else if (id == R.id.iv_user_card_1) {
            sendCard("1");
        } else if (id == R.id.tv_user_card_num || id == R.id.iv_user_card_icon) {
            // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
            if (sendLayout.getVisibility() == View.VISIBLE) {
                sendLayout.setVisibility(View.INVISIBLE);
            } else {
                sendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void sendCard(String num) {
        // The observer and request are built on the first send attempt, even one that then fails
        // the anchor check, and are reused afterwards.
        if (aceRequest == null) {
            aceObserver = new ObserverCancelableImpl<>(new v6Response(this));
            aceRequest = new AcePartnerRequest(aceObserver);
        }
        // An empty id or "0", as set by updateOnlineAnchor, counts as no anchor, so a toast is
        // shown and nothing is sent.
        if (TextUtils.isEmpty(anchorId) || "0".equals(anchorId)) {
            ToastUtils.showToast("当前麦上没有主播");
            return;
        }
        // Without a prior setCardData the click is dropped silently.
        if (roomActivity != null) {
            aceRequest.sendAceCard(roomActivity.getUid(), anchorId, num);
        }
    }

    final void showCardNum(String num) {

        // Only whether the formatted value is empty is checked; otherwise num is shown as passed,
        // not the formatted string.
        if (TextUtils.isEmpty(CharacterUtils.formatStringWithComma(num))) {
            cardNumView.setText("0");
        } else {
            cardNumView.setText(num);
        }
    }

}
