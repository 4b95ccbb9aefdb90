/*
 * Shows a private chat conversation as a list of message bubbles, reusing rows through a view
 * holder kept in each view's tag. Each bind picks the side, bubble and avatar by comparing the
 * sender id with the logged-in user's id. It renders the content with smiley spans after stripping
 * HTML. It decides whether to show a timestamp and a day separator by comparing the message time
 * with the previous message's time. Avatar taps go to new listener objects that receive this
 * adapter and the row's message.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.PhoneSmileyParser;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PrivateChatConversationAdapter extends BaseAdapter {
	public static final String TAG = PrivateChatConversationAdapter.class.getSimpleName();
	private Context context;
	private List<RoommsgBean> messages;
	private String uid;
	OnItemClickListener itemClickListener;

	public PrivateChatConversationAdapter(Context context, String uid, List<RoommsgBean> messages, OnItemClickListener itemClickListener) {
		this.context = context;
		this.uid = uid;
		this.messages = messages;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		// Both branches yield the list size, which is 0 for an empty list.
		return messages.isEmpty() ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateChatViewHolder holder = null;
		if (convertView == null) {
			holder = new PrivateChatViewHolder();
			convertView = View.inflate(context, R.layout.private_chat_conversation_item, null);
			
			holder.tvTime = convertView.findViewById(R.id.tv_time);
			holder.ivOtherPic = convertView.findViewById(R.id.iv_otherPic);
			holder.ivMyPic = convertView.findViewById(R.id.iv_myPic);
			
			holder.llMessageContent = convertView.findViewById(R.id.ll_messageContent);
			holder.llDayLine = convertView.findViewById(R.id.ll_dayLine);
			holder.tvMsgText = convertView.findViewById(R.id.tv_msg_text);
			holder.rlMsgBg = convertView.findViewById(R.id.rl_msgBg);
			convertView.setTag(holder);
		} else {
			holder = (PrivateChatViewHolder) convertView.getTag();
		}
		
		RoommsgBean message = messages.get(position);
		// When the sender fid equals the logged-in uid, the message is the user's own: it is
		// right-aligned with the "me" bubble and the user's own avatar, and the other avatar is
		// hidden.
		if (UserInfoUtils.getLoginUID().equals(message.getFid())) {
			holder.ivMyPic.setImageURI(message.getfPic());
			holder.llMessageContent.setGravity(Gravity.END);
			holder.rlMsgBg.setBackgroundResource(R.drawable.private_chat_bubble_me);
			holder.ivOtherPic.setVisibility(View.GONE);
			holder.ivMyPic.setVisibility(View.VISIBLE);
		} else {
			holder.llMessageContent.setGravity(Gravity.START);
			holder.rlMsgBg.setBackgroundResource(R.drawable.rooms_fouth_im_chat_activity_msg_bg_another);
			holder.ivOtherPic.setImageURI(message.getfPic());
			holder.ivMyPic.setVisibility(View.GONE);
			holder.ivOtherPic.setVisibility(View.VISIBLE);
		}
		
		String msgVal = message.getContent();
		// Only non-empty content is rendered: Html2Text strips the markup first, then
		// PhoneSmileyParser turns smiley codes into spans.
		if (!TextUtils.isEmpty(msgVal)) {
			Spannable smilySpans = PhoneSmileyParser.getInstance(ContextHolder.getContext()).addSmileySpans(Html2Text.Html2Text(msgVal));
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(smilySpans);
			
			holder.tvMsgText.setText(spannableStringBuilder);
		}
		
		//展示时间，2分钟的间距，隔天显示日期
		String tmStr = message.getTm();
		if (TextUtils.isEmpty(tmStr)) {
			holder.tvTime.setText("");
			holder.tvTime.setVisibility(View.GONE);
		} else {
			// tm must be a numeric string, or parseLong throws NumberFormatException.
			long tm = DateUtil.getMilliSeconds(Long.parseLong(tmStr));//单位是毫秒
			long targetTm;//用来做比较用的时间
			
			// The first row has no previous message, so it compares against 0.
			if (position == 0) {
				targetTm = 0;//没有日期分割线
			} else {
				String targetTmStr = messages.get(position - 1).getTm();
				if (!TextUtils.isEmpty(targetTmStr)) {
					targetTm = DateUtil.getMilliSeconds(Long.parseLong(targetTmStr));
				} else {
					// When the previous message has no time, the row is compared with itself,
					// giving a zero gap.
					targetTm = tm;
				}
			}
			boolean more2minutes = DateUtil.longThan2minutes(tm, targetTm);
			LogUtils.e(TAG, "longThan2minutes : " + more2minutes + "   position : " + position 
					+ "  tm : " + tm + "   targetTm: " + targetTm );
			if (more2minutes) {
				String timeInfoInChat = DateUtil.getTimeInfoInChat(tm);
				holder.tvTime.setText(timeInfoInChat);
				holder.tvTime.setVisibility(View.VISIBLE);
			} else {
				holder.tvTime.setText("");
				holder.tvTime.setVisibility(View.GONE);
			}
			
			// A targetTm of 0, as at position 0, always hides the day line. Other rows show it
			// only when DateUtil.isInAnotherDay reports the two times fall on different days.
			if (targetTm == 0) {
				holder.llDayLine.setVisibility(View.GONE);
			} else if (DateUtil.isInAnotherDay(tm, targetTm)) {
				holder.llDayLine.setVisibility(View.VISIBLE);
			} else {
				holder.llDayLine.setVisibility(View.GONE);
			}
		}

		// New listeners are created on each bind, so a recycled row always carries the message of
		// its current position.
		holder.ivMyPic.setOnClickListener(new MyPicClickListener(this, message));
		holder.ivOtherPic.setOnClickListener(new OtherPicClickListener(this, message));
		return convertView;
	}
	
	static final class PrivateChatViewHolder {
        public TextView tvTime;
		public SimpleDraweeView ivOtherPic;
		public SimpleDraweeView ivMyPic;
		public LinearLayout llMessageContent;
		public LinearLayout llDayLine;
		public TextView tvMsgText;
		public RelativeLayout rlMsgBg;
    }

	/**
	 * Callback that receives a user-info string when a row item is selected.
	 */
	public interface OnItemClickListener {
		void onItemClick(String userInfo);
	}
}
