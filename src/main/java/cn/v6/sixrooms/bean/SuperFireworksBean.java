package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * Super fireworks are lit (typeIDs 431, 432).
 */
public class SuperFireworksBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String itemtitle;
    private String subtitle;

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
