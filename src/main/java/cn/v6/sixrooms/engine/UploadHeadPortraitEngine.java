/*
 * Wraps either a Bitmap or a file as a JPEG part and sends it in a multipart form with encpass and
 * logiuid through NetworkServiceSingleton2.uploadFileOrPic. Both sendPic overloads funnel into
 * send, so the form fields and reply handling are the same for both. The reply is read on the main
 * thread. Flag "001" gives content.picuser to uploadSucceed, and other flags go to
 * handleErrorInfo. Transport and parse failures go to error.
 */
package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton2;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a new head portrait (user-uploadHeadPic.php, multipart "pic" as JPEG); the callback hears
 * the new picture's address.
 */
public class UploadHeadPortraitEngine {

    private static final String PADAPI = "user-uploadHeadPic.php";
    /**
     * Content type for the "pic" part in both overloads.
     */
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    public interface CallBack {
        void uploadSucceed(String picuser);

        void handleErrorInfo(String code, String msg);

        void error(int code);
    }

    private final CallBack callBack;

    public UploadHeadPortraitEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void sendPic(Bitmap bitmap, String encpass, String logiuid) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compresses at quality 90 on the caller's thread. The whole JPEG is held in memory before
        // sending.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        send(RequestBody.create(JPEG, jpeg.toByteArray()), encpass, logiuid);
    }

    public void sendPic(String path, String encpass, String logiuid) {
        // The file is labelled image/jpeg whatever its real format, and OkHttp reads it only when
        // the body is written, so it must still exist then.
        send(RequestBody.create(JPEG, new File(path)), encpass, logiuid);
    }

    private void send(RequestBody pic, String encpass, String logiuid) {
        // FORM sets multipart/form-data. The picture part is always named "pic" with the file name
        // "head.jpg", whichever overload was used.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", encpass)
                .addFormDataPart("logiuid", logiuid)
                .addFormDataPart("pic", "head.jpg", pic)
                .build();
        NetworkServiceSingleton2.createInstance().uploadFileOrPic(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    callBack.error(CommonInts.NET_CONNECT_ERROE);
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(result);
                    String flag = reply.getString("flag");
                    if ("001".equals(flag)) {
                        // A content without picuser, or a content that is not an object, reports
                        // JSON_PARSE_ERROE instead of success.
                        callBack.uploadSucceed(reply.getJSONObject("content").getString("picuser"));
                    } else {
                        callBack.handleErrorInfo(flag, reply.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(CommonInts.JSON_PARSE_ERROE);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), body);
    }
}
