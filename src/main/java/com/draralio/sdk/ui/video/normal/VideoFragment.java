/*
 * Builds a video detail screen: a player on top and, below it, one RecyclerView holding a header
 * with title and provider, media details, related ads and a paged comment list. VideoPresenter
 * owns the item list and media state, and calls back into this fragment through the notify, update
 * and error methods. onActivityCreated fixes the order: create the presenter, read the arguments,
 * build the views, attach listeners, then request data. Clicks on related items, the player's
 * related-video picks and new intents all go through onNewIntent, which swaps the media info and
 * requests data again.
 */
package com.draralio.sdk.ui.video.normal;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.player.PlayerView;
import com.draralio.sdk.player.UserCallback;
import com.draralio.sdk.player.controller.IBusiness;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.report.YLReport;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ad.core.relate.RelateAdViewHolder;
import com.draralio.sdk.ui.comment.CommentListener;
import com.draralio.sdk.ui.comment.CommentManagerHelper;
import com.draralio.sdk.ui.comment.CommentUtil;
import com.draralio.sdk.ui.comment.FragmentUtil;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.comment.detail.CommentDetailFragment;
import com.draralio.sdk.ui.comment.list.CommentViewHolder;
import com.draralio.sdk.ui.comment.list.NoCommentViewHolder;
import com.draralio.sdk.ui.video.BaseVideoFragment;
import com.draralio.sdk.uibase.ui.adapter.HeaderAndFooterAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreView;
import com.draralio.sdk.uibase.ui.adapter.MultiAdapter;
import com.draralio.sdk.uibase.ui.widget.CustomDialog;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.ui.widget.TryCatchLinearLayoutManager;
import com.draralio.sdk.user.YLUser;

import java.util.List;

public class VideoFragment extends BaseVideoFragment implements MultiAdapter.OnItemClickListener, CommentListener, AddCommentFragment.OnDismissListener {

    /**
     * Created in onActivityCreated, so it is null before then; onNewIntent and the player's
     * related-list callback check for that.
     */
    protected VideoPresenter mPresenter;
    /**
     * Holds the host activity, captured in onActivityCreated; the like and reply toasts and the
     * delete dialog use it.
     */
    private Context mContext;
    private View mView;
    private PlayerView mPlayerView;
    private TextView mTvTitle;
    private TextView mTvCp;
    private RecyclerView mRecyclerViewRelation;
    private LoadingView mRelateLoading;
    private View mInputCommentLayout;
    /**
     * Outermost adapter, wrapping header and item adapters, so its positions are one higher than
     * indexes in the presenter's list.
     */
    private LoadMoreAdapter mAdapter;
    private LoadMoreView mLoadMoreView;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    /**
     * Only a MediaInfo stored under the key "data" is used; a null bundle, a missing value or
     * another type leaves the presenter's media info as it was.
     */
    protected void getData(Bundle data) {
        if (data == null) return;
        Object object = data.getSerializable("data");
        if (null != object && object instanceof MediaInfo) {
            mPresenter.setMediaInfo((MediaInfo) object);
        }
    }

    @Override
    protected void onNewIntent(MediaInfo mediaInfo) {
        if (mPresenter == null) return;
        mPresenter.setMediaInfo(mediaInfo);
        mPresenter.requestData(true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.yl_fragment_video, container, false);
        return mView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // The presenter must exist before getData and initRelationRecycler, which call
        // setMediaInfo and getList on it.
        mPresenter = new VideoPresenter(getContext(), this);
        mPresenter.onCreate();
        getData(getArguments());
        initViews();
        initListeners();
        // Runs last so the presenter's callbacks find the views and adapter already set up.
        mPresenter.requestData(true, true);
    }

    private void initViews() {
        mPlayerView = mView.findViewById(R.id.ui_player);
        mInputCommentLayout = mView.findViewById(R.id.layout_add_comment);
        CommentUtil.check(mInputCommentLayout, 2);

        initRelationRecycler();
    }

