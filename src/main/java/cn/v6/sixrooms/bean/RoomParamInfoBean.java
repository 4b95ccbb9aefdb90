/*
 * Groups the room's parameters: sofas keyed by seat, the radio room's info, its voice template and
 * the fans-rank setting. Only the radio info has a setter, so it is the one part that can be
 * replaced after the object is built.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The room's parameters: the sofas by seat, and the radio room's settings.
 */
public class RoomParamInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, SofaBean> sofa;
    private RadioRoomInfoBean radioRoomInfoBean;
    private String voiceTemplate;
    private int setranking;

    public Map<String, SofaBean> getSofa() {
        return sofa;
    }

    public RadioRoomInfoBean getRadioRoomInfoBean() {
        return radioRoomInfoBean;
    }

    /**
     * Replaces the radio info held here; passing null clears it, and getRadioRoomInfoBean then
     * returns null.
     */
    public void setRadioRoomInfoBean(RadioRoomInfoBean radioRoomInfoBean) {
        this.radioRoomInfoBean = radioRoomInfoBean;
    }

    public String getVoiceTemplate() {
        return voiceTemplate;
    }

    /** Which fans ranks the anchor shows (0 all). */
    public int getSetranking() {
        return setranking;
    }
}
