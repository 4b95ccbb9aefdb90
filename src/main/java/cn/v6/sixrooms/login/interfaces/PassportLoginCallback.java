/*
 * Does not extend CommonCallback and declares its own error(int). Each passport step has a success
 * method and a separate error-code method.
 */
package cn.v6.sixrooms.login.interfaces;

import cn.v6.sixrooms.login.beans.GtParamsBean;

/**
 * The passport's two steps: the pre-login (which captcha, if any) and the login's ticket.
 */
public interface PassportLoginCallback {
    void error(int result);

    void perLoginSuccess(int flag, GtParamsBean bean);

    void perLoginError(int result);

    void getTicketSuccess(String ticket);

    void getTicketError(int result);
}