    private void initRelationRecycler() {
        mRelateLoading = mView.findViewById(R.id.ui_relate_loading);
        mRecyclerViewRelation = mView.findViewById(R.id.ui_recycler_relation);
        TryCatchLinearLayoutManager relateLayoutManger = new TryCatchLinearLayoutManager(getContext());
        mRecyclerViewRelation.setLayoutManager(relateLayoutManger);
        mRecyclerViewRelation.setHasFixedSize(true);
        // One view holder type is registered per row kind: media detail, related ad, comment and
        // the empty-comment row.
        MultiAdapter relateAdapter = new MultiAdapter();
        relateAdapter.register(new MediaDetailViewHolder());
        relateAdapter.register(new RelateAdViewHolder());
        CommentViewHolder commentViewHolder = new CommentViewHolder();
        commentViewHolder.setCommentListener(this);
        relateAdapter.register(commentViewHolder);
        relateAdapter.register(new NoCommentViewHolder());
        relateAdapter.set(mPresenter.getList());
        relateAdapter.setOnItemClickListener(this);
        // Wrapping adds the header at position 0, which is why the insert and remove notifications
        // below add one to list positions.
        HeaderAndFooterAdapter headerAdapter = new HeaderAndFooterAdapter(relateAdapter);
        headerAdapter.addHeaderView(getRelateHeader());
        mLoadMoreView = new LoadMoreView(getContext());
        mAdapter = new LoadMoreAdapter(headerAdapter, mLoadMoreView);
        mAdapter.setPreLoadNum(2);
        mRecyclerViewRelation.setAdapter(mAdapter);
    }


    private View getRelateHeader() {
        // Inflated with a null parent, so any layout parameters on the header's root element are
        // not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yl_activity_video_header, null);
        mTvTitle = view.findViewById(R.id.ui_video_title);
        mTvCp = view.findViewById(R.id.ui_video_cp);
        return view;
    }


