/*
 * Lets the room host set up and start a lottery game by picking a prize, a winner count, an entry
 * requirement and, for one requirement type, a chat phrase and a target room. The constructor
 * binds the views, and initData preselects the first entry of every option list. onClick opens
 * LotteryPopupWindow pickers, built on first use, whose callbacks overwrite the shared selection
 * fields (prizeId, num, typeId, chatId, chatName). Starting either sends the selection straight
 * over the room's chat socket or, for requirement type CHAT_TYPEID, first resolves the entered
 * room id to a user alias through LotteryGetUserInfoRequest and asks for confirmation before
 * sending.
 */
package cn.v6.sixrooms.widgets.phone;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.LotteryGameInfoBean;
import cn.v6.sixrooms.bean.LotteryGameInfoBean.InfoChat;
import cn.v6.sixrooms.bean.LotteryGameInfoBean.InfoItem;
import cn.v6.sixrooms.bean.LotteryGameInfoBean.InfoType;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.request.LotteryGetUserInfoRequest;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.LotteryPopupWindow.LotteryPopupWindowClickListener;

import java.util.List;

public class LotteryBeginDialog extends AutoDismissDialog implements OnClickListener {

    /**
     * Game-type codes passed first to sendBeginLotteryGame: GT_COMMON for the plain start, and
     * GT_CUSTOM for the start that also carries a room id and a chat id.
     */
    public static final String GT_COMMON = "0";
    public static final String GT_CUSTOM = "1";
    /**
     * Requirement type id that shows the chat and room-id rows and routes Start through the user
     * lookup and confirmation instead of sending at once.
     */
    public static final String CHAT_TYPEID = "18";

    BaseRoomActivity activity;
    LotteryGameInfoBean gameInfo;
    RoomActivityBusinessable businessable;
    List<InfoItem> items;

    private LotteryGetUserInfoRequest userInfoRequest;

    private ImageView closeButton;
    private RelativeLayout prizeLayout;
    DialogUtils dialogUtils;
    TextView prizeText;
    private RelativeLayout numLayout;
    TextView numText;
    private RelativeLayout requireLayout;
    TextView requireText;
    private RelativeLayout chatLayout;
    TextView chatText;
    private RelativeLayout ridLayout;
    private EditText ridEdit;
    private LotteryPopupWindow prizePopup;
    private LotteryPopupWindow numPopup;
    private LotteryPopupWindow requirePopup;
    private LotteryPopupWindow chatPopup;
    private RelativeLayout ruleLayout;
    private ImageView ruleButton;
    private TextView startText;
    private ImageView backButton;
    /**
     * Current selections: initData seeds them from index 0 of each list, and the popup callbacks
     * overwrite them, so Start sends whatever was picked last.
     */
    String prizeId;
    String num;
    /**
     * Trimmed text of ridEdit, read when Start is tapped and reused later by showConfirmDialog and
     * its positive button.
     */
    String roomId;
    String typeId;
    String chatId;
    String chatName;
    private ReadGiftEngine giftEngine;

