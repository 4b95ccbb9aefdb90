/*
 * Renders a wealth-rank notice in the default colour. When the rank flag is set and a badge image
 * exists for the sender and rank, " *" is inserted after the first "距" and the badge is drawn over
 * that star.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;

public class WealthRankStyle implements IChatStyle {

    private final int defaultColor;

    public WealthRankStyle() {
        this.defaultColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.public_chat_default_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        if (textView == null) {
            return;
        }
        String content = Html2Text.Html2Text(item.getContent());
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(defaultColor);
        //富人
        if (item.isRankFlag()) {
            ImageSpanCenter imageSpan = null;
            // Looks up the image by sender id and the item's rank; 0 means no image, and the text
            // is left unchanged.
            int wealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(item.getFid(), item.getRank());
            if (wealthRankImg != 0) {
                imageSpan = new ImageSpanCenter(ContextHolder.getContext(), wealthRankImg);
            }
            if (imageSpan != null) {
                // 设置图标
                int indexOf = builder.toString().indexOf("距");
                // E.g. "A距B": "距" is at 1, so " *" goes in at 2, giving "A距 *B" with the star at
                // 3. If "距" is absent, indexOf returns -1 and the insertion happens at 0.
                builder.insert(indexOf + 1, " *");
                indexOf = builder.toString().indexOf("*");
                builder.setSpan(imageSpan, indexOf, indexOf + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Added after the insertion, so the colour covers the inserted characters as well.
        builder.setSpan(colorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, builder);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setText(content);
    }
}
