/*
 * Receives the recovered username, alongside error callbacks inherited from CommonCallback.
 */
package cn.v6.sixrooms.login.interfaces;

public interface FindUsernameCallback extends CommonCallback {
    void findUsernameSucceed(String username);
}
