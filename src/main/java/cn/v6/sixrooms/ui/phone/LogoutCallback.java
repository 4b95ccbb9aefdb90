/*
 * Every callback method is empty and the activity is not kept, so the logout reply, success or
 * failure, changes nothing on screen.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.LogoutEngine;

/**
 * The server's answer to the logout: the page has already logged out here and closed, so there is
 * nothing left to show.
 */
class LogoutCallback implements LogoutEngine.CallBack {

    LogoutCallback(NewSettingActivity activity) {
    }

    @Override
    public void result(String permissions, String rid) {
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
    }

    @Override
    public void error(int event) {
    }
}
