/*
 * A MessageBean subtype for a warning to the anchor. Its target uid and content text are written
 * only through the setters, so a caller builds the warning field by field.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A live warning to the anchor (typeID 161).
 */
public class LiveMessage extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String toUid;
    private String content;

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
