/*
 * Adds the forgotten-password flow's results to the shared failures. A sent verification code is
 * reported either as a message or as a map of fields.
 */
package cn.v6.sixrooms.login.interfaces;

import java.util.Map;

/**
 * What ForgetManager tells its screen: a verification code was sent, or the usernames found.
 */
public interface ForgetCallback extends CommonCallback {
    void getVerifyCodeSuccess(String message);

    void getVerifyCodeSuccess(Map<String, String> dataMap);

    void findUsernameSucceed(String username);
}
