/*
 * Builds a red-packet chat line: a clickable sender nickname, the message content in the share
 * colour, and a trailing " *red" marker drawn as a red-packet image. An anchor or wealth badge may
 * be put in front. onStyle does everything in one pass over a SpannableStringBuilder, using the
 * uid, click listener and colours cached by the constructor.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.OnPublicChatStyleListener;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;

public class SendRedStyle implements IChatStyle {

    private final String uid;
    private final SetClickableSpanListener clickableSpanListener;
    private final int chatNameColor;
    private final int shareNumColor;

    public SendRedStyle(OnPublicChatStyleListener listener) {
        this.uid = listener.getUid();
        this.clickableSpanListener = listener.getSetClickableSpanListener();
        this.chatNameColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);
        this.shareNumColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_gift_or_share_num_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        if (textView == null) {
            return;
        }
        // 获取发送人昵称
        String from = item.getFrom();
        // 获取发送人id
        String fid = item.getFid();
        // The leading space separates the content from the nickname and is part of the tinted
        // range.
        String content = " " + item.getContent();
        from = CharacterUtils.removeSpecialCharacter(from);
        // The " *red" marker is appended before conversion, so its position is found in the
        // converted text below.
        String content_ = Html2Text.Html2Text(from + content + " *red");

        SpannableStringBuilder builder = new SpannableStringBuilder(content_);
        // The first match of the nickname gets the click span, with type 0 for the sender.
        int index1 = builder.toString().indexOf(from);
        builder.setSpan(new NoLineClickSpan(item, 0, clickableSpanListener, chatNameColor), index1, index1 + from.length(), 0);
        // 获取内容所在区间
        int index2 = builder.toString().lastIndexOf(content);
        // 设置内容TextColor
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(shareNumColor);
        if (index2 >= 0) {
            builder.setSpan(colorSpan, index2, index2 + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //富人或者主播标识
        ImageSpanCenter imageSpan = null;
        // The anchor icon is used when fid equals uid; otherwise the wealth image is used, and a
        // lookup result of 0 means no badge.
        if (uid.equals(fid)) { //是主播
            imageSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.public_room_chat_anchor_icon);
        } else {
            int wealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(fid, item.getWealth());
            if (wealthRankImg != 0) {
                imageSpan = new ImageSpanCenter(ContextHolder.getContext(), wealthRankImg);
            }
        }
        if (imageSpan != null) {
            // 设置图标
            // 设置开始游标为第一位 设置结束游标为移动过一位
            builder.insert(0, "* ");
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Searched only after the badge insertion, so the offset already includes the two inserted
        // characters; the span runs to the end and covers all four characters of "*red".
        index1 = builder.toString().lastIndexOf("*red");
        ImageSpanCenter redSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.rooms_room_red);
        builder.setSpan(redSpan, index1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, builder);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setText(content);
    }
}
