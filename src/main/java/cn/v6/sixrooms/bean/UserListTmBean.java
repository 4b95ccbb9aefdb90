/*
 * Message holding the changed spectator list as one raw string in content, which callers parse;
 * the setter lets that string be replaced.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The spectator list changed at a time (typeID 413).
 */
public class UserListTmBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
