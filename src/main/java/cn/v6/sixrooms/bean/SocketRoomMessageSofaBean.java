/*
 * Wraps a room SOFA message as a MessageBean subtype whose content holds one SofaBean, with
 * serialVersionUID fixed at 1.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * <p>Description:聊天室 房间内 普通 消息 SOFA bean</p>
 */
public class SocketRoomMessageSofaBean extends MessageBean {
    private static final long serialVersionUID = 1;
    
    private SofaBean content;

    public SofaBean getContent() {
        return content;
    }

    public void setContent(SofaBean content) {
        this.content = content;
    }


}
