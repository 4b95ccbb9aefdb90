/*
 * Builds an egg-smash result line: nickname + " 玩砸金蛋" + "获得" + content. The whole line is white,
 * the "获得" part is in the share colour, and the last "*" is replaced by the gift image when the
 * message has a Gift. Sizes and colours are cached by the constructor and reused for each item.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.widget.DraweeSpan;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;

public class SmashEggStyle implements IChatStyle {
    private final int giftSize;
    private final int whiteColor;
    private final int shareNumColor;

    public SmashEggStyle() {
        this.giftSize = DensityUtil.getResourcesDimension(R.dimen.public_chat_gift_size);
        this.whiteColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_white);
        this.shareNumColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_gift_or_share_num_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        if (textView == null) {
            return;
        }
        Gift giftItemBean = item.getGiftItemBean();
        // 获取发送人昵称
        String from = item.getFrom();
        // 获取内容
        String content = "获得" + item.getContent();
        from = CharacterUtils.removeSpecialCharacter(from);
        // Html2Text runs on the whole joined line; all spans use offsets in this converted text.
        String content_ = Html2Text.Html2Text(from + " 玩砸金蛋" + content);
        SpannableStringBuilder builder = new SpannableStringBuilder(content_);
        // 设置整段文字Color

        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(whiteColor);
        // White covers everything first. The share-colour span is added afterwards over the tail
        // and is drawn over the white there.
        builder.setSpan(whiteSpan, 0, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 获取内容所在区间
        String convertedContent = Html2Text.Html2Text(content);
        int index2 = builder.toString().lastIndexOf(convertedContent);
        // 设置内容TextColor
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(shareNumColor);
        if (index2 >= 0) {
            builder.setSpan(colorSpan, index2, index2 + convertedContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The "*" is searched from the end of the text. The image is loaded from
        // getSpic().getImg() at giftSize square, with a default drawable shown while it loads.
        if (giftItemBean != null) {
            // 获取礼物所在区间
            int index3 = builder.toString().lastIndexOf("*");
            // 设置礼物图片
            DraweeSpan draweeSpan = new DraweeSpan.Builder(giftItemBean.getSpic().getImg())
                    .setLayout(giftSize, giftSize)
                    .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.phone_gift_def_bg))
                    .build();
            builder.setSpan(draweeSpan, index3, index3 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setTextContent(textView, builder);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setText(content);
    }
}
