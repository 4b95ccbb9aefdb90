/*
 * Builds the colored welcome line for a RoommsgBean and puts it on a DraweeTextView. onStyle
 * chooses between showing the message content as plain text and showing a "name entered the room"
 * line, adds a wealth rank icon only to the second kind, then hands the result to setTextContent.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.Html2Text;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;

/**
 * @ClassName WelcomeChatStyle
 * @Description 欢迎消息
 */
public class WelcomeChatStyle implements IChatStyle {

    public static final String TAG = WelcomeChatStyle.class.getSimpleName();
    /**
     * Read once per instance from the app context, so every line this style builds uses the same
     * color.
     */
    private final int welcomeColor;
    public WelcomeChatStyle() {
        welcomeColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_welcome_color);
    }

    @Override
    public void onStyle(DraweeTextView tv, RoommsgBean rmb) {
        if (tv == null) {
            return;
        }
        String tip = null;

        SpannableStringBuilder ssb = null;
        //是否是可以显示富文本的欢迎某人进入
        boolean isOpentWelcome = false;
        String from = rmb.getFrom();
        from = CharacterUtils.removeSpecialCharacter(from);

        // When the sender name is empty after special characters are removed, the HTML content is
        // converted to plain text and shown instead, and no rank icon is added.
        if (TextUtils.isEmpty(from)) {
            tip = Html2Text.Html2Text(rmb.getContent());
            isOpentWelcome = true;
        } else {
            tip = from + " 进入房间";
        }
        ssb = new SpannableStringBuilder(tip);
        // The color span is set before the icon prefix is inserted and is exclusive at its start,
        // so the prefix stays outside it: "Tom 进入房间" colored 0..8 becomes "* Tom 进入房间" colored
        // 2..10.
        ssb.setSpan(new ForegroundColorSpan(welcomeColor), 0, ssb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
        if (!isOpentWelcome) {
            int resourceId = WealthRankImageUtils.getLocationWealthRankImg(rmb.getFid(), rmb.getWealth());
            // A zero resource id means no icon applies, and the text keeps no prefix.
            if (resourceId != 0) {

                ImageSpanCenter imageSpan = new ImageSpanCenter(ContextHolder.getContext(), resourceId);
                ssb.insert(0, "* ");

                // The image covers only the asterisk at 0..1, and the space after it separates the
                // icon from the name.
                ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 占位显示图片
            }
        }

        // Single-line mode is set either way on every call, so a setting left on the same view by
        // an earlier call never carries over.
        if (rmb.isRollChat()) {
            tv.setSingleLine(true);
        } else {
            tv.setSingleLine(false);
        }
        setTextContent(tv, ssb);
    }

    /**
     * 设置欢迎文本到控件上
     */
    @Override
    public void setTextContent(DraweeTextView tv, CharSequence cs) {
        tv.setText(cs);
    }



}
