/*
 * Declares the CallBack contract for notify socket address results: a hook for the subscription
 * handle, one for the parsed bean and one for an error message. The request keeps the single
 * CallBack given at construction.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.NotifyScoketAddressBean;

import io.reactivex.disposables.Disposable;

public class NotifySocketAddressRequest {

    private static final String TAG = NotifySocketAddressRequest.class.getSimpleName();
    private CallBack       callBack;

    public NotifySocketAddressRequest(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getSocketAddress(String comefrom) {
    }

    public interface CallBack {
        void handleNotifySocke(NotifyScoketAddressBean scoketAddressBean);

        void onSubscribe(Disposable disposable);

        void error(String msg);
    }

}
