/*
 * Callbacks a public chat list calls to build clickable spans for users and levels, and to read
 * input visibility, the current uid and the room type.
 */
package cn.v6.sixrooms.adapter;

import android.text.style.ClickableSpan;

import cn.v6.sixrooms.listener.SetClickableSpanListener;

public interface OnPublicChatStyleListener {
    ClickableSpan onTypeClick(String uid);
    ClickableSpan onTypeClick(String level,String uid);
    boolean isInputShow();
    SetClickableSpanListener getSetClickableSpanListener();
    public String getUid();
    public int getRoomType();
}
