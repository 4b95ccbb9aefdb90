/*
 * A MessageBean subtype that carries the headline countdown as a String.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The headline's countdown, sent with the 408 init.
 */
public class InitTopGiftBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    /**
     * Parse this before counting; a null value means it was never set.
     */
    private String countdown;

    public String getCountdown() {
        return countdown;
    }
}
