/*
 * Message bean carrying the radio room's title and play introduction; RoomParamInfoBean keeps one
 * through its setter, and this class only reads.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The radio room's play introduction (typeID 907).
 */
public class RadioRoomInfoBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String title;
    private String playIntro;

    public String getTitle() {
        return title;
    }

    public String getPlayIntro() {
        return playIntro;
    }
}
