/*
 * Builds one chat line for a gift event: the sender nickname, an optional " 给 " and recipient,
 * then " 送" plus the message content, in which a "*" is replaced by a gift image. onStyle joins
 * the pieces, runs Html2Text over them, and finds each piece again by string search in the result.
 * It then attaches colour, click and image spans, may put a badge in front, and passes the builder
 * to setTextContent. Colours, the gift size, the click listener and the uid are read once in the
 * constructor and shared by every item styled with this instance.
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
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;
import cn.v6.sixrooms.v6library.widget.DraweeSpan;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;

public class SendGiftStyle implements IChatStyle {
    private final SetClickableSpanListener clickableSpanListener;
    /**
     * Compared with the message's toid, to decide whether the recipient text is dropped, and with
     * fid, to choose the anchor badge.
     */
    private final String uid;
    /**
     * Edge length in pixels, from a dimension resource, used for both the width and the height of
     * the downloaded gift image span.
     */
    private final int giftSize;
    private final int nameToColor;
    private final int shareNumColor;
    private final int chatNameColor;

    /**
     * All colours are resolved here through ContextHolder's context, so every later call reuses
     * these cached values.
     */
    public SendGiftStyle(OnPublicChatStyleListener listener) {
        this.clickableSpanListener = listener.getSetClickableSpanListener();
        this.uid = listener.getUid();
        this.giftSize = DensityUtil.getResourcesDimension(R.dimen.public_chat_gift_size);
        this.nameToColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name_to_color);
        this.shareNumColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_gift_or_share_num_color);
        this.chatNameColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        if (textView == null) {
            return;
        }
        // May be null; then no gift image span is set and the frid condition below fails, so the
        // recipient text is kept.
        Gift giftItemBean = item.getGiftItemBean();
        // 获取发送人昵称
        String from = item.getFrom();
        // 获取接受人昵称
        String to = item.getTo();
        // 获取礼物
        String gift = " 送" + item.getContent();
        // 获取发送人id
        String fid = item.getFid();
        // 获取接受人id
        String toid = item.getToid();
        // Separator between sender and recipient; it is emptied together with to when the
        // recipient is the current uid.
        String to_ = " 给 ";
        // Cleaning runs before the parts are joined, so the later searches look for the same
        // strings that went into content.
        from = CharacterUtils.removeSpecialCharacter(from);
        to = CharacterUtils.removeSpecialCharacter(to);
        boolean isToAnchor = true;
        String content;
        // With no recipient the line is only sender plus gift text, e.g. from "A" and content "x*"
        // give "A 送x*".
        if (TextUtils.isEmpty(to)) {
            isToAnchor = false;
            content = from + gift;
        } else {
            //如果toid是主播自己，以及toid存在，则按照主播操作处理
            if (giftItemBean != null && giftItemBean.getFrid() != 0 && !TextUtils.isEmpty(toid) && uid.equals(toid)) {
                to_ = "";
                to = "";
            }
            content = from + to_ + to + gift;
        }
        // All positions below are searched in this converted text, not in content.
        String formatContent = Html2Text.Html2Text(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(formatContent);
        // 获取送礼数量所在区间
        int giftNameIndex = builder.toString().lastIndexOf(gift);
        // 设置送礼数量TextColor
        ForegroundColorSpan giftColor = new ForegroundColorSpan(shareNumColor);
        if (giftNameIndex >= 0) {
            builder.setSpan(giftColor, giftNameIndex, giftNameIndex + gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 获获取“给”所在区间
        int toIndex = builder.toString().indexOf(to_);
        // 设置“给”TextColor
        ForegroundColorSpan giftToColor = new ForegroundColorSpan(nameToColor);
        // When to_ was emptied, indexOf returns 0 and this span covers no characters.
        if (toIndex != -1) {
            builder.setSpan(giftToColor, toIndex, toIndex + to_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 获取发送人昵称区间
        int fromIndex = builder.toString().indexOf(from);
        // The recipient start is computed, not searched: sender start + sender length + separator
        // length. E.g. "A" at 0 plus " 给 " (3 characters) puts the recipient at 4. When to_ and to
        // are empty, the result is a zero-length span right after the sender. The second argument
        // to NoLineClickSpan is 0 for the sender and 1 for the recipient.
        if (isToAnchor) {
            // 设置发送人昵称超链接
            builder.setSpan(new NoLineClickSpan(item, 0, clickableSpanListener, chatNameColor), fromIndex, fromIndex + from.length(), 0);
            fromIndex += from.length() + to_.length();
            // 设置接受人昵称超链接
            builder.setSpan(new NoLineClickSpan(item, 1, clickableSpanListener, chatNameColor), fromIndex, fromIndex + to.length(), 0);
        } else {
            // 设置发送人昵称超链接
            builder.setSpan(new NoLineClickSpan(item, 0, clickableSpanListener, chatNameColor), fromIndex, fromIndex + from.length(), 0);
        }
        // For the three item ids checked here, a bundled drawable goes over the last "*"; -1 means
        // no bundled drawable was chosen.
        if (giftItemBean != null) {
            int silverGiftImage = -1;
            if (7569 == giftItemBean.getItem()) {
                silverGiftImage = R.drawable.rooms_third_guard_silver;
            }
            if (7570 == giftItemBean.getItem()) {
                silverGiftImage = R.drawable.rooms_third_guard_gold;
            }
            if (8667 == giftItemBean.getItem()) {
                silverGiftImage = R.drawable.rooms_third_guard_diamond;
            }
            if (silverGiftImage != -1) {
                ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), silverGiftImage);
                int index = builder.toString().lastIndexOf("*");
                builder.setSpan(imageSpanCenter, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }

        // The same three ids are skipped, so only one image span lands on the placeholder. Any
        // other Gift loads getSpic().getImg() at giftSize, with a default drawable shown while it
        // loads.
        if (giftItemBean != null && (giftItemBean.getItem() == 7570 || giftItemBean.getItem() == 7569 || giftItemBean.getItem() == 8667)) {

        } else {
            if (giftItemBean != null) {
                // 获取礼物所在区间
                int giftTextIndex = builder.toString().lastIndexOf("*");
                // 设置礼物图片
                DraweeSpan draweeSpan = new DraweeSpan.Builder(giftItemBean.getSpic().getImg())
                        .setLayout(giftSize, giftSize)
                        .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.phone_gift_def_bg))
                        .build();
                builder.setSpan(draweeSpan, giftTextIndex, giftTextIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        ImageSpanCenter imageSpan = null;
        // The anchor icon is used when the sender id equals uid. Otherwise the wealth rank image
        // for fid and wealth is used, and the badge is left out when the lookup returns 0.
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

        setTextContent(textView, builder);
    }


    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        // Sets only the text; text colour, size and padding of the view are left as they are.
        textView.setText(content);
    }

}
