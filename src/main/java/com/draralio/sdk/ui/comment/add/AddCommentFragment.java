/*
 * Dialog that takes text, sends it through YLCommentRequest as a new comment or as a reply, and
 * reports the outcome when it closes. newInstance stores the video id in the arguments, plus the
 * comment being answered for a reply. onCreateView reads them back. send keeps the returned
 * comment in mNewComment, and onDismiss hands it to the listener together with the reply target.
 * The listener must be set before the dialog closes, or the result goes nowhere.
 */
package com.draralio.sdk.ui.comment.add;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.request.YLCommentRequest;
import com.draralio.sdk.ui.R;

/**
 * Writes a comment on a video, or a reply to a comment. On closing, the listener gets the comment
 * replied to (null for a comment) and the new one (null when nothing was sent).
 */
public class AddCommentFragment extends DialogFragment {
    /**
     * Tag given to the listener; whether a reply target exists decides between the two.
     */
    public static final int TAG_COMMENT = 0;
    public static final int TAG_REPLY = 1;
    private static final String VIDEO_ID = "video_id";
    private static final String REPLY = "reply";

    private String mVideoId;
    private VideoCommentEntity mReplyTo;
    private VideoCommentEntity mNewComment;
    private OnDismissListener mOnDismissListener;

    public interface OnDismissListener {
        void onDismiss(int tag, VideoCommentEntity commentEntity, VideoCommentEntity newComment);
    }

    public static AddCommentFragment newInstance(String videoId) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }

    public static AddCommentFragment newInstance(VideoCommentEntity replyTo) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(REPLY, replyTo);
        // A reply is posted on the same video as the comment it answers.
        args.putString(VIDEO_ID, replyTo.getVideoId());
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_add_comment, container, false);
        mVideoId = getArguments().getString(VIDEO_ID);
        mReplyTo = (VideoCommentEntity) getArguments().getSerializable(REPLY);
        final EditText input = view.findViewById(R.id.yl_add_comment_input);
        if (mReplyTo != null) input.setHint(getString(R.string.yl_reply_hint, mReplyTo.getNickname()));
        final View send = view.findViewById(R.id.yl_add_comment_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed, so text of only spaces counts as empty and is
                // refused before any request is made.
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getContext(), R.string.yl_comment_empty);
                    return;
                }
                // Stays disabled until the request answers, so a second tap cannot send the same
                // text twice; only an error turns it back on.
                send.setEnabled(false);
                send(content, send);
            }
        });
        return view;
    }

    private void send(String content, final View send) {
        // A null parent id makes the request a top-level comment; otherwise it replies to
        // mReplyTo.
        YLCommentRequest.instance().addComment(mVideoId, mReplyTo == null ? null : mReplyTo.getComment_id(), content,
                new NSubscriber<VideoCommentEntity>() {
                    @Override
                    public void onNext(VideoCommentEntity value) {
                        // The answer can arrive after the dialog is gone; then nothing is touched
                        // and no result is stored.
                        if (!isAdded()) return;
                        // The video id is set on the returned comment before it is handed to the
                        // listener.
                        value.setVideoId(mVideoId);
                        mNewComment = value;
                        ToastUtil.show(getContext(), R.string.yl_comment_success);
                        // Closing runs onDismiss, which passes mNewComment on.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isAdded()) return;
                        send.setEnabled(true);
                        ToastUtil.show(getContext(), R.string.yl_comment_fail);
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every close, a cancel included, reaches here; when nothing was sent, newComment is null.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(mReplyTo == null ? TAG_COMMENT : TAG_REPLY, mReplyTo, mNewComment);
        }
    }
}
