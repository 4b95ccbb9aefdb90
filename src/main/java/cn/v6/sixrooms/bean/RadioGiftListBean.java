/*
 * A MessageBean subtype for the radio gift rank, holding rows of uid and num.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import java.io.Serializable;
import java.util.List;

/**
 * The radio room's gift rank (typeID 908).
 */
public class RadioGiftListBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private List<RadioGiftListContentBean> content;

    public List<RadioGiftListContentBean> getContent() {
        return content;
    }

    /**
     * The row type is Serializable so that serializing the outer bean can also write its content
     * list.
     */
    public static class RadioGiftListContentBean implements Serializable {
        private String uid;
        /**
         * num is a String, so ranking or summing rows needs it parsed first.
         */
        private String num;

        public String getUid() {
            return uid;
        }

        public String getNum() {
            return num;
        }
    }
}
