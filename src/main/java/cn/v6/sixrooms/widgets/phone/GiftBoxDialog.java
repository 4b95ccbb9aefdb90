package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.SendGiftBean;
import cn.v6.sixrooms.v6library.interfaces.ErrorCallBack;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The room's gift box: the gifts of the gift config; a tap sends one to the chosen user (the anchor
 * on the mic unless another was set). T is the type of the room's anchor on the mic.
 */
public class GiftBoxDialog<T> extends BaseDialog implements AdapterView.OnItemClickListener {

    private final ErrorCallBack<String> errorCallBack;
    private View contentView;
    private List<Gift> gifts;
    private ArrayAdapter<String> adapter;
    private String toUid;
    private String toName;
    private T onlineAnchor;

    public GiftBoxDialog(int roomType, Activity activity, ErrorCallBack<String> errorCallBack, RoomActivityBusinessable business) {
        super(activity, business);
        this.errorCallBack = errorCallBack;
        adapter = new ArrayAdapter<>(activity, R.layout.item_gift_box, R.id.tv_gift_box_title);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_gift_box);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadGifts();
        if (mDialogWrapRoomInfo != null) {
            setToUser(mDialogWrapRoomInfo.getRoominfoBean().getId(), mDialogWrapRoomInfo.getRoominfoBean().getAlias());
        }
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_gift_box, null);
        return contentView;
    }

    private void loadGifts() {
        gifts = new ReadGiftEngine().getGifts();
        adapter.clear();
        for (Gift gift : gifts) {
            adapter.add(gift.getTitle() + "  " + gift.getPrice());
        }
    }

    /** The gift is sent to this user. */
    public void setToUser(String uid, String name) {
        toUid = uid;
        toName = name;
        ((TextView) contentView.findViewById(R.id.tv_gift_box_to)).setText(mActivity.getString(R.string.room_gift_box_to, name));
    }

    /** Opens on this gift's place in the list. */
    public void setGiftPosition(String giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getId() != null && gifts.get(i).getId().equals(giftId)) {
                ((ListView) contentView.findViewById(R.id.lv_gift_box)).setSelection(i);
            }
        }
    }

    /** The room's anchor on the mic changed. */
    public void updateOnlineAnchor(T onlineAnchor) {
        this.onlineAnchor = onlineAnchor;
    }

    /** The user's stock of gifts changed: the list is read again. */
    public void notifyStockGiftDataChange(UpdateGiftNumBean bean) {
        loadGifts();
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        if (!UserInfoUtils.isLoginWithTips(mActivity)) {
            return;
        }
        if (mRoomActivityBusinessable.getChatSocket() == null || TextUtils.isEmpty(toUid)) {
            errorCallBack.onError(mActivity.getString(R.string.room_gift_box_unavailable));
            return;
        }
        SendGiftBean bean = new SendGiftBean();
        bean.setTid(toUid);
        bean.setGiftId(gifts.get(position).getId());
        bean.setNum(1);
        bean.setStockTag(0);
        mRoomActivityBusinessable.getChatSocket().sendGift(bean);
    }

    /** Frees the dialog's data. */
    public void cleanDada() {
        if (isShowing()) {
            dismiss();
        }
        gifts.clear();
        onlineAnchor = null;
    }
}
