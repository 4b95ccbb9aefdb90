/*
 * Holds a challenge string and a gt string as plain mutable properties, with no validation or
 * defaults.
 */
package cn.v6.sixrooms.login.beans;

public class GtParamsBean {
    private String challenge;
    private String gt;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }
}
