/*
 * Loads the related-video list for one video id through YLFeedRequest and hands the reply to the
 * paged-list base class. Callers use queryRelate, which stores the id and starts the first page;
 * the base class then runs doQueryData, which reads that stored id.
 */
package com.draralio.sdk.ui.video.normal;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.listinfo.ExtraInfo;
import com.draralio.sdk.net.listinfo.PagedListDataModel;
import com.draralio.sdk.net.request.YLFeedRequest;

/**
 * The videos related to one video, in one page. The page comes with ExtraInfo 1 (a new related
 * list); an answer for a video no longer asked about is dropped.
 */
public class RelateDataModel extends PagedListDataModel<MediaInfo> {
    /**
     * The id most recently asked about; the callbacks compare their own id with this field.
     */
    private String mVideoId;

    public RelateDataModel() {
        super(0);
    }

    public void queryRelate(String videoId) {
        mVideoId = videoId;
        queryFirstPage();
    }

    @Override
    protected void doQueryData() {
        // The id is captured when the request goes out. If queryRelate("a") is followed by
        // queryRelate("b") before a's reply arrives, a's reply sees "a" against "b" and is
        // ignored.
        final String videoId = mVideoId;
        YLFeedRequest.instance().getRelateVideos(videoId, new NSubscriber<MediaList>() {
            @Override
            public void onNext(MediaList value) {
                if (videoId.equals(mVideoId)) setRequestResult(value, false, new ExtraInfo(1));
            }

            @Override
            public void onError(Throwable e) {
                // Failures for a stale id still go through the subscriber's own error handling;
                // only the page state is left alone.
                super.onError(e);
                if (videoId.equals(mVideoId)) setRequestFail();
            }
        });
    }
}
