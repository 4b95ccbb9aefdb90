/*
 * Looks up RTMP addresses for a stream id. getWatchRtmp and getUploadRtmp both call requestRtmp,
 * with flag 1 or 2, which sends the request on the main thread through RequestHelper with an
 * RtmpAddressCallBack. The static parse methods take the request and the response text, pull out
 * the watchip or uploadip value and add a default port when it has none. They report the address,
 * or the exception, to the shared callBack.
 */
package cn.v6.sixrooms.request;

import android.util.Xml;

import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

//rio直播相关请求
public class RioLiveRequest {

    RetrofitCallBack<String> callBack;

    public RioLiveRequest(RetrofitCallBack<String> callBack) {
        this.callBack = callBack;
    }


    //flag：1，获取拉流地址，2，获取推流地址
    private void requestRtmp(String stream, String flag) {
        // The stream id is the only query parameter, under key s.
        String url = UrlStrs.URL_RTMP_ADDRESS + "?s=" + stream;
        RequestHelper.getInstance().sendRequestOnMain(new RtmpAddressCallBack(this,
                flag), url, null);
    }

    /**
     * 根据streamid获取拉流地址
     */
    public void getWatchRtmp(String stream) {
        requestRtmp(stream, "1");

    }

    //根据streamid获取推流地址
    public void getUploadRtmp(String stream) {
        requestRtmp(stream, "2");
    }

    //解析<watchip>标签中的拉流地址，没有端口时补上8080
    static void parseWatchAddress(RioLiveRequest request, String content) {
        try {
            // The 9 skips the length of the opening tag. If the closing tag is missing, indexOf
            // returns -1, substring throws and the catch reports the error.
            String watchIp = content.substring(content.indexOf("<watchip>") + 9, content.indexOf("</watchip>"));
            String address = !watchIp.contains(":") ? watchIp + ":8080" : watchIp;
            request.callBack.onSucceed(address);
        } catch (Exception e) {
            e.printStackTrace();
            request.callBack.error(e);
        }
    }

    //解析uploadip标签中的推流地址，没有端口时补上1935
    static void parseUploadAddress(RioLiveRequest request, String content) {
        try {
            StringReader reader = new StringReader(content);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            // Every uploadip start tag triggers onSucceed. A document with two of them reports
            // twice, and one with none reports nothing.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType != XmlPullParser.START_DOCUMENT && eventType == XmlPullParser.START_TAG
                        && "uploadip".equalsIgnoreCase(parser.getName())) {
                    String uploadIp = parser.nextText();
                    if (!uploadIp.contains(":")) {
                        uploadIp = uploadIp + ":1935";
                    }
                    request.callBack.onSucceed(uploadIp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RetrofitCallBack<String> callBack = request.callBack;
            // A null callBack means the error is only printed.
            if (callBack != null) {
                callBack.error(e);
            }
        }
    }

}
