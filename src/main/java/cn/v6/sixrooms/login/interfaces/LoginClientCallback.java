/*
 * LoginClientEngine reports here: loginClientSuccess after the encpass is saved, and
 * loginOtherPlace for flag 105.
 */
package cn.v6.sixrooms.login.interfaces;

/**
 * The client login with a passport ticket: the user's nickname and avatar, or a login elsewhere.
 */
public interface LoginClientCallback extends CommonCallback {
    void loginOtherPlace(String message);

    void loginClientSuccess(String nickname, String icon);
}
