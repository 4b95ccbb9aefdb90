/*
 * Describes a live stream. It holds the stream title and the received count as Strings, plus an
 * AceCardBean and a LiveinfoContentBean for the mics. Because it is Serializable, both referenced
 * beans must be Serializable for the whole object to serialize.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * The live stream: its title on the stream server, the red packets received, the ace card and mics.
 */
public class LiveinfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flvtitle;
    private String allgetnum;
    private AceCardBean acecard;
    /**
     * The mic details are reached through this object, for example
     * getLiveinfoContentBean().getMic1().
     */
    private LiveinfoContentBean liveinfoContentBean;

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getAllgetnum() {
        return allgetnum;
    }

    public AceCardBean getAcecard() {
        return acecard;
    }

    public LiveinfoContentBean getLiveinfoContentBean() {
        return liveinfoContentBean;
    }
}
