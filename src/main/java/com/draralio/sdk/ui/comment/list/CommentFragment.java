/*
 * Shows a video's comment list inside a fragment and lets a logged-in user open the add-comment
 * dialog. newInstance stores the video id in the arguments, and onAttach keeps the context.
 * onActivityCreated then wires the views and listeners, reads the id back and builds a
 * CommentManager that loads the list into the RecyclerView and LoadingView. The same manager is
 * later handed to the add-comment dialog as its dismiss listener, so the manager must exist before
 * the input row can be clicked. Closing removes the fragment by its simple class name, which only
 * works when it was added under that tag.
 */
package com.draralio.sdk.ui.comment.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentManager;
import com.draralio.sdk.ui.comment.CommentUtil;
import com.draralio.sdk.ui.comment.FragmentUtil;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.uibase.ui.BaseFragment;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.user.YLUser;

public class CommentFragment extends BaseFragment {
    private View mRootView;
    private LoadingView mLoadingView;
    private View mClose;
    private View mInputCommentLayout;
    private RecyclerView mRecyclerView;
    private CommentManager mCommentManager;
    private Context mContext;
    private String mVideoId;

    public static CommentFragment newInstance(String videoId) {
        CommentFragment mCommentFragment = new CommentFragment();
        Bundle args = new Bundle();
        // The id is stored under the key "data" as a Serializable but read back with getString,
        // which works because the value is a String.
        args.putSerializable("data", videoId);
        mCommentFragment.setArguments(args);
        return mCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // here.
        mRootView = inflater.inflate(R.layout.yl_fragment_comment, null);
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before initListeners, since the listeners are set on the views it
        // looks up.
        initViews();
        initListeners();

        Bundle arguments = getArguments();
        // Stays null when there are no arguments; with arguments but no "data" key it becomes an
        // empty string.
        mVideoId = null;
        if (arguments != null) {
            mVideoId = arguments.getString("data", "");
        }
        // The id of the container view holding this fragment is passed on as the detail id, so
        // getView must already be attached to a parent at this point.
        int detailId = ((View) getView().getParent()).getId();
        mCommentManager = new CommentManager.Builder().setContext(mContext)
                .setFragmentManager(getFragmentManager())
                .setRecycler(mRecyclerView)
                .setLoadingView(mLoadingView)
                .setDetailId(detailId)
                .build();
        mCommentManager.request(mVideoId);
    }

    private void initViews() {
        mLoadingView = mRootView.findViewById(R.id.loading_view);
        mClose = mRootView.findViewById(R.id.ic_close_comment);
        mInputCommentLayout = mRootView.findViewById(R.id.layout_add_comment);
        CommentUtil.check(mInputCommentLayout, 2);
        mRecyclerView = mRootView.findViewById(R.id.rv_video);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initListeners() {
        mInputCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before account validity, so a logged-out user only sees the
                // login message.
                if (!YLUser.getInstance().isLogin()) {
                    ToastUtil.show(mContext, R.string.yl_like_comment_must_login);
                    return;
                }
                if (!YLUser.getInstance().isValid()) {
                    ToastUtil.show(mContext, R.string.yl_like_comment_phone);
                    return;
                }
                AddCommentFragment addCommentFragment = AddCommentFragment.newInstance(mVideoId);
                addCommentFragment.setOnDismissListener(mCommentManager);
                addCommentFragment.show(getFragmentManager(), AddCommentFragment.class.getSimpleName());
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtil.remove(getFragmentManager(), CommentFragment.class.getSimpleName());
            }
        });
    }
}
