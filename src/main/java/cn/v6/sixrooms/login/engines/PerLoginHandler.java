/*
 * Handles the pre-login response. It reports "fail" as error 1006 and passes bracketed text to the
 * engine's perLoginError. Otherwise it decrypts the reply, stores pck and code in the shared
 * params for the later login call, and reports the verification mode through perLoginSuccess.
 */
package cn.v6.sixrooms.login.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.login.beans.GtParamsBean;
import cn.v6.sixrooms.v6library.utils.AppInfoUtils;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import org.json.JSONObject;

class PerLoginHandler extends Handler {
    final PassportLoginEngine engine;

    PerLoginHandler(PassportLoginEngine engine){
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String result = data.getString("result");
        String str = result;
        LogUtils.e(PassportLoginEngine.TAG, "doPerLogin----result:" + str);
        if("fail".equals(str)){
            engine.mLoginCallback.error(1006);
        } else {
            // Text wrapped in [ and ] goes unparsed to perLoginError, which maps the codes it
            // contains.
            if(str.startsWith("[") && str.endsWith("]")){
                engine.perLoginError(str);
            } else {
                MyEncrypt nd = MyEncrypt.instance();
                try {
                    // pre-login responses are decrypted with the fixed key index 3
                    str = nd.decrypt(str, AppInfoUtils.getUUID(), 3);
                    LogUtils.e(PassportLoginEngine.TAG, "doPerLogin---info----" + str);
                    if(!TextUtils.isEmpty(str)){
                        JSONObject jo = new JSONObject(str);
                        String pck = jo.getString("pck");
                        String code = jo.getString("code");
                        // These must be stored before the callback fires, since login reads pck
                        // and the code prefix from mParams.
                        engine.mParams.setPck(pck);
                        engine.mParams.setCode(code);
                        int vc = jo.getInt("vc");
                        GtParamsBean paramsBean =null;
                        // vc == 1: verification needed, pass the geetest params only if complete
                        if(vc == 1){
                            // The gt value is itself a JSON string inside the reply. A bean
                            // missing gt or challenge is dropped, so the callback gets either
                            // complete params or null.
                            if(jo.has("gt")&&JsonParseUtils.isJson(jo.getString("gt"))){
                                paramsBean =   JsonParseUtils.json2Obj(jo.getString("gt"), GtParamsBean.class);
                                if(paramsBean!=null&&(
                                        (TextUtils.isEmpty(paramsBean.getGt() )||
                                        TextUtils.isEmpty(paramsBean.getChallenge()))))
                                    paramsBean=null;
                            }
                            engine.mLoginCallback.perLoginSuccess(1,
                                    paramsBean);
                        } else {
                            // Any other vc value is passed through with no params.
                            engine.mLoginCallback.perLoginSuccess(vc, null);
                        }
                    } else {
                        engine.mLoginCallback.error(1007);
                    }
                } catch (Exception e) {
                    // Missing keys, a non-integer vc, or failed decryption all land here as error
                    // 1007.
                    engine.mLoginCallback.error(1007);
                    e.printStackTrace();
                }

            }
        }
    }
}
