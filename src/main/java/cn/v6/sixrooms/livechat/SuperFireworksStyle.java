/*
 * Shows the converted content followed by an official-hyperlink icon. The whole line is one click
 * target, taken from listener.onTypeClick with the item's frid and custom ruid, and the whole line
 * is in the default colour.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.OnPublicChatStyleListener;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;

public class SuperFireworksStyle implements IChatStyle {
    private final OnPublicChatStyleListener listener;
    private final int defaultColor;

    public SuperFireworksStyle(OnPublicChatStyleListener listener) {
        this.listener = listener;
        this.defaultColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.public_chat_default_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        if (textView == null) {
            return;
        }
        String content = Html2Text.Html2Text(item.getContent());
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Appended at the end, so the lastIndexOf below finds this star even if the content has
        // others.
        builder.insert(builder.length(), " *");
        // 获取图标占位符位置
        int index = builder.toString().lastIndexOf("*");
        ImageSpanCenter imageSpan = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_official_hyperlink);
        // 添加图片
        builder.setSpan(imageSpan, index, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the whole line, icon included; the click span object is supplied by the listener.
        builder.setSpan(listener.onTypeClick(item.getFrid(), item.getCustomRuid()), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set last over the full length, so the appended characters are coloured too.
        builder.setSpan(new ForegroundColorSpan(defaultColor), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, builder);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setText(content);
    }
}
