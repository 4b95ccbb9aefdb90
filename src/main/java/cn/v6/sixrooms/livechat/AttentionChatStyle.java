/*
 * Shows a follow notice. The content is converted from HTML to plain text, its last character is
 * dropped, and a space is inserted before the searched phrase. The whole line is then tinted with
 * the welcome color, which the constructor resolves once.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;

public class AttentionChatStyle implements IChatStyle {
    private final int welcomeColor;

    public AttentionChatStyle() {
        welcomeColor =  ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_welcome_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        if (textView == null) {
            return;
        }
        String content = Html2Text.Html2Text(bean.getContent());
        // Needs at least one character after conversion; an empty result makes substring throw.
        String result = content.substring(0, content.length() - 1);
        SpannableStringBuilder ssb = new SpannableStringBuilder(result);
        // The searched phrase must be present, because lastIndexOf otherwise returns -1 and
        // inserting at -1 throws.
        ssb.insert(ssb.toString().lastIndexOf("关注了主播"), " ");
        // The color span covers the inserted space as well, since it is applied after the insert.
        ssb.setSpan(new ForegroundColorSpan(welcomeColor), 0, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, ssb);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence ssb) {
        textView.setText(ssb);
    }
}
