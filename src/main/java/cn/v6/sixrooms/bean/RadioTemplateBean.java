/*
 * Adds no fields; the template message carries only what MessageBean holds.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The radio room's template (typeID 910).
 */
public class RadioTemplateBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
