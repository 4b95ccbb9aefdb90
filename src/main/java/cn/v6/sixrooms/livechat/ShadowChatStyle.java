/*
 * Applies a fixed look to the view: white multi-line text with a dark shadow, the default item
 * background, text size and padding, and layout params of match-parent height and wrap-content
 * width. No text is set, and the message is not read.
 */
package cn.v6.sixrooms.livechat;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.basechat.IChatStyle;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;

public class ShadowChatStyle implements IChatStyle {

    @Override
    public void onStyle(DraweeTextView textView, RoommsgBean item) {
        // The item is ignored, and the null content is never used by setTextContent.
        setTextContent(textView, null);
    }

    @Override
    public void setTextContent(DraweeTextView textView, CharSequence content) {
        textView.setSingleLine(false);
        textView.setTextColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.white));
        // Radius 2 with offset dx 0 and dy 1 places the shadow one pixel below the glyphs.
        textView.setShadowLayer(2, 0, 1, ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_shadow_black));
        textView.setBackgroundResource(R.drawable.public_chat_item_default_backgroud);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getResourcesDimension(R.dimen.room_chat_default_text_size));
        textView.setPadding(DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_left),
                DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_top),
                DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_right),
                DensityUtil.getResourcesDimension(R.dimen.public_item_default_padding_bottom));
        // The cast requires the view's parent to supply RelativeLayout.LayoutParams; any other
        // type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
    }
}
