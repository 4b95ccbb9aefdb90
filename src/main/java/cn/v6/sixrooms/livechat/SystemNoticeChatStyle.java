/*
 * Renders a system notice in the default colour. If the message has a RoomInfo with a uid, the
 * line links through onTypeClick(rid, uid). Otherwise, if a url is present, it links through
 * onTypeClick(url). Otherwise it stays plain text. Both link cases append an icon before the click
 * span is set, so the span covers the icon too.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.OnPublicChatStyleListener;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoomInfo;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;

public class SystemNoticeChatStyle implements IChatStyle {
    private final OnPublicChatStyleListener listener;
    private final int defaultColor;

    public SystemNoticeChatStyle(OnPublicChatStyleListener listener) {
        this.listener = listener;
        this.defaultColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.public_chat_default_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        if (textView == null) {
            return;
        }
        String url = item.getUrl();
        RoomInfo roomInfo = item.getRoomInfo();
        String content = Html2Text.Html2Text(item.getContent());
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Room info takes precedence over the url when both are present.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getUid())) {
            appendLinkIcon(builder);
            builder.setSpan(listener.onTypeClick(roomInfo.getRid(), roomInfo.getUid()), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (!TextUtils.isEmpty(url)) {
            appendLinkIcon(builder);
            builder.setSpan(listener.onTypeClick(url), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Applied after any icon is appended, so the colour spans the full final length.
        builder.setSpan(new ForegroundColorSpan(defaultColor), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, builder);
    }

    /**
     * Adds " *" at the end and draws the hyperlink icon over the star. Callers set their click
     * span afterwards so that it covers these two characters.
     */
    private static void appendLinkIcon(SpannableStringBuilder builder) {
        builder.insert(builder.length(), " *");
        // lastIndexOf picks the star just appended, even if the content contains stars.
        int index = builder.toString().lastIndexOf("*");
        ImageSpanCenter imageSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_official_hyperlink);
        // 添加图片
        builder.setSpan(imageSpan, index, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setText(content);
    }
}
