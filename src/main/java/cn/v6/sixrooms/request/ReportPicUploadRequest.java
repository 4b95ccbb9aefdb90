/*
 * Uploads a report screenshot as a multipart form post. uploadPic builds the encpass, login uid,
 * pid and size parts plus the JPEG file, then posts them through the nested ReportUploadApi to the
 * general upload URL. The post is retried under ReportUploadRetryFunction and subscribed with the
 * observer given at construction. cancle cancels that same observer, which stops whatever upload
 * it is subscribed to.
 */
package cn.v6.sixrooms.request;

import cn.v6.sixrooms.bean.UploadBackBean;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.HttpContentBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <p>描述：上传举报截图</p>
 */
public class ReportPicUploadRequest {

    /**
     * Raw type here, but the constructor accepts only an ObserverCancelableImpl of UploadBackBean.
     * uploadPic and cancle share this one instance.
     */
    private ObserverCancelableImpl observer;

    public ReportPicUploadRequest(ObserverCancelableImpl<UploadBackBean> observer) {
        this.observer = observer;
    }

    public void cancle() {
        // Skips the cancel when the constructor was given null.
        if (observer != null) {
            observer.cancel();
        }
    }

    public interface ReportUploadApi {
        @POST
        Observable<HttpContentBean<UploadBackBean>> uploadPic(@Url String url, @Body RequestBody param);
    }

    public void uploadPic(String size, File file, String pid) {
        ReportUploadApi reportUploadApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON
                , UrlStrs.URL_MOBILE).create(ReportUploadApi.class);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()))
                .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                .addFormDataPart("pid", pid)
                .addFormDataPart("size", size);
        //file的key,图片的上传类型标识-jpeg
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        MultipartBody multipartBody = builder.build();

        // retryWhen sits after compose, so every resubscription the retry function triggers runs
        // through the same scheduling.
        reportUploadApi.uploadPic(UrlStrs.UPLOAD_FOR_GENERAL, multipartBody)
                .compose(RxSchedulersUtil.<HttpContentBean<UploadBackBean>>rxSchedulerToMain())
                .retryWhen(new ReportUploadRetryFunction(this))
                .subscribe(observer);
    }

}
