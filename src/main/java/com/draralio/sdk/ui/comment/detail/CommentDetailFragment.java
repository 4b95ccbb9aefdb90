/*
 * Shows the replies to one comment in a screen on top of the comment list. onActivityCreated reads
 * the comment from the arguments and builds a CommentManager with the recycler, the loading view,
 * the parent container's id and the comment, then asks it for that video's data. The input opens
 * AddCommentFragment aimed at the comment, and the dialog's result goes back to the same manager.
 * The close icon removes this fragment by its simple-name tag, the tag
 * CommentManagerHelper.canBack also looks for.
 */
package com.draralio.sdk.ui.comment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentManager;
import com.draralio.sdk.ui.comment.CommentUtil;
import com.draralio.sdk.ui.comment.FragmentUtil;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.uibase.ui.BaseFragment;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.user.YLUser;

/**
 * The replies of one comment, over the comment list; its input replies to that comment.
 */
public class CommentDetailFragment extends BaseFragment {
    private VideoCommentEntity mComment;
    private CommentManager mCommentManager;

    public static CommentDetailFragment newInstance(VideoCommentEntity entity) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle args = new Bundle();
        // Same key that onActivityCreated reads back.
        args.putSerializable("data", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yl_fragment_comment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mComment = (VideoCommentEntity) getArguments().getSerializable("data");
        View root = getView();
        View input = root.findViewById(R.id.layout_add_comment);
        // CommentUtil shows the input whatever type is passed.
        CommentUtil.check(input, 2);
        RecyclerView recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The parent container's id goes to the manager as its detail id, with the comment it
        // works on.
        mCommentManager = new CommentManager.Builder().setContext(getContext())
                .setFragmentManager(getFragmentManager())
                .setRecycler(recyclerView)
                .setLoadingView((LoadingView) root.findViewById(R.id.loading_view))
                .setDetailId(((View) root.getParent()).getId())
                .setComment(mComment)
                .build();
        mCommentManager.request(mComment.getVideoId());
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying needs a logged-in user first and a valid one second; each failure shows
                // its own message and stops before the dialog opens.
                if (!YLUser.getInstance().isLogin()) {
                    ToastUtil.show(getContext(), R.string.yl_like_comment_must_login);
                    return;
                }
                if (!YLUser.getInstance().isValid()) {
                    ToastUtil.show(getContext(), R.string.yl_like_comment_phone);
                    return;
                }
                AddCommentFragment fragment = AddCommentFragment.newInstance(mComment);
                // The manager receives the dismiss callback, so a sent reply reaches the list it
                // holds.
                fragment.setOnDismissListener(mCommentManager);
                fragment.show(getFragmentManager(), AddCommentFragment.class.getSimpleName());
            }
        });
        root.findViewById(R.id.ic_close_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by tag does nothing if the screen is already gone.
                FragmentUtil.remove(getFragmentManager(), CommentDetailFragment.class.getSimpleName());
            }
        });
    }
}
