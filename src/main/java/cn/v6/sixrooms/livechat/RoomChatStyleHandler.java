/*
 * Keeps one drawer per style number in a SparseArray filled in the constructor, so a row's look is
 * found by lookup rather than by branching. Every row first passes through the shared shadow style
 * and gets link movement, so its clickable spans answer taps. A style with no drawer,
 * STYLE_PUBLIC_CHAT included, is built here from the bean's sender and content. The listener
 * supplies the uid to compare senders with and the name-click listener.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.OnPublicChatStyleListener;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;

/**
 * Draws a chat row: first the common look (ShadowChatStyle), then the message's style; a public
 * chat message is drawn here as "name: text", the name clickable.
 */
public class RoomChatStyleHandler {

    private final OnPublicChatStyleListener listener;
    private final IChatStyle baseStyle = new ShadowChatStyle();
    /**
     * Keyed by LiveRoomChatStyleUtils constants. STYLE_PUBLIC_CHAT has no entry, so it and any
     * unknown number go to publicChat.
     */
    private final SparseArray<IChatStyle> styles = new SparseArray<>();

    public RoomChatStyleHandler(OnPublicChatStyleListener listener) {
        this.listener = listener;
        styles.put(LiveRoomChatStyleUtils.STYLE_WELCOME, new WelcomeChatStyle());
        styles.put(LiveRoomChatStyleUtils.STYLE_GIFT, new SendGiftStyle(listener));
        styles.put(LiveRoomChatStyleUtils.STYLE_SYSTEM_NOTICE, new SystemNoticeChatStyle(listener));
        styles.put(LiveRoomChatStyleUtils.STYLE_WEALTH_RANK, new WealthRankStyle());
        styles.put(LiveRoomChatStyleUtils.STYLE_RED, new SendRedStyle(listener));
        styles.put(LiveRoomChatStyleUtils.STYLE_SMASH_EGG, new SmashEggStyle());
        styles.put(LiveRoomChatStyleUtils.STYLE_SUPER_FIREWORKS, new SuperFireworksStyle(listener));
        styles.put(LiveRoomChatStyleUtils.STYLE_FANS, new FansChatStyle());
        styles.put(LiveRoomChatStyleUtils.STYLE_ATTENTION, new AttentionChatStyle());
        styles.put(LiveRoomChatStyleUtils.STYLE_SHARE, new ShareChatStyle());
        styles.put(LiveRoomChatStyleUtils.STYLE_ACEPARTNER, new AcepartnetStyle(listener));
    }

    public void processBean(DraweeTextView textView, RoommsgBean bean) {
        // Runs on every row before the specific style, which may overwrite what it set.
        baseStyle.onStyle(textView, bean);
        // ClickableSpans such as NoLineClickSpan get no clicks unless the TextView has
        // LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        IChatStyle style = styles.get(bean.getChatStyle());
        if (style != null) {
            style.onStyle(textView, bean);
        } else {
            publicChat(textView, bean);
        }
    }

    private void publicChat(DraweeTextView textView, RoommsgBean bean) {
        // Special characters are stripped before from.length() sets the click span, so the span
        // covers exactly the shown name.
        String from = CharacterUtils.removeSpecialCharacter(bean.getFrom());
        SpannableStringBuilder builder = new SpannableStringBuilder(from + ": " + bean.getContent());
        // The span covers the name alone: with from "Ann", it spans 0 to 3 of "Ann: hi", and the
        // ": " is not clickable.
        builder.setSpan(new NoLineClickSpan(bean, 0, listener.getSetClickableSpanListener(),
                ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name)), 0, from.length(), 0);
        // When listener.getUid() equals the sender's fid the anchor icon is used. Otherwise the
        // sender's wealth badge is used, where 0 means no badge.
        int wealthRankImg = listener.getUid().equals(bean.getFid()) ? R.drawable.public_room_chat_anchor_icon
                : WealthRankImageUtils.getLocationWealthRankImg(bean.getFid(), bean.getWealth());
        if (wealthRankImg != 0) {
            // SpannableStringBuilder shifts existing spans on insert, so the name span moves to 2
            // to 5 in "* Ann: hi". The "*" at 0 to 1 is then drawn as the icon.
            builder.insert(0, "* ");
            builder.setSpan(new ImageSpanCenter(ContextHolder.getContext(), wealthRankImg), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Rolling chat rows are held to one line; other rows wrap.
        textView.setSingleLine(bean.isRollChat());
        textView.setText(builder);
    }
}