    private void initListeners() {
        mRelateLoading.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override public void onRetry() {
                mPresenter.requestData(true, true);
            }
        });
        //事件回调
        mPlayerView.setUserCallback(new UserCallback() {
            @Override
            public boolean event(int eventCode, PlayData data, int position) {
                // The callback set by the base class gets every event first; this callback always
                // returns false.
                if (mUserCallback != null) mUserCallback.event(eventCode, data, position);
                // back event
                if (eventCode == 401) {
                    // Closes the host activity when the player reports code 401.
                    getActivity().finish();
                }
                return false;
            }
        });
        //布局监听
        mPlayerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Runs once: height is set to width times 9 / 16 with integer division, so a
                // measured width of 1080 gives 607. The listener then removes itself, so the
                // relayout that setLayoutParams starts does not resize again.
                int width = (int) (mPlayerView.getMeasuredWidth());
                ViewGroup.LayoutParams params = mPlayerView.getLayoutParams();
                params.width = width;
                params.height = params.width * 9 / 16;
                mPlayerView.setLayoutParams(params);
                mPlayerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        //相关视频监听
        mPlayerView.setRelateListener(new IBusiness.RelateListener() {
            @Override
            public List<PlayData> getRelate() {
                // Returns null before the presenter exists, otherwise the presenter's related play
                // data.
                return mPresenter == null ? null : mPresenter.getRelatePlayData();
            }

            @Override
            public void play(PlayData data) {
                // Only the video id is carried over from the PlayData; the presenter's requestData
                // has to fill in the rest.
                MediaInfo info = new MediaInfo();
                info.setVideo_id(data.getVideoId());
                onNewIntent(info);
            }
        });

        mRecyclerViewRelation.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override public void onChildViewAttachedToWindow(View view) {
                // Fires on every attach, so an item scrolled off and back on screen is reported
                // again; rows other than InnerViewHolder are not reported.
                RecyclerView.ViewHolder viewHolder = mRecyclerViewRelation.getChildViewHolder(view);
                if (viewHolder instanceof InnerViewHolder) {
                    //日志上报
                    YLReport.instance().reportVideoShow(((InnerViewHolder) viewHolder).mMediaInfo);
                }
            }

            @Override public void onChildViewDetachedFromWindow(View view) {

            }
        });
        mInputCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A logged-out user gets a toast; a logged-in user who fails isValid gets a
                // different toast and no comment dialog.
                if (!YLUser.getInstance().isLogin()) {
                    ToastUtil.show(BaseApp.get(), R.string.yl_comment_must_login);
                    return;
                }
                if (YLUser.getInstance().isValid()) {
                    // A top-level comment dialog is keyed by the current video id and shown with
                    // the fragment manager that hosts this fragment.
                    AddCommentFragment fragment = AddCommentFragment.newInstance(mPresenter.getMediaInfo().getVideo_id());
                    fragment.setOnDismissListener(VideoFragment.this);
                    fragment.show(getFragmentManager(), AddCommentFragment.class.getSimpleName());
                } else {
                    ToastUtil.show(BaseApp.get(), R.string.yl_like_comment_phone);
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                // Requests the next page of comments; hasMoreData lets the adapter know when to
                // stop asking.
                mPresenter.requestCommentList();
            }

            @Override public boolean hasMoreData() {
                return mPresenter.hasMoreData();
            }

            @Override public void load(int type) {
                // Maps 1 to the loading footer, 2 to the no-data footer and 3 to hiding it; any
                // other type leaves the footer as it is.
                switch (type) {
                    case 1:
                        mLoadMoreView.show(LoadMoreView.Type.LOADING);
                        break;
                    case 2:
                        mLoadMoreView.show(LoadMoreView.Type.NODATA);
                        break;
                    case 3:
                        mLoadMoreView.dismiss();
                        break;
                }
            }

            @Override public boolean noData() {
                return false;
            }
        });

    }

    @Override protected boolean canBack() {
        // Comment fragments in the child manager decide first; when they allow it, back is allowed
        // only if the player also allows it.
        if (!CommentManagerHelper.canBack(getChildFragmentManager())) return false;
        if (mPlayerView != null && mPlayerView.canBack()) return true;
        return false;
    }

    @Override
    public void updateCpViews(MediaInfo data) {
        // Scrolls the list 1000 pixels down before refreshing the header and handing the media to
        // the player.
        mRecyclerViewRelation.scrollBy(0, 1000);
        updateTitle(data);
        mPlayerView.play(data);
    }

    @Override public void notifyDataSetChanged() {
        // Every full refresh also hides the loading or error view.
        mRelateLoading.dismiss();
        mAdapter.notifyDataSetChanged();
    }

    @Override public void notifyItemChange(final int position) {
        // Notifying the adapter while RecyclerView computes a layout throws IllegalStateException,
        // so in that case the call is posted to run after the current pass.
        if (!mRecyclerViewRelation.isComputingLayout()) {
            // Reported as an insert even though the method is named for a change.
            mAdapter.notifyItemInserted(position + 1);
        } else {
            mRecyclerViewRelation.post(new Runnable() {
                @Override public void run() {
                    mAdapter.notifyItemInserted(position + 1);
                }
            });
        }
    }

    @Override public void notifyItemChange(final int positionStart, final int itemCount) {
        // Same deferral as the single-item case. Both overloads report inserts, not changes; the
        // list's index is offset by one for the header view.
        if (!mRecyclerViewRelation.isComputingLayout()) {
            mAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        } else {
            mRecyclerViewRelation.post(new Runnable() {
                @Override public void run() {
                    mAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
                }
            });
        }
    }

    @Override
    public ViewGroup getBannerView() {
        // Looks the container up again on every call instead of caching it.
        return (ViewGroup) mView.findViewById(R.id.ui_banner);
    }

    @Override public void showError(LoadingView.Type type) {
        mRelateLoading.show(type);
    }

    private void updateTitle(MediaInfo info) {
        if (info == null) return;
        // Null and empty titles both show as an empty string.
        mTvTitle.setText(TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle());
        if (info.getProvider() != null) {
            mTvCp.setVisibility(View.VISIBLE);
            mTvCp.setText(TextUtils.isEmpty(info.getProvider().getName()) ? "" : info.getProvider().getName());
        } else {
            // Without a provider the view is cleared and hidden, so text from a previous video
            // cannot remain.
            mTvCp.setText("");
            mTvCp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only related-media rows switch the video; clicks on other rows are ignored.
        if (holder instanceof InnerViewHolder) {
            MediaInfo mediaInfo = ((InnerViewHolder) holder).mMediaInfo;
            onNewIntent(mediaInfo);
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (mPlayerView != null) mPlayerView.pause();
    }

    @Override public void onResume() {
        super.onResume();
        if (mPlayerView != null) mPlayerView.resume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The player is released before the presenter's onDestroy runs.
        if (mPlayerView != null) mPlayerView.release();
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override public void onLike(VideoCommentEntity entity, int position) {
        // Liking only needs a login, without the isValid check used by the add-comment button.
        if (!YLUser.getInstance().isLogin()) {
            ToastUtil.show(mContext, R.string.yl_like_comment_must_login);
            return;
        }
        mPresenter.likeComment(entity, position);
    }

    @Override public void onReply(VideoCommentEntity entity, int position) {
        if (!YLUser.getInstance().isLogin()) {
            ToastUtil.show(mContext, R.string.yl_comment_must_login);
            return;
        }
        // A reply dialog is keyed by the parent comment and shown in the child fragment manager,
        // and its dismissal comes back to onDismiss.
        AddCommentFragment fragment = AddCommentFragment.newInstance(entity);
        fragment.setOnDismissListener(this);
        fragment.show(getChildFragmentManager(), AddCommentFragment.class.getSimpleName());
    }

    @Override public void onAllReply(VideoCommentEntity entity, int position) {
        // Needs no login; the thread detail is added into the layout_detail container, where
        // canBack can find it in the child manager.
        FragmentUtil.add(R.id.layout_detail, getChildFragmentManager(), CommentDetailFragment.newInstance(entity));
    }

    @Override public void onDel(VideoCommentEntity entity, int position) {
        showDelDialog(entity);
    }

    private void showDelDialog(final VideoCommentEntity commentEntity) {
        new CustomDialog(mContext).setTitle(mContext.getString(R.string.yl_del_comment))
                .setMessage(null)
                .setOk(mContext.getString(R.string.yl_ok))
                .setCancel(mContext.getString(R.string.yl_cancel))
                .setListener(new CustomDialog.Listener() {
                    @Override public void onPositive(DialogInterface dialog) {
                        // The dialog closes before the delete request is sent, so a failed delete
                        // is not shown in the dialog.
                        dialog.cancel();
                        mPresenter.delComment(commentEntity);
                    }

                    @Override public void onNegative(DialogInterface dialog) {
                        // Guards against a null dialog in the cancel path.
                        if (dialog == null) return;
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onDismiss(int tag, VideoCommentEntity commentEntity, VideoCommentEntity newComment) {
        // A dialog closed without posting does nothing. When the parent comment is still in the
        // list, the reply is appended to it and its count goes up by one, for example 3 to 4, then
        // the list refreshes.
        if (newComment == null) return;
        if (commentEntity != null && mPresenter.getList().contains(commentEntity)) {
            commentEntity.getReply().add(newComment);
            commentEntity.setReply_num(commentEntity.getReply_num() + 1);
            notifyDataSetChanged();
            return;
        }
        // Otherwise it is a top-level comment: after clearEmptyComment it is inserted at the index
        // from getCommentPosition and the whole list is refreshed rather than one row.
        mPresenter.clearEmptyComment();
        mPresenter.getList().add(mPresenter.getCommentPosition(), newComment);
        notifyDataSetChanged();
    }

    @Override public void notifyDataDel(int position, VideoCommentEntity entity) {
        // offset by one for the header view
        mAdapter.notifyItemRemoved(position + 1);
    }

}
