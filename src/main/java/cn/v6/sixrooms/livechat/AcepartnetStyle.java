/*
 * Builds one styled chat line for a gift-to-partner message. Sender, optional recipient and the
 * sent amount are joined into text; the amount and connector are colored and each name is made
 * clickable. A rank or anchor icon may then be placed in front, and a gift image may be added at
 * the end. Colors and the gift size are resolved once in the constructor and reused for every
 * message, and all span positions are worked out before any text is inserted at the front.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.OnPublicChatStyleListener;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;
import cn.v6.sixrooms.v6library.widget.DraweeSpan;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;

public class AcepartnetStyle implements IChatStyle {
    private final SetClickableSpanListener clickableSpanListener;
    private final int nameColor;
    private final String uid;
    private final int nameToColor;
    private final int shareNumColor;
    private final int giftSize;

    /**
     * Reads the click listener and current user id from the supplied listener, and resolves these
     * colors and the gift size once, so onStyle does not look them up per message.
     */
    public AcepartnetStyle(OnPublicChatStyleListener onPublicChatStyleListener) {
        this.clickableSpanListener = onPublicChatStyleListener.getSetClickableSpanListener();
        this.uid = onPublicChatStyleListener.getUid();
        giftSize = DensityUtil.getResourcesDimension(R.dimen.public_chat_gift_size);
        nameToColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name_to_color);
        shareNumColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_gift_or_share_num_color);
        nameColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        if (textView == null) {
            return;
        }
        //送爱过档位
        String fid = bean.getFid();
        String toid = bean.getToid();
        String from = bean.getFrom();
        String to = bean.getTo();
        String content = bean.getContent();
        String ticket_prop_url = bean.getTicketPropUrl();
        String to_copy = " 给 ";
        from = CharacterUtils.removeSpecialCharacter(from);
        to = CharacterUtils.removeSpecialCharacter(to);
        StringBuilder msg = new StringBuilder();
        // An empty amount falls back to "0", and the content follows it; for example, amount "3"
        // and content "X" give " 送3X".
        String send_copy = " 送" + (TextUtils.isEmpty(bean.getAcepartnerNum()) ? "0" : bean.getAcepartnerNum()) + content;
        boolean haveTitle;
        // With no recipient name, the line is just sender plus amount, and only the sender gets a
        // click span.
        if (TextUtils.isEmpty(to)) {
            msg = msg.append(from).append(send_copy);
            haveTitle = false;
        } else {
            // When the recipient is the current user, the connector and recipient name are blanked
            // but haveTitle stays true, so the second click span below covers zero characters.
            if (!TextUtils.isEmpty(toid) && uid.equals(toid)) {
                to_copy = "";
                to = "";
            }
            msg = msg.append(from).append(to_copy).append(to).append(send_copy);
            haveTitle = true;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(msg.toString());
        // lastIndexOf picks the amount text as the suffix just appended, even if a name contains
        // the same characters. For example, from "A" and to "B" give "A 给 B 送3X", so the amount
        // covers 5 to 9 and the connector 1 to 4.
        int startSend = ssb.toString().lastIndexOf(send_copy);
        ssb.setSpan(new ForegroundColorSpan(shareNumColor), startSend, startSend + send_copy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startTo = ssb.toString().indexOf(to_copy);
        if (startTo >= 0) {
            ssb.setSpan(new ForegroundColorSpan(nameToColor), startTo, startTo + to_copy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //人名设置点击span
        int startFrom = ssb.toString().indexOf(from);
        if (haveTitle) {
            ssb.setSpan(new NoLineClickSpan(bean, 0, clickableSpanListener, nameColor), startFrom, startFrom + from.length(), 0);
            // The recipient starts right after the sender and the connector; in the example this
            // is 0 + 1 + 3 = 4, giving the span 4 to 5.
            int startTo2 = startFrom + from.length() + to_copy.length();
            ssb.setSpan(new NoLineClickSpan(bean, 1, clickableSpanListener, nameColor), startTo2, startTo2 + to.length(), 0);
        } else {
            ssb.setSpan(new NoLineClickSpan(bean, 0, clickableSpanListener, nameColor), startFrom, startFrom + from.length(), 0);
        }
        ImageSpanCenter imageSpanCenter = null;
        // A message sent by the current user gets the anchor icon drawable; others get a wealth
        // rank image, where a resource id of 0 means no icon.
        if (uid.equals(fid)) {
            imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.public_room_chat_anchor_icon);
        } else {
            int wealthLocationResId = WealthRankImageUtils.getLocationWealthRankImg(fid, bean.getWealth());
            if (wealthLocationResId != 0)
                imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), wealthLocationResId);//设置图片
        }
        if (imageSpanCenter != null) {
            // The "*" is a placeholder character that the image span draws over, and the space
            // separates the icon from the sender name.
            ssb.insert(0, "* ");
            ssb.setSpan(imageSpanCenter, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        if (!TextUtils.isEmpty(ticket_prop_url)) {
            ssb.append(" *");
            // The appended star is the last character, so lastIndexOf finds it. The gift image,
            // drawn giftSize square with a default placeholder while loading, covers only that one
            // character.
            int endStars = ssb.toString().lastIndexOf("*");
            ssb.setSpan(new DraweeSpan.Builder(ticket_prop_url)
                    .setLayout(giftSize, giftSize)
                    .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.phone_gift_def_bg))
                    .build(), endStars, endStars + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextContent(textView, ssb);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence ssb) {
        textView.setText(ssb);
    }
}
