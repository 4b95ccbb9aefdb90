/*
 * A two-level reply: the outer bean holds a flag and a Content, and Content holds the rule text
 * and the GuardBean rows. Callers reach the rows through getContent().getList(). Both steps are
 * plain references, so either one may be null and must be checked first.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * The reply listing the rooms the user guards (flag and content in one bean).
 */
public class GuardListBean {
    private String flag;
    private Content content;

    public Content getContent() {
        return content;
    }

    /** The guarded rooms, with the rule text shown above them. */
    public static class Content {
        private String rule;
        private List<GuardBean> list;

        public String getRule() {
            return rule;
        }

        public List<GuardBean> getList() {
            return list;
        }
    }
}
