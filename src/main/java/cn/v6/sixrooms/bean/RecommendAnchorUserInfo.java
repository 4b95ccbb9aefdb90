/*
 * Wraps the list of recommended live rooms; each LiveBean gives the anchor's uid and username, the
 * room's rid, a count and a picture, all as read-only strings.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The rooms recommended after the anchor stops.
 */
public class RecommendAnchorUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<LiveBean> live;

    public List<LiveBean> getLive() {
        return live;
    }

    /**
     * Kept Serializable so the outer list can be serialized with it.
     */
    public static class LiveBean implements Serializable {
        private String uid;
        private String rid;
        private String username;
        /**
         * count is a string, so a caller needing a number must parse it.
         */
        private String count;
        private String pospic;

        public String getUid() {
            return uid;
        }

        public String getRid() {
            return rid;
        }

        public String getUsername() {
            return username;
        }

        public String getCount() {
            return count;
        }

        public String getPospic() {
            return pospic;
        }
    }
}
