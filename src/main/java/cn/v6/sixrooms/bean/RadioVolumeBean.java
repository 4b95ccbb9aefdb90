/*
 * Carries one volume reading per radio mic as a list of seat and volume pairs, both kept as
 * strings, so callers must parse them to compare numbers.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import java.io.Serializable;
import java.util.List;

/**
 * The radio mics' volumes (typeID 906).
 */
public class RadioVolumeBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private List<RadioVolumeContentBean> content;

    public List<RadioVolumeContentBean> getContent() {
        return content;
    }

    /**
     * Implements Serializable so the list inside the serializable message can be serialized along
     * with it.
     */
    public static class RadioVolumeContentBean implements Serializable {
        private String seat;
        private String volume;

        public String getSeat() {
            return seat;
        }

        public String getVolume() {
            return volume;
        }
    }
}
