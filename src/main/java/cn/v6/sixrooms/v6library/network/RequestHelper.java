/*
 * Singleton facade for Rx-based requests: each call builds an ApiHelper from
 * RetrofitUtils.getAsyncRetrofit with the string converter against UrlStrs.URL_MOBILE, then
 * subscribes a RequsteObserver that hands the content or a system error to a RequestCallBack. The
 * "OnMain" variants compose RxSchedulersUtil.rxSchedulerToMain before subscribing, while the
 * others subscribe unchanged. sendRequestOnMain picks GET or POST from whether params are empty,
 * and the private builders pick the ApiHelper overload from whether a map is empty.
 */
package cn.v6.sixrooms.v6library.network;

import cn.v6.sixrooms.v6library.constants.UrlStrs;

import io.reactivex.Observable;

import java.util.Map;

/**
 * <p>Description:rxjava 方式访问请求接口</p>
 *
 */
public class RequestHelper {

    /**
     * Volatile so that the instance created under the lock is fully visible to other threads.
     */
    private static volatile RequestHelper instance;

    private RequestHelper() {

    }

    public static RequestHelper getInstance() {
        // The null check runs under the class lock, so only one instance is ever created.
        synchronized (RequestHelper.class) {
            if (instance == null) {
                synchronized (RequestHelper.class) {
                    if (instance == null) {
                        instance = new RequestHelper();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Get请求，子线程中访问网络请求
     *
     * @param back
     * @param urlPath
     * @param params
     */
    public void sendGetRequest(RequestCallBack back, String urlPath, Map<String, String> params) {
        // No scheduler is applied, so the callback runs on whatever thread the Observable emits
        // on.
        getObservableOnGet(urlPath, params).subscribe(new RequsteObserver(back));
    }


    /**
     * Get请求，主线程中访问网络请求
     *
     * @param back
     * @param urlPath
     * @param params
     */
    public void sendGetRequestOnMain(RequestCallBack back, String urlPath, Map<String, String> params) {
        // The compose comes before subscribe, so the RequestCallBack runs on the thread chosen by
        // rxSchedulerToMain.
        getObservableOnGet(urlPath, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new RequsteObserver(back));
    }


    /**
     * Post请求，子线程中访问网络请求，异步
     *
     * @param back
     * @param urlPath
     * @param nameValuePairs  拼接在URL上的参数
     * @param nameValuePairs2 放在Post.Body中的参数
     */
    public void sendPostRequest(RequestCallBack back, String urlPath, Map<String, String> nameValuePairs, Map<String, String> nameValuePairs2) {
        // nameValuePairs go into the URL query and nameValuePairs2 into the form body.
        getObservableOnPost(urlPath, nameValuePairs, nameValuePairs2).subscribe(new RequsteObserver(back));
    }

    /**
     * Post请求，主线程中访问网络请求
     *
     * @param back
     * @param urlPath
     * @param nameValuePairs  拼接在URL上的参数
     * @param nameValuePairs2 放在Post.Body中的参数
     */
    public void sendPostRequestOnMain(RequestCallBack back, String urlPath, Map<String, String> nameValuePairs, Map<String,
            String> nameValuePairs2) {
        getObservableOnPost(urlPath, nameValuePairs, nameValuePairs2)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new RequsteObserver(back));
    }


    /**
     * 主线程中访问网络请求
     * 兼容post和get请求：有参数时以post发送，否则以get发送
     *
     * @param back
     * @param urlPath
     * @param params
     */
    public void sendRequestOnMain(RequestCallBack back, String urlPath, Map<String, String> params) {
        // Example: params null or {} sends a GET with no query; {"a":"1"} sends a POST with a=1 in
        // the form body and no URL parameters.
        if (params == null || params.size() == 0) {
            sendGetRequestOnMain(back, urlPath, null);
        } else {
            sendPostRequestOnMain(back, urlPath, null, params);
        }
    }


    /**
     * 获取方便订阅到回调的Observable
     * onGet
     *
     * @param urlPath
     * @param params
     * @return
     */
    private Observable<String> getObservableOnGet(String urlPath, Map<String, String> params) {
        ApiHelper apiHelperClient = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE).create(ApiHelper.class);
        // Null or empty params select the overload without @QueryMap.
        if (params == null || params.isEmpty()) {
            return apiHelperClient.sendGetRequset(urlPath);
        } else {
            return apiHelperClient.sendGetRequset(urlPath, params);
        }
    }

    /**
     * 获取方便订阅到回调的Observable
     * onPost
     *
     * @param urlPath
     * @param nameValuePairs1
     * @param nameValuePairs2
     * @return
     */
    private Observable<String> getObservableOnPost(String urlPath, Map<String, String> nameValuePairs1, Map<String, String> nameValuePairs2) {
        ApiHelper apiHelperClient = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE).create(ApiHelper.class);
        // An empty first map selects the body-only overload; nameValuePairs2 is passed on
        // unchanged in both branches.
        if (nameValuePairs1 == null || nameValuePairs1.isEmpty()) {
            return apiHelperClient.sendPostRequset(urlPath, nameValuePairs2);
        } else {
            return apiHelperClient.sendPostRequset(urlPath, nameValuePairs1, nameValuePairs2);
        }
    }

    /**
     * Retrofit 回调中的中间观察者类，把成功结果和系统错误转给 RequestCallBack
     */
    private static class RequsteObserver extends BaseObserver<String> {

        RequestCallBack mRequestCallBack;

        RequsteObserver(RequestCallBack back) {
            mRequestCallBack = back;
        }

        /**
         * RequestCallBack has no server-error method, so a ServerException routed here by
         * BaseObserver reaches no callback.
         */
        @Override
        public void onServerError(String errorCode, String errorMsg) {

        }

        @Override
        public void onSystemError(Throwable e) {
            // A null RequestCallBack is allowed and turns both paths into no-ops.
            if (mRequestCallBack != null) {
                mRequestCallBack.error(e);
            }
        }

        @Override
        public void onNext(String content) {
            if (mRequestCallBack != null) {
                mRequestCallBack.onSucceed(content);
            }
        }
    }
}
