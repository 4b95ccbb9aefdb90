/*
 * Makes a user name inside chat text clickable, drawn in a set color without underline, and on
 * click passes a UserInfoBean plus the clicked text to a SetClickableSpanListener. Two
 * constructors take a ready user. The other two take a RoommsgBean and a direction, and build the
 * user from the message only when it is clicked. The color defaults to the full_chat_name resource
 * unless a constructor passes one.
 */
package cn.v6.sixrooms.widgets.phone;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;

/**
 * @ClassName NoLineClickSpan.java
 * @Description 没有下划线的SPAN
 */
public class NoLineClickSpan extends ClickableSpan {
    /**
     * clickedUser is rebuilt on every message-based click; when user is set, it takes precedence
     * over message.
     */
    private UserInfoBean clickedUser, user;
    private RoommsgBean message;
    private SetClickableSpanListener listener;
    /**
     * 0 selects the message sender and 1 the recipient; the user-based constructors leave it at 0,
     * where it is not used.
     */
    private int direction = 0;
    public boolean showBgColor;
    /**
     * Read from the application context at construction, so the two constructors without a color
     * argument use this resource value.
     */
    private int nameColor = ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_name);

    public NoLineClickSpan(UserInfoBean user, SetClickableSpanListener listener) {
        this.user = user;
        this.listener = listener;
    }
    public NoLineClickSpan(UserInfoBean user, SetClickableSpanListener listener,int nameColor) {
        this.nameColor = nameColor;
        this.user = user;
        this.listener = listener;
    }

    public NoLineClickSpan(RoommsgBean message, int direction, SetClickableSpanListener listener) {
        this.message = message;
        this.direction = direction;
        this.listener = listener;
    }
    public NoLineClickSpan(RoommsgBean message, int direction, SetClickableSpanListener listener,int nameColor) {
        this.nameColor = nameColor;
        this.message = message;
        this.direction = direction;
        this.listener = listener;
    }

    @Override
    public void onClick(View arg0) {
        //解决点击用户名会高亮的问题
        ((TextView) arg0).setHighlightColor(arg0.getResources().getColor(android.R.color.transparent));
        // 获取点击span后点击的文本 默认的输出是文本的全部内容，要过滤出点击中的文本
        TextView tv = (TextView) arg0;
        CharSequence html = tv.getText();
        // The selection indexes act as the bounds of the clicked name; -1 means there is no
        // selection, so the click is dropped.
        int selectionStart = tv.getSelectionStart();
        int selectionEnd = tv.getSelectionEnd();
        if (selectionStart == -1 || selectionEnd == -1)
            return;
        CharSequence text = null;
        // subSequence throws if the bounds lie outside the text or start exceeds end; in that case
        // nothing is reported.
        try {
            text = html.subSequence(selectionStart, selectionEnd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A user whose urid is "0" is not passed on, and the click is ignored.
        if (user != null) {
            if (!"0".equals(user.getUrid())) {
                listener.setClickableSpan(user, text.toString());
            }
            return;
        }
        // In message mode, a click whose text is exactly "我" is ignored before any user is built.
        if ("我".equals(text.toString())) {
            return;
        }

        clickedUser=new UserInfoBean();
        // For example, direction 0 copies fid, from and frid into the bean, while direction 1
        // copies toid, to and torid.
        if (direction == 0) {
            clickedUser.setUid(message.getFid());
            clickedUser.setUname(message.getFrom());
            clickedUser.setUrid(message.getFrid());
        } else if (1 == direction) {
            clickedUser.setUid(message.getToid());
            clickedUser.setUname(message.getTo());
            clickedUser.setUrid(message.getTorid());
        }


        // The same urid "0" rule as in the user branch: such a user is never passed to the
        // listener.
        if (!"0".equals(clickedUser.getUrid())) {
            listener.setClickableSpan(clickedUser, text.toString());
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置颜色
        ds.setColor(nameColor);
        // 去掉下划线
        ds.setUnderlineText(false);
    }

}
