/*
 * Drives a video detail screen. It holds the current MediaInfo and one mixed list that the view
 * renders: related videos first, then comments or a NoCommentEntity placeholder. requestData
 * fetches detail unless the provider is already known, and always asks RelateDataModel for related
 * videos. When a related page of type 1 or 2 arrives, the list is replaced, the first two videos
 * become player PlayData, ads are requested and the first comment page is queried, and those
 * comments are appended after the videos. onCreate must run before any request because it creates
 * the CommentModel and registers every callback; onDestroy releases the ads and nulls the context,
 * so later callbacks return early.
 */
package com.draralio.sdk.ui.video.normal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.entity.BaseEntityOld;
import com.draralio.sdk.entity.MediaDetail;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.comment.CommentEntity;
import com.draralio.sdk.entity.comment.NoCommentEntity;
import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.NSubscriber2;
import com.draralio.sdk.net.listinfo.ExtraInfo;
import com.draralio.sdk.net.listinfo.ListPageInfo;
import com.draralio.sdk.net.listinfo.PagedListDataModel;
import com.draralio.sdk.net.request.YLCommentRequest;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ad.Adjump;
import com.draralio.sdk.ui.ad.core.banner.PlayerBannerAd;
import com.draralio.sdk.ui.ad.core.listener.AdListener;
import com.draralio.sdk.ui.ad.core.listener.AdListenerAdapter;
import com.draralio.sdk.ui.ad.core.relate.RelateAd;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.comment.list.CommentModel;
import com.draralio.sdk.ui.video.VideoPlayerContract;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoPresenter implements VideoPlayerContract.Presenter {

    /**
     * Set to null in onDestroy, and every callback checks it to stop work after teardown.
     * requestAd casts it to Activity, so the presenter needs an Activity context whenever ads are
     * requested.
     */
    private Context mContext;
    private VideoPlayerContract.View mView;
    private RelateDataModel mRelateDataModel;
    private MediaInfo mMediaInfo;   // 当前显示的MediaInfo
    /**
     * Untyped list shared with the view and with RelateAd: MediaInfo items first, then
     * VideoCommentEntity items or a NoCommentEntity. Every position sent to notifyItemChange
     * indexes into this list.
     */
    private List mList;

    /**
     * Created in onCreate, not in the constructor, so hasMoreData and both comment requests need
     * onCreate to have run first.
     */
    private CommentModel mCommentModel;
    /**
     * Holds the first two related videos. It stays null until a related page arrives, so
     * getRelatePlayData can return null.
     */
    private List<PlayData> mRelatePlayData;

    private RelateAd mRelateAd;
    private PlayerBannerAd mBannerAd;
    private AdListener mBannerAdListener;

    public VideoPresenter(Context context, VideoPlayerContract.View view) {
        this.mContext = context;
        this.mView = view;
        mRelateAd = new RelateAd();
        mBannerAd = new PlayerBannerAd();
        mList = new ArrayList();
        mRelateDataModel = new RelateDataModel();
    }

    @Override
    public void setMediaInfo(MediaInfo info) {
        mMediaInfo = info;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    /**
     * Reads the paging state of the comment model, so it reflects the last comment page loaded,
     * not the related videos.
     */
    @Override
    public boolean hasMoreData() {
        return mCommentModel.getListPageInfo().hasMore();
    }

    @Override
    public List<PlayData> getRelatePlayData() {
        return mRelatePlayData;
    }

    // Counts items up to and including the first comment; the whole list size if there is none
    public int getCommentPosition() {
        // For [video, video, comment] the loop stops at the third item with count 3; for [video,
        // video] it runs out with count 2. count only grows from 0, so the line after the loop
        // always returns count.
        int pos = 0;
        int count = 0;
        Iterator iterator = mList.iterator();
        while (iterator.hasNext()) {
            count++;
            Object item = iterator.next();
            if (item instanceof VideoCommentEntity) {
                break;
            }
        }
        pos = count != -1 ? count : pos;
        return pos;
    }

    /**
     * Registers the related-video, ad, banner and comment callbacks. It is called from onCreate
     * after mCommentModel exists, and it must run before any query so that no page result arrives
     * without a handler.
     */
    private void initListener() {

        mRelateDataModel.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler<MediaInfo>() {
            @Override public void onPageDataLoaded(ListPageInfo<MediaInfo> info, ExtraInfo extraInfo) {
                if (mContext == null) {
                    return;
                }
                // A missing extra payload is treated as a failed load. The no-network view appears
                // only when the list is empty, so content already on screen stays visible.
                if (extraInfo == null || extraInfo.getExtraData() == null) {
                    // 网络错误，如果没有数据，显示无网络状态
                    if (getList().isEmpty()) {
                        mView.showError(LoadingView.Type.NONET);
                    }
                } else {
                    // Only types 1 and 2 rebuild the list; any other type just redraws. Clearing
                    // first keeps old videos and comments out of the new page. Comments are
                    // requested only after the videos are added, so the comments land below them.
                    int type = (Integer) extraInfo.getExtraData();
                    if (type == 1 || type == 2) {

                        mList.clear();
                        List<MediaInfo> videoList = info.getDataPageList();
                        mList.addAll(videoList);

                        initPlayerRelate(videoList);
                        requestAd(true);
                        requestFirstCommentList();
                    }

                    mView.notifyDataSetChanged();
                }
            }
        });

        RelateAd.OnRequestListener listener = new RelateAd.OnRequestListener() {
            @Override
            public void onSuccess(List<AdEntity> list, int adPosition) {
                if (mContext == null) {
                    return;
                }
                // -1 means there is no row to refresh; any other value is a position in the shared
                // list.
                if (adPosition != -1) {
                    mView.notifyItemChange(adPosition);
                }
            }

            @Override
            public List getRawList() {
                return getList();
            }
        };

        mRelateAd.setListener(listener);

        mBannerAdListener = new AdListenerAdapter() {
            @Override
            public void onAdClicked(AdEntity entity, View view) {
                super.onAdClicked(entity, view);
                if (mContext == null) {
                    return;
                }
                Adjump.jump(view.getContext(), view, entity);
            }
        };

        mCommentModel.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler<VideoCommentEntity>() {
            @Override public void onPageDataLoaded(ListPageInfo<VideoCommentEntity> info, ExtraInfo extraInfo) {
                if (mView == null) {
                    return;
                }
                // A comment page that arrives while the list is empty is dropped, so comments
                // never appear without the related videos above them.
                if (mList.isEmpty()) {
                    return;
                }
                List<VideoCommentEntity> newCommentList = info.getDataPageList();

                // Each comment is given the current video id because likeComment and delComment
                // send entity.getVideoId() to the server.
                for (VideoCommentEntity entity : newCommentList) {
                    entity.setVideoId(mMediaInfo.getVideo_id());
                }

                // oldIndex is the first appended position. With 5 items and 3 new comments, the
                // view gets start 5 and count 3. An empty page adds the placeholder only while no
                // comment exists, so an empty later page after real comments reports count 0.
                int oldIndex = mList.size();
                if(newCommentList.isEmpty() && !hasCommentInList()) {
                    mList.add(new NoCommentEntity());
                } else {
                    mList.addAll(newCommentList);
                }
                mView.notifyItemChange(oldIndex, mList.size() - oldIndex);
            }
        });
    }

    /**
     * Scans the whole list. The result decides whether the NoCommentEntity placeholder is needed.
     */
    private boolean hasCommentInList() {
        for (Object object : mList) {
            if (object instanceof CommentEntity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every placeholder, not just the first. It removes through the iterator so that
     * removing during the loop does not throw ConcurrentModificationException.
     */
    public void clearEmptyComment() {
        Iterator it = mList.iterator();
        while (it.hasNext()) {
            Object object = it.next();
            if (object instanceof NoCommentEntity) {
                it.remove();
            }
        }
    }

    /**
     * Takes at most the first two related videos. A null or empty list returns before the field is
     * touched, so any earlier PlayData stays in place.
     */
    private void initPlayerRelate(List videoList) {
        // playerRelate
        if (videoList == null || videoList.isEmpty()) return;
        int size = videoList.size();
        mRelatePlayData = new ArrayList<>();
        for (int i = 0; i < 2 && i < size; i++) {
            MediaInfo info = (MediaInfo) videoList.get(i);
            PlayData playData = new PlayData(info.getVideo_id());
            playData.setStill(info.getImage());
            playData.setTitle(info.getTitle());
            mRelatePlayData.add(playData);
        }
    }

    /**
     * The context is cast to Activity for both ads. The banner is placed in the view's banner
     * container, and its clicks go to mBannerAdListener, which opens them through Adjump.
     * isFirstAd is passed through to RelateAd unchanged.
     */
    private void requestAd(boolean isFirstAd) {
        if (mContext == null) {
            return;
        }
        mRelateAd.request((Activity) mContext, "-1000", isFirstAd);
        mBannerAd.request((Activity) mContext, mView.getBannerView(), mBannerAdListener);
    }

    @Override
    public void requestData(boolean isDataChange, boolean isRefresh) {
        // The list is emptied up front only when both flags are set. A change without a refresh
        // keeps the old rows until the new related page replaces them.
        if (isDataChange && isRefresh) {
            getList().clear();
            mView.notifyDataSetChanged();
        }
        // After onDestroy the list can still be cleared here, but no network request is sent.
        if (mContext == null) {
            return;
        }
        // If the MediaInfo already has a provider, the view is filled from it directly; otherwise
        // requestDetail fetches the details and fills the view when they arrive. Related videos
        // are queried in both cases.
        if (isDataChange && mMediaInfo.getProvider() != null) {
            // 直接刷新
            mView.updateCpViews(mMediaInfo);
        } else {
            // 请求一次获取详情
            requestDetail();
        }
        mRelateDataModel.queryRelate(mMediaInfo.getVideo_id());
    }

    /**
     * queryFirstPage starts paging from the beginning, while requestCommentList continues with
     * queryNextPage. Both reset the source on each call, so paging always follows the current
     * mMediaInfo.
     */
    private void requestFirstCommentList() {
        mCommentModel.setSource(mMediaInfo.getVideo_id());
        mCommentModel.queryFirstPage();
    }

    public void requestCommentList() {
        mCommentModel.setSource(mMediaInfo.getVideo_id());
        mCommentModel.queryNextPage();
    }

    /**
     * Copies provider, title, image and create time from the detail response into the shared
     * MediaInfo object in place, so every holder of that object sees the update. Errors are only
     * printed, and the view keeps what it already shows.
     */
    private void requestDetail() {
        YLFeedRequest.instance().getVideoDetail(mMediaInfo.getVideo_id(), new NSubscriber<MediaDetail>() {
            @Override
            public void onNext(MediaDetail value) {
                super.onNext(value);
                mMediaInfo.setProvider(value.getProvider());
                mMediaInfo.setTitle(value.getTitle());
                mMediaInfo.setImage(value.getImage());
                mMediaInfo.setCreate_time(value.getCreate_time());
                mView.updateCpViews(mMediaInfo);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public List getList() {
        // Recreated if needed, so callers always get a non-null list.
        if (mList == null) {
            mList = new ArrayList();
        }
        return mList;
    }

    @Override
    public void onCreate() {
        // The guard lets a repeated onCreate reuse the existing model, and initListener then
        // registers the handlers again.
        if (mCommentModel == null) {
            mCommentModel = new CommentModel();
        }
        initListener();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mRelateAd != null) {
            mRelateAd.destroy();
        }
        // The callbacks ignore late responses by checking mContext, which is why it is nulled
        // here.
        mContext = null;
    }

    /**
     * On success the like is applied locally, without a refetch: is_like becomes 1 and the count
     * goes up by one, so 12 likes show as 13. On failure a toast appears, with the server retcode
     * appended when there is a response.
     */
    public void likeComment(final VideoCommentEntity entity, int position) {
        NSubscriber2 subscriber = new NSubscriber2<BaseEntityOld>() {
            @Override
            public void onError(Throwable t) {
                ToastUtil.show(BaseApp.get(), R.string.yl_like_comment_fail);
            }

            @Override
            public void onNext(BaseEntityOld result) {
                super.onNext(result);
                if (result != null && result.isOk()) {
                    ToastUtil.show(BaseApp.get(), R.string.yl_like_comment_success);
                    entity.setIs_like(1);
                    entity.setLike_num(entity.getLike_num() + 1);
                    mView.notifyDataSetChanged();
                } else {
                    ToastUtil.show(BaseApp.get(), BaseApp.get().getString(R.string.yl_like_comment_fail) + (result != null ? result.getRetcode() : ""));
                }
            }
        };

        Map params = new HashMap();
        params.put("video_id", entity.getVideoId());
        params.put("comment_id", entity.getComment_id());

        YLCommentRequest.instance().likeComment(params, subscriber);
    }

    public void delComment(final VideoCommentEntity entity) {
        NSubscriber2 subscriber = new NSubscriber2<BaseEntityOld>() {
            @Override
            public void onError(Throwable t) {
                ToastUtil.show(BaseApp.get(), R.string.yl_comment_del_fail);
            }

            @Override
            public void onNext(BaseEntityOld result) {
                super.onNext(result);
                if (result != null && result.isOk()) {
                    ToastUtil.show(BaseApp.get(), R.string.yl_comment_del_success);
                    // The index is read before removal because notifyDataDel needs the old
                    // position. When the last comment is deleted, a placeholder is added and the
                    // whole list is redrawn instead of removing a single row.
                    int pos = getList().indexOf(entity);
                    getList().remove(entity);
                    if(!hasCommentInList()) {
                        mList.add(new NoCommentEntity());
                        mView.notifyDataSetChanged();
                    } else  {
                        mView.notifyDataDel(pos, entity);
                    }
                } else {
                    ToastUtil.show(BaseApp.get(), BaseApp.get().getString(R.string.yl_comment_del_fail) + (result != null ? result.getRetcode() : ""));
                }
            }
        };

        Map params = new HashMap();
        params.put("video_id", entity.getVideoId());
        params.put("comment_id", entity.getComment_id());

        YLCommentRequest.instance().delComment(params, subscriber);
    }

}
