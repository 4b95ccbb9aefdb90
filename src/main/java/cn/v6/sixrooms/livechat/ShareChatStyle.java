/*
 * Builds a share notice of the form "恭喜 <nick> 分享主播房间 <count>", with the count in the share
 * colour. setTextContent also sets the other-message text size, the share background and padding
 * on the view. A missing nickname leaves the view untouched.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;

public class ShareChatStyle implements IChatStyle {

    public static final String TAG = ShareChatStyle.class.getSimpleName();
    private final int shareNumColor;

    public ShareChatStyle() {
        // 分享字体颜色
        this.shareNumColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.room_chat_gift_or_share_num_color);
    }

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        if (textView == null) {
            return;
        }
        // 获取次数
        String shareText = " " + item.getShareNum();
        // 获取分享者nick
        String from = item.getFrom();
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(shareText)) {
            return;
        }
        String content = "恭喜 " + from + " 分享主播房间" + shareText;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // 获取分享次数区间
        int gfit_num_index_start = builder.toString().indexOf(shareText);
        int gfit_num_index_end = gfit_num_index_start + shareText.length();
        // 设置分享次数TextColor
        ForegroundColorSpan span = new ForegroundColorSpan(shareNumColor);
        builder.setSpan(span, gfit_num_index_start, gfit_num_index_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTextContent(textView, builder);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size));
        textView.setBackgroundResource(R.drawable.room_chat_share_background);
        // Left padding comes from a dimension resource, the right padding is fixed at 99 dp
        // converted to pixels, and top and bottom are zero.
        textView.setPadding(DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_left),
                0,
                DensityUtil.dip2px(99),
                0);
        textView.setText(content);
    }
}
