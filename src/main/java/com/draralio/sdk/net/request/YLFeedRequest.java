/*
 * Singleton that builds parameter maps for the video endpoints and passes them, together with a
 * URL and the caller's subscriber, to the inherited request method. Each public method first
 * rejects an empty required id, then calls check, which requires a successful YLInit.build and a
 * non-null subscriber. Any rejection only logs and returns, so the subscriber is never called.
 * Some endpoints use Urls.getCommonUrl and others Urls.getStaticUrl, and ugcList wraps its
 * subscriber with UGCCallback.check before sending.
 */
package com.draralio.sdk.net.request;

import android.text.TextUtils;

import com.draralio.sdk.YLInit;
import com.draralio.sdk.common.util.FFCheck;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.ChannelList;
import com.draralio.sdk.entity.MediaDetail;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.Path;
import com.draralio.sdk.net.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YLFeedRequest extends Request {
    private List<String> mUgcList = new ArrayList<>();

    private YLFeedRequest() {
    }

    /**
     * Marked volatile so the double-checked creation in instance() publishes a fully constructed
     * object to other threads.
     */
    private volatile static YLFeedRequest request = null;

    public static YLFeedRequest instance() {
        if (request == null) {
            synchronized (YLFeedRequest.class) {
                if (request == null) {
                    request = new YLFeedRequest();
                }
            }
        }

        return request;
    }


    /**
     * The id check runs before check, so an empty id is reported even when the SDK is not
     * initialized. For example, categoryId "5" and loadType 1 send {load_type: "1", channel_id:
     * "5"}.
     */
    public void feedList(String categoryId, int loadType,
                         NSubscriber<MediaList> subscriber) {
        if (TextUtils.isEmpty(categoryId)) {
            FSLogcat.e("YLSDK.Request", "catagory id 不能为空 ！！！");
            return;
        }

        if (!check(subscriber)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("load_type", String.valueOf(loadType));
        params.put("channel_id", categoryId);
        request(Urls.getCommonUrl(Path.VIDEO_FEED),
                params, subscriber);


    }

    /**
     * Takes no parameters, so null is passed as the map. It goes to the static URL variant.
     */
    public void getChannels(NSubscriber<ChannelList> subscriber) {
        if (!check(subscriber)) {
            return;
        }


        request(Urls.getStaticUrl(Path.VIDEO_CHANNEL_LIST),
                null, subscriber);

    }

    /**
     * prid is fixed to "10" here and does not come from YLInit.getPrid. The subscriber is wrapped
     * by UGCCallback.check together with loadType before the request is made.
     */
    public void ugcList(int loadType, int sz, NSubscriber<MediaList> subscriber) {
        if (!check(subscriber)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("prid", "10");
        params.put("load_type", String.valueOf(loadType));
        params.put("sz", String.valueOf(sz));
        request(Urls.getCommonUrl(Path.VIDEO_UGC_FEED),
                params,
                UGCCallback.check(loadType, subscriber));
    }


    /**
     * Related videos are fetched from the static URL with only the video id.
     */
    public void getRelateVideos(String videoId,
                                NSubscriber<MediaList> subscriber) {
        if (TextUtils.isEmpty(videoId)) {
            FSLogcat.e("YLSDK.Request", "videoId 不能为空 ！！！");
            return;
        }

        if (!check(subscriber)) {
            return;
        }

        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("id", videoId);
        request(Urls.getStaticUrl(Path.VIDEO_RELATE),
                paramas, subscriber);
    }

    /**
     * The page size is fixed at 20, and pg is the page number as a string, for example pg 2 gives
     * "2".
     */
    public void getCpVideos(String cpId,int pg,
                                NSubscriber<MediaList> subscriber) {
        if (TextUtils.isEmpty(cpId)) {
            FSLogcat.e("YLSDK.Request", "cpId 不能为空 ！！！");
            return;
        }

        if (!check(subscriber)) {
            return;
        }

        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("cp_id", cpId);
        paramas.put("sz", "20");
        paramas.put("pg", pg+"");
        request(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO),
                paramas, subscriber);
    }


    /**
     * A null or empty isAblum sends pg "0"; otherwise its text is sent unchanged as pg.
     */
    public void getDetailFeed(String videoId, String isAblum,
                              NSubscriber<MediaList> subscriber) {
        if (TextUtils.isEmpty(videoId)) {
            FSLogcat.e("YLSDK.Request", "videoId 不能为空 ！！！");
            return;
        }

        if (!check(subscriber)) {
            return;
        }

        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("id", videoId);
        paramas.put("pg", TextUtils.isEmpty(isAblum) ? "0" : isAblum);
        request(Urls.getCommonUrl(Path.VIDEO_DETAIL_FEED),
                paramas, subscriber);
    }

    public void getVideoDetail(String videoId,
                               NSubscriber<MediaDetail> subscriber) {
        if (TextUtils.isEmpty(videoId)) {
            FSLogcat.e("YLSDK.Request", "videoId 不能为空 ！！！");
            return;
        }

        if (!check(subscriber)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        request(Urls.getCommonUrl(Path.VIDEO_DETAIL),
                params, subscriber);
    }

    /**
     * 关注视频列表
     */
    public void subFeed(long userId, String token, int page, int size,
                        String channelId, NSubscriber<MediaList> subscriber) {
        // The method sends prid "16", the page number under the "type" key and the page size under
        // "num". channelId is put into the map as given.
        if (!check(subscriber)) {
            return;
        }

        FFCheck.check(userId, token);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("prid", "16");
        params.put("type", String.valueOf(page));
        params.put("channel_id", channelId);
        params.put("num", String.valueOf(size));
        request(Urls.getCommonUrl(Path.VIDEO_SUB_FEED),
                params, subscriber);
    }


    /**
     * Checks initialization before the subscriber, so an uninitialized SDK is reported even when
     * no callback is given. The raw parameter type accepts a subscriber of any result type.
     */
    private boolean check(NSubscriber subscriber) {
        if (!YLInit.hasInit) {
            FSLogcat.e("YLSDK.Request", "must call YLInit.getInstance().build first");
            return false;
        }

        if (subscriber == null) {
            FSLogcat.e("YLSDK.Request", "must set callback");
            return false;
        }


        return true;
    }

    private void checkUGC(){
    }

}
