/*
 * onStyle formats a message bean into the row's text view, and setTextContent puts text that is
 * already built into it.
 */
package cn.v6.sixrooms.basechat;

import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;

/**
 * Draws one kind of chat message into a chat row.
 */
public interface IChatStyle {

    void onStyle(DraweeTextView textView, RoommsgBean bean);

    void setTextContent(DraweeTextView textView, CharSequence content);
}
