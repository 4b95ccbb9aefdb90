package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The prank state, sent with the 408 init.
 */
public class PrankInitBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