    public LotteryBeginDialog(BaseRoomActivity activity, LotteryGameInfoBean gameInfo,
            RoomActivityBusinessable businessable) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.activity = activity;
        this.gameInfo = gameInfo;
        this.businessable = businessable;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lottery_begin);
        closeButton = findViewById(R.id.close);
        prizeText = findViewById(R.id.prize);
        prizeLayout = findViewById(R.id.prize_layout);
        numText = findViewById(R.id.num);
        numLayout = findViewById(R.id.num_layout);
        requireText = findViewById(R.id.require);
        requireLayout = findViewById(R.id.require_layout);
        chatText = findViewById(R.id.chat);
        chatLayout = findViewById(R.id.chat_layout);
        ridLayout = findViewById(R.id.rid_layout);
        ridEdit = findViewById(R.id.rid_edit);
        ruleLayout = findViewById(R.id.rl_rule);
        ruleButton = findViewById(R.id.iv_rule);
        backButton = findViewById(R.id.iv_back);
        startText = findViewById(R.id.start);
        // initData writes into prizeText and the other views, so it has to run after the
        // findViewById calls above.
        initData();
        ruleButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        prizeLayout.setOnClickListener(this);
        numLayout.setOnClickListener(this);
        requireLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        startText.setOnClickListener(this);
    }

    /**
     * Copies each gift's catalogue price onto its InfoItem when the gift is found with a non-empty
     * price, and keeps the item's own price otherwise. It then shows and stores the first prize,
     * winner count, requirement and chat phrase. Every list from gameInfo needs at least one
     * entry, because index 0 is read without a check.
     */
    private void initData() {
        if (giftEngine == null)
            giftEngine = new ReadGiftEngine();
        items = gameInfo.getItem();
        for (InfoItem info : items) {
            Gift gift = giftEngine.getGiftBeanById(info.getId());
            if (gift != null && !TextUtils.isEmpty(gift.getPrice()))
                info.setPrice(gift.getPrice());
        }
        prizeText.setText(items.get(0).getName() + " (" + items.get(0).getPrice() + ")");
        prizeId = items.get(0).getId();
        // The label gets the 人 suffix while num keeps the bare value, so an entry "5" shows as
        // "5人" and is sent as "5".
        numText.setText((String) gameInfo.getNums().get(0) + "人");
        num = (String) gameInfo.getNums().get(0);
        requireText.setText(((InfoType) gameInfo.getType().get(0)).getName());
        typeId = ((InfoType) gameInfo.getType().get(0)).getId();
        // Runs after typeId is set, so the chat and room-id rows match the preselected
        // requirement.
        updateRidVisibility();
        chatText.setText(((InfoChat) gameInfo.getChat().get(0)).getName());
        chatId = ((InfoChat) gameInfo.getChat().get(0)).getId();
        chatName = ((InfoChat) gameInfo.getChat().get(0)).getName();
    }

    /**
     * Shows the chat-phrase and room-id rows only when typeId equals CHAT_TYPEID. A null typeId
     * hides them.
     */
    final void updateRidVisibility() {
        if (CHAT_TYPEID.equals(typeId)) {
            chatLayout.setVisibility(View.VISIBLE);
            ridLayout.setVisibility(View.VISIBLE);
        } else {
            chatLayout.setVisibility(View.GONE);
            ridLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rule:
                ruleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                ruleLayout.setVisibility(View.GONE);
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.start:
                // For the chat requirement nothing is sent here. The room id is checked first, and
                // then the lookup callback opens the confirmation, whose positive button does the
                // sending.
                if (CHAT_TYPEID.equals(typeId)) {
                    roomId = ridEdit.getText().toString().trim();
                    // An empty or all-space room id shows a toast and returns without making any
                    // request.
                    if (TextUtils.isEmpty(roomId)) {
                        ToastUtils.showToast("请您输入房间号");
                        return;
                    }
                    // The request and its listener are created once and reused for later Start
                    // taps.
                    if (userInfoRequest == null) {
                        userInfoRequest = new LotteryGetUserInfoRequest(new LotteryGetUserInfoListener());
                    }
                    userInfoRequest.getLotteryUserInfo(roomId);
                } else {
                    // Every other requirement sends at once with the common game type and no room
                    // or chat.
                    send(GT_COMMON, prizeId, num, typeId);
                }
                break;
            case R.id.prize_layout:
                // Each picker is built on its first tap and kept, so later taps reopen the same
                // list.
                if (prizePopup == null) {
                    prizePopup = new LotteryPopupWindow(activity, gameInfo.getItem(), new LotteryPopupWindowClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            // position indexes items, the list initData read from
                            // gameInfo.getItem(), which is also the list this popup shows. The
                            // prices set in initData therefore appear in the label.
                            prizeId = items.get(position).getId();
                            prizeText.setText(items.get(position).getName() + " (" + items.get(position).getPrice() + ")");
                            prizePopup.dismiss();
                        }
                    });
                }
                // Drops the list 2dp below the tapped row.
                prizePopup.showAsDropDown(prizeLayout, 0, DensityUtil.dip2px(2));
                break;
            case R.id.num_layout:
                if (numPopup == null) {
                    numPopup = new LotteryPopupWindow(activity, gameInfo.getNums(), new LotteryPopupWindowClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            numText.setText((String) gameInfo.getNums().get(position) + "人");
                            num = (String) gameInfo.getNums().get(position);
                            numPopup.dismiss();
                        }
                    });
                }
                numPopup.showAsDropDown(numLayout, 0, DensityUtil.dip2px(2));
                break;
            case R.id.require_layout:
                if (requirePopup == null) {
                    requirePopup = new LotteryPopupWindow(activity, gameInfo.getType(), new LotteryPopupWindowClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            requireText.setText(((InfoType) gameInfo.getType().get(position)).getName());
                            typeId = ((InfoType) gameInfo.getType().get(position)).getId();
                            // Picking a requirement re-evaluates the chat and room-id rows, so
                            // switching away from CHAT_TYPEID hides them again.
                            updateRidVisibility();
                            requirePopup.dismiss();
                        }
                    });
                }
                requirePopup.showAsDropDown(requireLayout, 0, DensityUtil.dip2px(2));
                break;
            case R.id.chat_layout:
                if (chatPopup == null) {
                    chatPopup = new LotteryPopupWindow(activity, gameInfo.getChat(), new LotteryPopupWindowClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            chatText.setText(((InfoChat) gameInfo.getChat().get(position)).getName());
                            chatId = ((InfoChat) gameInfo.getChat().get(position)).getId();
                            chatName = ((InfoChat) gameInfo.getChat().get(position)).getName();
                            chatPopup.dismiss();
                        }
                    });
                }
                chatPopup.showAsDropDown(chatLayout, 0, DensityUtil.dip2px(2));
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when there is no business object or no chat socket, so the tap ends without a
     * message or feedback.
     */
    private void send(String type, String prizeId, String num, String require) {
        if (businessable != null) {
            if (businessable.getChatSocket() != null) {
                businessable.getChatSocket().sendBeginLotteryGame(type, prizeId, num, require);
            }
        }
    }

    /**
     * Variant for the chat requirement that also carries the target room id and the chat phrase
     * id.
     */
    private void send(String type, String prizeId, String num, String require, String roomId, String chat) {
        if (businessable != null) {
            if (businessable.getChatSocket() != null) {
                businessable.getChatSocket().sendBeginLotteryGame(type, prizeId, num, require, roomId, chat);
            }
        }
    }

    /** Asks for confirmation, highlighting the slogan and the addressed user with the room id. */
    private void showConfirmDialog(String slogan, String alias) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(activity);
        }
        // Builds a label from the alias and the room id, for example alias "abc" and roomId "123"
        // give "abc(123)".
        String target = alias + "(" + roomId + ")";
        String content = String.format("您的抽奖口号：%s\\n对谁说：%s", slogan, target);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3333)),
                content.indexOf(slogan), content.indexOf(slogan) + slogan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3333)),
                content.indexOf(target), content.indexOf(target) + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogUtils.createConfirmDialog(685, builder.toString(), new DialogUtils.DialogListener() {

            @Override
            public void positive(int id) {
                // Reads prizeId, num, typeId, roomId and chatId when the button is tapped, not
                // when the dialog was built.
                send(GT_CUSTOM, prizeId, num, typeId, roomId, chatId);
            }

            @Override
            public void negative(int id) {
            }
        }).show();
    }

    /**
     * Receives the alias of the user behind the entered room id. onSuccess opens the confirmation
     * with chatName as the slogan.
     */
    private class LotteryGetUserInfoListener implements LotteryGetUserInfoRequest.CallBack {
        @Override
        public void onSuccess(String alias) {
            showConfirmDialog(chatName, alias);
        }
    }
}
