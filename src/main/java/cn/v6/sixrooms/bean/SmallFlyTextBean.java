/*
 * Carries small fly-bar text as a MessageBean subtype with four public string fields and no
 * accessors.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * <p>Description:小飞条实体类,文字</p>
 */
public class SmallFlyTextBean extends MessageBean {
    public String pic;
    public String content;
    public String from;
    public String frid;
}
