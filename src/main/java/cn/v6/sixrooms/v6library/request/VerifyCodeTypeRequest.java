/*
 * Asks the server which verification-code type to use and hands the answer to a TypeCallback.
 * getType builds a Retrofit client with a Gson converter on the mobile base URL and sends the
 * script name as the padapi query parameter. It switches schedulers with
 * rxSchedulerHelperIoToMian, then passes the response content to the callback.
 */
package cn.v6.sixrooms.v6library.request;

import android.app.Activity;

import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.CustomObserver;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.request.api.VerifyCodeTypeApi;

import java.util.HashMap;

import retrofit2.Retrofit;

public class VerifyCodeTypeRequest {

    private TypeCallback typeCallback;

    private String PADAPI = "auth-getVerifyCodeType.php";

    public void setTypeCallback(TypeCallback typeCallback) {
        this.typeCallback = typeCallback;
    }


    //    验证码验证类型
    public void getType(Activity activity) {
        Retrofit retrofit = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
        VerifyCodeTypeApi codeTypeApi = retrofit.create(VerifyCodeTypeApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", PADAPI);
        codeTypeApi.getVerifyCodeType(params)
                .compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new CustomObserver<HttpContentBean<String>>(activity) {
                    @Override
                    public void onNext(HttpContentBean<String> value) {
                        // setTypeCallback must run before the response arrives, because the field
                        // is dereferenced here without a check.
                        VerifyCodeTypeRequest.this.typeCallback.applyType(value.getContent());
                    }
                });
    }

    public interface TypeCallback {
        void applyType(String type);
    }


}
