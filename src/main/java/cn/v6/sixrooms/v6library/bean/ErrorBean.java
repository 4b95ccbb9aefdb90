/*
 * Socket error message holding flag, content and t. getError and getErrordesc return the same flag
 * and content under other names, so either pair of getters reads the same values.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * A refusal or error from the chat socket: flag is the code, content the text, t the command.
 */
public class ErrorBean extends MessageBean {
    /**
     * Kept fixed so that serialized instances still read back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private String flag;
    private String content;
    private String t;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    /** The error code (the reply's flag). */
    public String getError() {
        return flag;
    }

    /** The error text (the reply's content). */
    public String getErrordesc() {
        return content;
    }
}
