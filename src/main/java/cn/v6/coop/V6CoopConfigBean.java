/*
 * Plain holder the host fills before calling V6Coop.init. Of its four fields, init reads only coop
 * and loginKey.
 */
package cn.v6.coop;

/**
 * What the host app tells the live module at init: its cooperation id, release, statistics name and
 * the key that signs login syncs.
 */
public class V6CoopConfigBean {
    /**
     * Copied into V6Coop at init and sent with every login sync.
     */
    private String coop;
    private String releaseNum;
    private String statisticsName;
    /**
     * Copied into the static V6Coop.mLoginKey at init.
     */
    private String loginKey;

    public String getCoop() {
        return coop;
    }

    public void setCoop(String coop) {
        this.coop = coop;
    }

    public String getReleaseNum() {
        return releaseNum;
    }

    public void setReleaseNum(String releaseNum) {
        this.releaseNum = releaseNum;
    }

    public String getStatisticsName() {
        return statisticsName;
    }

    public void setStatisticsName(String statisticsName) {
        this.statisticsName = statisticsName;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
