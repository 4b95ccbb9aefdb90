/*
 * A single-method callback; the implementer receives the parsed InitTopGiftBean.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.InitTopGiftBean;

/**
 * Gets the headline's countdown sent with the chat socket's login answer (typeID 408).
 */
public interface HeadLineListener {
    void onHeadLine(InitTopGiftBean initTopGiftBean);
}
