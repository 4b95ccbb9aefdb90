/*
 * Receives the result of the login request sent by PassportLoginEngine.doLogin and turns it into
 * one callback on the engine's mLoginCallback: error 1006 for the literal "fail", a mapped ticket
 * error via loginError for bracketed text, and otherwise the ticket read from the decrypted reply.
 */
package cn.v6.sixrooms.login.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.v6library.utils.AppInfoUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import org.json.JSONObject;

class LoginHandler extends Handler {
    final PassportLoginEngine engine;

    LoginHandler(PassportLoginEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        String str = result;
        LogUtils.e(PassportLoginEngine.TAG, "doLogin---result----" + str);
        if ("fail".equals(str)) {
            engine.mLoginCallback.error(1006);
        } else {
            if (str.startsWith("[") || str.endsWith("]")) {
                //登录失败 错误处理
                engine.loginError(str);
            } else {
                try {
                    // The key index is derived the same way encryptData derives it for the
                    // request: the first four characters of the pre-login code, parsed as an int,
                    // mod 32. For example, "1234" gives 1234 % 32 = 18.
                    int code = Integer.parseInt(engine.mParams.getCode().substring(0, 4));
                    int index = code % 32;
                    MyEncrypt nd = MyEncrypt.instance();
                    str = nd.decrypt(str, AppInfoUtils.getUUID(), index);
                    if (TextUtils.isEmpty(str)) {
                        engine.mLoginCallback.error(1007);
                    } else {
                        JSONObject jo = new JSONObject(str);
                        String ticket = jo.getString("ticket");
                        engine.mLoginCallback.getTicketSuccess(ticket);
                    }
                } catch (Exception e) {
                    // A bad code, failed decryption, or JSON without a "ticket" key all end here
                    // as error 1007.
                    e.printStackTrace();
                    engine.mLoginCallback.error(1007);
                }
            }
        }
    }
}
