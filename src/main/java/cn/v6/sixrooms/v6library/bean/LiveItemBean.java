/*
 * Entry of a hall list. Server fields have getters only, while type, title, typeId, recid and
 * module have setters. Of those, type, title and typeId have no getters here. tagids is a public
 * array that callers read directly.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * A live room in a hall list; type, title, typeId, recid and module are set by the client.
 */
public class LiveItemBean {
    private String uid;
    private String rid;
    private String username;
    private String pic;
    private String pospic;
    private String count;
    /**
     * isvideo and islinkmac are strings, so callers compare them as text, not as booleans.
     */
    private String isvideo;
    private String islinkmac;
    private String recTagName;
    private String type;
    private String title;
    /**
     * typeId is an int and stays 0 until setTypeId is called.
     */
    private int typeId;
    private String recid;
    /**
     * recid and module are null until set.
     */
    private String module;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }

    public String getPospic() {
        return pospic;
    }

    public String getCount() {
        return count;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getIslinkmac() {
        return islinkmac;
    }

    public String getRecTagName() {
        return recTagName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /** Ids of the room's hot tags. */
    public String[] tagids;
}
