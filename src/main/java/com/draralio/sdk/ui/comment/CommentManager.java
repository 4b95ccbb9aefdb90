/*
 * Owns the list that a LoadMoreAdapter shows, and edits it in place after each server answer. The
 * constructor wires everything, so the Builder must supply a context, fragment manager,
 * RecyclerView and LoadingView before build. request then restarts paging for a video.
 * CommentModel pages arrive in a handler that appends them. Likes, deletes and replies change
 * mList, or the entities it holds, and then call notifyDataSetChanged. A NoCommentEntity is the
 * only row whenever the list would otherwise be empty.
 */
package com.draralio.sdk.ui.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.entity.BaseEntityOld;
import com.draralio.sdk.entity.comment.NoCommentEntity;
import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.net.NSubscriber2;
import com.draralio.sdk.net.listinfo.ExtraInfo;
import com.draralio.sdk.net.listinfo.ListPageInfo;
import com.draralio.sdk.net.listinfo.PagedListDataModel;
import com.draralio.sdk.net.request.YLCommentRequest;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.comment.detail.CommentDetailFragment;
import com.draralio.sdk.ui.comment.list.CommentModel;
import com.draralio.sdk.ui.comment.list.CommentViewHolder;
import com.draralio.sdk.ui.comment.list.NoCommentViewHolder;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreView;
import com.draralio.sdk.uibase.ui.adapter.MultiAdapter;
import com.draralio.sdk.uibase.ui.widget.CustomDialog;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.user.YLUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a comment list in a RecyclerView: pages, likes, replies, deletes the user's own comments,
 * and takes new comments from AddCommentFragment. With a comment set, the list is that comment's
 * replies.
 */
public class CommentManager implements CommentListener, AddCommentFragment.OnDismissListener {
    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final LoadingView mLoadingView;
    /**
     * Id of the container that comment detail pages are added into.
     */
    private final int mDetailId;
    /**
     * When non-null, its comment id is passed to the model on every request.
     */
    private final VideoCommentEntity mComment;
    /**
     * Raw type because it holds either VideoCommentEntity rows or a single NoCommentEntity
     * placeholder. The adapter draws it, and every callback edits it.
     */
    private final List mList = new ArrayList();
    private final CommentModel mCommentModel = new CommentModel();
    private final LoadMoreView mLoadMoreView;
    private final LoadMoreAdapter mAdapter;
    /**
     * Stamped onto every loaded comment and reused by retry.
     */
    private String mVideoId;

    /**
     * All the wiring happens here, and the RecyclerView gets its adapter at once; nothing loads
     * until request is called.
     */
    private CommentManager(Builder builder) {
        mContext = builder.mContext;
        mFragmentManager = builder.mFragmentManager;
        mLoadingView = builder.mLoadingView;
        mDetailId = builder.mDetailId;
        mComment = builder.mComment;
        MultiAdapter adapter = new MultiAdapter();
        CommentViewHolder commentViewHolder = new CommentViewHolder();
        commentViewHolder.setCommentListener(this);
        // Both row types are registered, so one list can hold comments or the empty placeholder.
        adapter.register(commentViewHolder);
        adapter.register(new NoCommentViewHolder());
        adapter.set(mList);
        mLoadMoreView = new LoadMoreView(mContext);
        mAdapter = new LoadMoreAdapter(adapter, mLoadMoreView);
        // LoadMoreAdapter decides when to call these. They forward to the model and map its load
        // states onto the footer view.
        mAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCommentModel.queryNextPage();
            }

            @Override
            public boolean hasMoreData() {
                return mCommentModel.getListPageInfo().hasMore();
            }

            @Override
            public void load(int type) {
                if (type == 1) mLoadMoreView.show(LoadMoreView.Type.LOADING);
                else if (type == 2) mLoadMoreView.show(LoadMoreView.Type.NODATA);
                else mLoadMoreView.dismiss();
            }

