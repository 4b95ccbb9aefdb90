/*
 * A gift counter panel. It shows a gift picture, a tip with the gift title, and a read-only
 * progress bar of how many have been sent toward a maximum, and it offers a one-tap send of the
 * remaining amount. setGiftCounterInfo fills the shared fields propId, gift and fillCount from a
 * GiftCounterBean; onClick reads them later. A tap on the picture asks OnClickGiftListener to show
 * the gift box. A tap on one-key fill builds a SendGiftBean and sends it through the room's
 * ChatMsgSocket. That send needs setRoomActivityBusinessable to have been called and the view's
 * context to be an Activity.
 */
package cn.v6.sixrooms.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.utils.phone.GiftCounterBusinessManager;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.SendGiftBean;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 礼物计数器布局
 *
 */

public class GiftCounterView extends RelativeLayout implements View.OnClickListener{

    private SimpleDraweeView picView;//礼物图片
    private TextView tipView;//赠送提示
    private SeekBar seekBar;//已赠送数量可见
    private TextView fillCountView;//已赠送数量
    /**
     * Supplies the room info and chat socket for one-key fill; that path stops early while this is
     * null.
     */
    private RoomActivityBusinessable roomActivityBusinessable;
    /**
     * Looked up from propId in setGiftCounterInfo. While it is null, one-key fill sends nothing.
     */
    private Gift gift;

    /**
     * 填满所需要增加的数目，数据来自服务器返回的礼物信息时间最大值减去当前已赠送数量
     */
    private String fillCount;

    /**
     * 赠动礼物的ID，点击【一键填满】时需要
     */
    private String propId;

    /**
     * 礼物盒子的接口，向外暴露
     */
    private OnClickGiftListener clickListener;




    /**
     * 对外暴露的接口，点击事件交给外部类处理
     */
    public interface OnClickGiftListener {
        void showGiftBox(String giftId);
    }

    public GiftCounterView(Context context) {
        this(context, null);
    }

    public GiftCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_gift_counter, this, true);
        picView = findViewById(R.id.iv_gift_pic);
        picView.setOnClickListener(this);
        tipView = findViewById(R.id.tv_gift_counter_tip);
        seekBar = findViewById(R.id.seekbar_gift_counter);
        seekBar.setPressed(false);
        seekBar.setEnabled(false);//seekbar只用来显示进度，不设置滑动
        fillCountView = findViewById(R.id.tv_fill_count);
        View oneKeyFillView = findViewById(R.id.iv_one_key_fill);
        oneKeyFillView.setOnClickListener(this);

        setBackgroundResource(R.drawable.bg_gift_counter);
    }

    public void setGiftCounterInfo(GiftCounterBean giftCounterBean) {

        if (giftCounterBean == null) {
            return;
        }

        // Both parse results are Integer objects and may be null. The branches below check them
        // before use.
        Integer maxValue = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getNumMax());
        Integer currentValue = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getCurNum());
        seekBar.setProgress(0);//每次设置数据前先归零

        // If only the maximum parses, the bar's max changes and fillCount becomes the full
        // maximum. The count text keeps its previous value and the progress stays at 0.
        if (maxValue != null) {
            seekBar.setMax(maxValue);
            fillCount=String.valueOf(maxValue);
        }

        if (maxValue != null && currentValue != null) {
            // Example: max 100 and current 30 give fillCount "70", count text built from "30" and
            // "100", and progress 30.
            int count = maxValue - currentValue;
            fillCount = "" + count;
          fillCountView.setText(String.format(getResources().getString(R.string.gift_counter_fill_count),
                  String.valueOf(currentValue), String.valueOf(maxValue)));
            seekBar.setProgress(currentValue);
        }

        // When the bean has no propId, propId, gift, picture and tip all keep their values from
        // the previous call. The picture and tip also change only when the gift lookup returns an
        // image or a title.
        if (!TextUtils.isEmpty(giftCounterBean.getPropId())) {//如果传过来的数据没有问题的话则更新图片和tipview中的数据
            propId = giftCounterBean.getPropId();
            gift = GiftCounterBusinessManager.getGiftByGiftId(giftCounterBean.getPropId());
            if (gift != null && gift.getMpic() != null && !TextUtils.isEmpty(gift.getMpic().getImg())) {
                picView.setImageURI(Uri.parse(gift.getMpic().getImg()));
            }
            if (gift != null && !TextUtils.isEmpty(gift.getTitle())) {
                tipView.setText(String.format(getResources().getString(R.string.gift_counter_tip), gift.getTitle()));
            }
        }

    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable roomActivityBusinessable)
    {
        this.roomActivityBusinessable = roomActivityBusinessable;
    }

    public void setClickOnGiftListener(OnClickGiftListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is dropped for both clickable views.
        if(FastDoubleClickUtil.isFastDoubleClick())
        {
            return;
        }
        int viewId = v.getId();

        if (viewId == R.id.iv_gift_pic) {
            if (clickListener != null) {
                // propId may still be null if no bean with a propId has been applied yet.
                clickListener.showGiftBox(propId);
            }

        } else if (viewId == R.id.iv_one_key_fill) {
            if(roomActivityBusinessable==null)
            {
                return;
            }
            // The cast requires the view's context to be an Activity. Otherwise it throws
            // ClassCastException.
            if (!UserInfoUtils.isLoginWithTips((Activity)getContext())) {
                return;
            }

            if (gift == null || TextUtils.isEmpty(propId) || TextUtils.isEmpty(fillCount)) {
                return;
            }

            // stockTag is 1 only when the gift type is the string "11"; any other type gives 0.
            int stockTag = "11".equals(gift.getType()) ? 1 : 0;
            String tid = null;
            // fillCount holds the last computed amount, such as "70" in the example above. It is
            // parsed again here and may be null.
            Integer giftNum = GiftCounterBusinessManager.parserStringToInt(fillCount);
            WrapRoomInfo wrapRoomInfo=roomActivityBusinessable.getWrapRoomInfo();
            if(wrapRoomInfo==null)
            {
                return;
            }
            if (wrapRoomInfo.getRoominfoBean()!= null) {
                tid = wrapRoomInfo.getRoominfoBean().getId();
            }


            // A gift is sent only when the room info has an id and the amount parsed. The id is
            // used as the target.
            if (!TextUtils.isEmpty(tid) && giftNum != null) {
                ChatMsgSocket chatSocket = roomActivityBusinessable.getChatSocket();
                if(chatSocket == null){
                    return;
                }
                SendGiftBean sendGiftBean = new SendGiftBean();
                sendGiftBean.setTid(tid);
                sendGiftBean.setGiftId(propId);
                sendGiftBean.setNum(giftNum);
                sendGiftBean.setStockTag(stockTag);
                // The view's own progress is not changed here. It changes only when
                // setGiftCounterInfo is called again.
                chatSocket.sendGift(sendGiftBean);
            }


        }
    }
}
