/*
 * A write-only holder: it has setters for the receiving uid, the text and a type, and this class
 * defines no getters.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A prompt to the anchor (typeID 163).
 */
public class AnchorPrompt extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String toUid;
    private String content;
    private String type;

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
