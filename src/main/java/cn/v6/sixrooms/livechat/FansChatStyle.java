/*
 * Shows a fan message as "name: content" behind a fans icon. It also sets a fixed text size and a
 * fan background on the view itself, so the look comes from both the text spans and the view.
 */
package cn.v6.sixrooms.livechat;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;
import cn.v6.sixrooms.v6library.widget.ImageSpanCenter;

public class FansChatStyle implements IChatStyle {
    public static final String TAG = FansChatStyle.class.getSimpleName();

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean bean) {
        if (textView == null) {
            return;
        }
        String from = bean.getFrom();

        // A null or empty sender leaves the view unchanged, keeping whatever text, size and
        // background it already had.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        String msg = from + ": " + bean.getContent();
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        // Index 0 becomes a placeholder that the icon span draws over; for example, "Bob: hi"
        // becomes "* Bob: hi" with the icon on the star.
        ssb.insert(0, "* ");
        ssb.setSpan(new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_fans), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置图片
        setTextContent(textView, ssb);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence ssb) {
        // Size and background are set on every call, so each fan line replaces the view's earlier
        // text size and background.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_other_text_size));
        textView.setBackgroundResource(R.drawable.room_chat_fans_backgroud);
        textView.setText(ssb);
    }
}
