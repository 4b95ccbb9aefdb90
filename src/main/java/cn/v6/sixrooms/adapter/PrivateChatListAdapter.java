/*
 * Binds each private conversation to a reusable row by reading the presenter's standard message
 * list fresh on every call, so the adapter keeps no copy and always reflects the presenter's list
 * at the moment the list view asks. A row shows the avatar, the nickname, the content of the last
 * message and an unread badge. Taps go to the single listener set on the adapter: an avatar tap
 * passes the uid, and a row tap passes a UserInfoBean built from the conversation.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PrivateChatMessageBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.presenter.PrivateChatPresenter;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;

/**
 * The private chat's conversations: who, the last message and the unread count.
 */
public class PrivateChatListAdapter extends BaseAdapter {

    /** A conversation or its avatar was tapped. */
    public interface OnStandardModeItemClickListener {
        void onAreaClick(UserInfoBean userInfoBean);

        void onAvatarClick(String uid);
    }

    private final Context context;
    private final PrivateChatPresenter presenter;
    /**
     * May stay null, and clicks are then ignored; it is read at click time, so a listener set
     * after the rows were bound still receives them.
     */
    private OnStandardModeItemClickListener listener;

    public PrivateChatListAdapter(Context context, RoominfoBean roominfoBean, PrivateChatPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void setOnStandardModeItemClickListener(OnStandardModeItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Count, item and row reads all go through here, so after the presenter's list changes a
     * notifyDataSetChanged is all that is needed.
     */
    private List<PrivateChatMessageBean> conversations() {
        return presenter.getStandardMsgList();
    }

    @Override
    public int getCount() {
        return conversations().size();
    }

    @Override
    public Object getItem(int position) {
        return conversations().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when the list view offers no recycled row; attachToRoot false lets the
        // parent supply layout params without adding the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_private_chat_list, parent, false);
        }
        final PrivateChatMessageBean conversation = conversations().get(position);
        SimpleDraweeView avatar = convertView.findViewById(R.id.iv_private_chat_avatar);
        // An empty or null avatar skips setting the image.
        if (!TextUtils.isEmpty(conversation.getAvatar())) {
            avatar.setImageURI(Uri.parse(conversation.getAvatar()));
        }
        ((TextView) convertView.findViewById(R.id.tv_private_chat_name)).setText(conversation.getNickname());
        List<RoommsgBean> messages = conversation.getMsgList();
        ((TextView) convertView.findViewById(R.id.tv_private_chat_last)).setText(
                messages.isEmpty() ? "" : messages.get(messages.size() - 1).getContent());
        TextView unread = convertView.findViewById(R.id.tv_private_chat_unread);
        // A count of 0 hides the badge with GONE, and the text is set either way.
        unread.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(conversation.getUnreadCount()));
        // Listeners are replaced on every bind, and the final local captures this position's
        // conversation, so a recycled row always reports the conversation it now shows.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(conversation.getUid());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the uid, rid (as urid) and nickname are copied into the new bean.
                    UserInfoBean user = new UserInfoBean();
                    user.setUid(conversation.getUid());
                    user.setUrid(conversation.getRid());
                    user.setUname(conversation.getNickname());
                    listener.onAreaClick(user);
                }
            }
        });
        return convertView;
    }
}
