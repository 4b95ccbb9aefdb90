/*
 * A MessageBean subtype whose content list holds the givers as GiftListItemBean rows. The rows are
 * Serializable, so the list can be serialized along with the bean.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import java.util.List;

/**
 * The room's gift list: who gave the anchor most (the gift list command's reply, typeID 701).
 */
public class GiftListBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private List<GiftListItemBean> content;

    public List<GiftListItemBean> getContent() {
        return content;
    }
}
