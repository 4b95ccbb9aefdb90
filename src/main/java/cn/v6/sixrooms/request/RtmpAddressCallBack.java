/*
 * Routes the stream-server answer to one of RioLiveRequest's static parsers, chosen by the flag
 * given at construction; a transport error goes to the request's callBack.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.v6library.network.RequestCallBack;

/**
 * The stream server lookup's answer: flag "1" holds the watch address, "2" the upload address.
 */
final class RtmpAddressCallBack implements RequestCallBack {

    private final RioLiveRequest request;
    private final String flag;

    RtmpAddressCallBack(RioLiveRequest request, String flag) {
        this.request = request;
        this.flag = flag;
    }

    @Override
    public void onSucceed(String content) {
        // Any flag other than "1", null included, takes the upload parser.
        if ("1".equals(flag)) {
            RioLiveRequest.parseWatchAddress(request, content);
        } else {
            RioLiveRequest.parseUploadAddress(request, content);
        }
    }

    @Override
    public void error(Throwable e) {
        request.callBack.error(e);
    }
}
