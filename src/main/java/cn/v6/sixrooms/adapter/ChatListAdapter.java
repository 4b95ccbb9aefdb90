/*
 * Backs a ListView of room chat messages in which each row is a single DraweeTextView. getView
 * recycles rows through a holder stored in the view tag, attaches a click listener for the bound
 * message, and hands the text view and message to RoomChatStyleHandler for styling. The adapter
 * also implements OnPublicChatStyleListener for that handler, answering with the room type, the
 * keyboard state from the PublicChatListener, the uid and new clickable spans built around this
 * adapter.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.livechat.RoomChatStyleHandler;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;

import java.util.List;

public class ChatListAdapter extends BaseAdapter implements OnPublicChatStyleListener {

    private List<RoommsgBean> messages;
    /**
     * Shared holder field: getView overwrites it on every call, so it refers only to the row being
     * bound at that moment.
     */
    private ChatItemViewHolder viewHolder;
    private RoomChatStyleHandler styleHandler;
    private LayoutInflater inflater;
    Activity activity;
    private int roomType;
    String uid;
    /**
     * Built once at construction with this adapter and handed out by getSetClickableSpanListener.
     */
    private SetClickableSpanListener clickableSpanListener = new ChatClickableSpanListener(this);
    PublicChatListener chatListener;
    final RoomActivityBusinessable roomBusiness;

    public ChatListAdapter(RoomActivityBusinessable roomBusiness, int roomType, List<RoommsgBean> messages, Activity activity, String uid,
                           PublicChatListener publicChatListener) {
        super();
        this.roomBusiness = roomBusiness;
        this.messages = messages;
        this.activity = activity;
        this.roomType = roomType;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.uid = uid;
        this.chatListener = publicChatListener;
        // The style handler is given this adapter as its OnPublicChatStyleListener, so the getters
        // and span factories below are what it sees.
        styleHandler = new RoomChatStyleHandler(this);
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the item's root element are
            // dropped and the ListView supplies default layout params.
            view = inflater.inflate(R.layout.phone_room_chat_item_text_full_screen,
                    null);
            viewHolder = new ChatItemViewHolder();
            viewHolder.chatText = view.findViewById(R.id.phone_room_chat_item_tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ChatItemViewHolder) view.getTag();
        }
        final RoommsgBean rec = messages.get(position);
        // Stamps the list index onto the message bean before styling, so the bean carries the row
        // it is shown in.
        rec.setPosition(position);
        // A fresh click listener on each bind ties a recycled row to its current message instead
        // of the one it showed before.
        viewHolder.chatText.setOnClickListener(new ChatItemClickListener(this, rec));
        styleHandler.processBean(viewHolder.chatText, rec);
        return view;
    }


    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public int getRoomType() {
        return roomType;
    }

    @Override
    public boolean isInputShow() {
        // Reports the keyboard as hidden when no listener was passed in.
        return chatListener != null ? chatListener.getKeyBoradState() : false;
    }

    @Override
    public ClickableSpan onTypeClick(final String value, final String faceImage) {
        // Each call creates a new span bound to the given value and face image; the one-argument
        // overload below binds only the value.
        return new ChatTypeClickableSpan(this, value, faceImage);
    }

    @Override
    public ClickableSpan onTypeClick(final String value) {
        return new ChatSimpleTypeClickableSpan(this, value);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public SetClickableSpanListener getSetClickableSpanListener() {
        return clickableSpanListener;
    }


    private static final class ChatItemViewHolder {
        public DraweeTextView chatText;
    }
}
