package com.draralio.sdk.ui.comment.list;

import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.listinfo.ExtraInfo;
import com.draralio.sdk.net.listinfo.PagedListDataModel;
import com.draralio.sdk.net.request.YLCommentRequest;

import java.util.List;

/**
 * The comments of a video page by page, or, with a comment set, that comment's replies. A full
 * page means there may be more. A page that answers after the source changed is dropped.
 */
public class CommentModel extends PagedListDataModel<VideoCommentEntity> {
    private static final int PAGE_SIZE = 10;
    private String mVideoId;
    private String mCommentId;

    public CommentModel() {
        super(PAGE_SIZE);
    }

    public void setSource(String videoId) {
        mVideoId = videoId;
    }

    public void setComment(String commentId) {
        mCommentId = commentId;
    }

    @Override
    protected void doQueryData() {
        final String videoId = mVideoId;
        final int page = mListPageInfo.getNextPage();
        NSubscriber<List<VideoCommentEntity>> subscriber = new NSubscriber<List<VideoCommentEntity>>() {
            @Override
            public void onNext(List<VideoCommentEntity> value) {
                // a reply to a query that a refresh has since replaced is dropped
                if (!videoId.equals(mVideoId) || page != mListPageInfo.getNextPage()) return;
                setRequestResult(value, value.size() >= PAGE_SIZE, new ExtraInfo(page));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (videoId.equals(mVideoId) && page == mListPageInfo.getNextPage()) setRequestFail();
            }
        };
        if (mCommentId == null) {
            YLCommentRequest.instance().commentList(videoId, page, PAGE_SIZE, subscriber);
        } else {
            YLCommentRequest.instance().replyList(videoId, mCommentId, page, PAGE_SIZE, subscriber);
        }
    }
}
