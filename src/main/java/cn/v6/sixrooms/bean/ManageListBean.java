/*
 * The rooms the user manages, as a rule text plus a list of ManageBean rows; both stay null when
 * unset.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * The rooms the user manages, with the rule text shown above them.
 */
public class ManageListBean {
    private String rule;
    private List<ManageBean> list;

    public String getRule() {
        return rule;
    }

    public List<ManageBean> getList() {
        return list;
    }
}
