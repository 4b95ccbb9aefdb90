package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A pig-vs-duck game round (typeID 1514).
 */
public class PigPkDuckBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