            @Override
            public boolean noData() {
                // The placeholder is added only to an empty list, so when present it is always at
                // index 0, and checking the first row is enough.
                return !mList.isEmpty() && mList.get(0) instanceof NoCommentEntity;
            }
        });
        builder.mRecyclerView.setAdapter(mAdapter);
        mCommentModel.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler<VideoCommentEntity>() {
            @Override
            public void onPageDataLoaded(ListPageInfo<VideoCommentEntity> info, ExtraInfo extraInfo) {
                // A null extraInfo while nothing is shown switches to the no-network view with
                // retry. When rows are already shown, the page is appended as usual.
                if (extraInfo == null && mList.isEmpty()) {
                    mLoadingView.show(LoadingView.Type.NONET);
                    return;
                }
                mLoadingView.dismiss();
                // Each entity gets mVideoId so that params() can later send it with like and
                // delete requests.
                for (VideoCommentEntity entity : info.getDataPageList()) {
                    entity.setVideoId(mVideoId);
                }
                mList.addAll(info.getDataPageList());
                // An empty first page becomes the single placeholder row. For example, zero
                // comments give mList = [NoCommentEntity], and noData() then returns true.
                if (mList.isEmpty()) mList.add(new NoCommentEntity());
                mAdapter.notifyDataSetChanged();
            }
        });
        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                request(mVideoId);
            }
        });
    }

    /**
     * Clears and redraws first, so rows from the previous video never stay under the loading view.
     * The source and comment id are set before queryFirstPage runs.
     */
    public void request(String videoId) {
        mVideoId = videoId;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mLoadingView.show();
        mCommentModel.setSource(videoId);
        mCommentModel.setComment(mComment == null ? null : mComment.getComment_id());
        mCommentModel.queryFirstPage();
    }

    @Override
    public void onLike(final VideoCommentEntity entity, int position) {
        // Liking needs a logged-in user; otherwise a toast appears and no request is sent.
        if (!YLUser.getInstance().isLogin()) {
            ToastUtil.show(mContext, R.string.yl_like_comment_must_login);
            return;
        }
        YLCommentRequest.instance().likeComment(params(entity), new NSubscriber2<BaseEntityOld>() {
            @Override
            public void onNext(BaseEntityOld result) {
                // The count is raised locally instead of reloaded. For example, 4 likes become 5
                // and is_like becomes 1 on the same object the list holds.
                if (result.isOk()) {
                    ToastUtil.show(mContext, R.string.yl_like_comment_success);
                    entity.setIs_like(1);
                    entity.setLike_num(entity.getLike_num() + 1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The server's retcode is appended to the failure text, so the toast shows
                    // which code came back.
                    ToastUtil.show(mContext, mContext.getString(R.string.yl_like_comment_fail) + result.getRetcode());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(mContext, R.string.yl_like_comment_fail);
            }
        });
    }

    @Override
    public void onReply(VideoCommentEntity entity, int position) {
        if (!YLUser.getInstance().isLogin()) {
            ToastUtil.show(mContext, R.string.yl_comment_must_login);
            return;
        }
        // The posted comment comes back through onDismiss, which this manager registers for.
        AddCommentFragment fragment = AddCommentFragment.newInstance(entity);
        fragment.setOnDismissListener(this);
        fragment.show(mFragmentManager, AddCommentFragment.class.getSimpleName());
    }

    @Override
    public void onAllReply(VideoCommentEntity entity, int position) {
        // Stacks the detail page into the mDetailId container on the same fragment manager.
        FragmentUtil.add(mDetailId, mFragmentManager, CommentDetailFragment.newInstance(entity));
    }

    @Override
    public void onDel(final VideoCommentEntity entity, int position) {
        new CustomDialog(mContext).setTitle(mContext.getString(R.string.yl_del_comment))
                .setOk(mContext.getString(R.string.yl_ok))
                .setCancel(mContext.getString(R.string.yl_cancel))
                .setListener(new CustomDialog.Listener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The dialog closes first, and the delete runs only from the positive
                        // button.
                        dialog.cancel();
                        delComment(entity);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    private void delComment(final VideoCommentEntity entity) {
        YLCommentRequest.instance().delComment(params(entity), new NSubscriber2<BaseEntityOld>() {
            @Override
            public void onNext(BaseEntityOld result) {
                if (result.isOk()) {
                    ToastUtil.show(mContext, R.string.yl_comment_del_success);
                    // Removes the same object the row was bound to. If it was the last comment,
                    // the placeholder takes its place.
                    mList.remove(entity);
                    if (mList.isEmpty()) mList.add(new NoCommentEntity());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.yl_comment_del_fail) + result.getRetcode());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(mContext, R.string.yl_comment_del_fail);
            }
        });
    }

    /**
     * Like and delete send the same two keys. The video id comes from the entity, which the page
     * handler stamps.
     */
    private static Map<String, String> params(VideoCommentEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", entity.getVideoId());
        params.put("comment_id", entity.getComment_id());
        return params;
    }

    /**
     * A reply to a comment in this list counts under it; anything else new goes on top.
     */
    @Override
    public void onDismiss(int tag, VideoCommentEntity commentEntity, VideoCommentEntity newComment) {
        // A null newComment changes nothing.
        if (newComment == null) return;
        // A reply is counted in place only when its parent is already in this list: the parent's
        // reply list grows and reply_num goes up by one, for example from 2 to 3.
        if (commentEntity != null && mList.contains(commentEntity)) {
            commentEntity.getReply().add(newComment);
            commentEntity.setReply_num(commentEntity.getReply_num() + 1);
        } else {
            // The placeholder is removed before inserting, so it never sits beside real rows; the
            // explicit Iterator allows removal while looping.
            Iterator iterator = mList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof NoCommentEntity) iterator.remove();
            }
            // Index 0 puts the new comment above the older ones.
            mList.add(0, newComment);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects what the constructor reads. build does no checks, so a missing RecyclerView or
     * LoadingView throws a NullPointerException inside the constructor.
     */
    public static class Builder {
        private Context mContext;
        private FragmentManager mFragmentManager;
        private RecyclerView mRecyclerView;
        private LoadingView mLoadingView;
        private int mDetailId;
        private VideoCommentEntity mComment;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
            return this;
        }

        public Builder setRecycler(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            return this;
        }

        public Builder setLoadingView(LoadingView loadingView) {
            mLoadingView = loadingView;
            return this;
        }

        /**
         * Id of the container that onAllReply adds CommentDetailFragment pages into.
         */
        public Builder setDetailId(int detailId) {
            mDetailId = detailId;
            return this;
        }

        /**
         * Optional. Its comment id goes to the model with every request, and without it the model
         * gets null.
         */
        public Builder setComment(VideoCommentEntity comment) {
            mComment = comment;
            return this;
        }

        public CommentManager build() {
            return new CommentManager(this);
        }
    }
}
