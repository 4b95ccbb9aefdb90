/*
 * Wraps a radio room's introduction as a MessageBean subtype whose single content field holds a
 * RadioRoomInfoBean, which is null until set.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * <p>Description:电台简介,http接口</p>
 */
public class RadioPlayIntroBean extends MessageBean {

    private RadioRoomInfoBean content;

    public RadioRoomInfoBean getContent() {
        return content;
    }

    public void setContent(RadioRoomInfoBean content) {
        this.content = content;
    }
}
