/*
 * A MessageBean subtype whose only added state is a flag string, written through setFlag.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A socket reply's flag.
 */
public class FlagBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
