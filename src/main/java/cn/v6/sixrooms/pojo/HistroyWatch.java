/*
 * Immutable value holding one watch-history entry. The constructor fixes every field and the
 * getters read them, with nothing validated or derived.
 */
package cn.v6.sixrooms.pojo;

/**
 * A room in the watch history: the room's rid, the anchor's picture, name and wealth rank, when it
 * was watched and the anchor's uid. The id is the row's, null until stored.
 */
public class HistroyWatch {

    /**
     * Boxed Long, so an entry that is not stored yet can carry null as its id.
     */
    private final Long id;
    private final String rid;
    private final String picuser;
    private final String alias;
    private final String wealthrank;
    /**
     * A primitive, so unlike the other fields it can never be null.
     */
    private final long time;
    private final String uid;

    public HistroyWatch(Long id, String rid, String picuser, String alias, String wealthrank, long time, String uid) {
        this.id = id;
        this.rid = rid;
        this.picuser = picuser;
        this.alias = alias;
        this.wealthrank = wealthrank;
        this.time = time;
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }
}
