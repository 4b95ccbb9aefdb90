/*
 * The user, picture, name and charm are fixed at construction, while the rank is set afterwards
 * and stays null until setRank is called. Charm and rank are both strings, so the caller does the
 * ordering and numbering.
 */
package cn.v6.sixrooms.bean;

/**
 * A mic user's place in the radio room's charm rank: the user, the head picture, the name, the
 * charm (gift value) and the rank (1-based).
 */
public class CharmRankBean {
    private final String uid;
    private final String headPic;
    private final String name;
    private final String charm;
    private String rank;

    public CharmRankBean(String uid, String headPic, String name, String charm) {
        this.uid = uid;
        this.headPic = headPic;
        this.name = name;
        this.charm = charm;
    }

    public String getUid() {
        return uid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getName() {
        return name;
    }

    public String getCharm() {
        return charm;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
