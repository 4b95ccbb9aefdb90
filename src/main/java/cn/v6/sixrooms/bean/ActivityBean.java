/*
 * A read-only holder of a ticket message: the sender's id, room and name (fid, frid, from), the
 * receiver's (tid, trid, to), the sender's coin6rank, and a Content with eid, count and ename. All
 * values are strings exactly as received.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import java.io.Serializable;

/**
 * Popularity tickets sent in the room (typeID 1309).
 */
public class ActivityBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String fid;
    private String frid;
    private String from;
    private String to;
    private String tid;
    private String trid;
    private String coin6rank;
    private Content content;

    public String getFid() {
        return fid;
    }

    public String getFrid() {
        return frid;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getTid() {
        return tid;
    }

    public String getTrid() {
        return trid;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Serializable, so it serializes along with the bean; num is a string and has to be parsed
     * before any arithmetic.
     */
    public static class Content implements Serializable {
        private String eid;
        private String num;
        private String ename;

        public String getEid() {
            return eid;
        }

        public String getNum() {
            return num;
        }

        public String getEname() {
            return ename;
        }
    }
}
