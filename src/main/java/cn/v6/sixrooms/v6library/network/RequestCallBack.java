package cn.v6.sixrooms.v6library.network;

/**
 * <p>Description:Rxjava 方式访问请求接口的回调</p>
 *
 */
public interface RequestCallBack {

    /**
     * 错误
     *
     * @param e
     */
    void error(Throwable e);

    /**
     * 成功
     *
     * @param content
     */
    void onSucceed(String content);

}
