package cn.v6.sixrooms.request.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * <p>描述：啵啵牵手api</p>
 */
public interface HoldHandApi {
    /**
     * 通过单个图片地址下载图片到本地保存
     * @param imgUrl 网络图片地址
     * @return      Observable<ResponseBody> 直接返回ResponseBody，你也可以不指定范型，取得的是Response<ResponseBody>
     */
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String imgUrl);
}
