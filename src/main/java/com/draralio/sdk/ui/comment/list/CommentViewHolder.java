/*
 * Binds one comment to a row and passes taps on like, reply, all replies and delete to the
 * CommentListener, with the comment and its inner position. The like control is selected when
 * is_like is 1. The listener is optional and may be set after binding, since each click reads it
 * at tap time.
 */
package com.draralio.sdk.ui.comment.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentListener;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.user.YLUser;

/**
 * A comment row: author, text, likes (selected once liked), reply, the link to all replies when
 * there are some, and delete on the user's own comments.
 */
public class CommentViewHolder extends ItemViewHolder<VideoCommentEntity, CommentViewHolder.Holder> {
    /**
     * Null means taps on the row's controls do nothing.
     */
    private CommentListener mCommentListener;

    public void setCommentListener(CommentListener listener) {
        mCommentListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.yl_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int innerPosition, final VideoCommentEntity data) {
        ImageLoader.load(holder.avatar, data.getAvatar());
        holder.name.setText(data.getNickname());
        holder.content.setText(data.getContent());
        holder.time.setText(data.getCreate_time());
        // Wrapped in String.valueOf because setText with a bare int would be taken as a resource
        // id.
        holder.like.setText(String.valueOf(data.getLike_num()));
        holder.like.setSelected(data.getIs_like() == 1);
        // Hidden when there are no replies; the text is set anyway, so a reply_num of 3 is
        // formatted into yl_comment_all_reply even while hidden.
        holder.allReply.setVisibility(data.getReply_num() > 0 ? View.VISIBLE : View.GONE);
        holder.allReply.setText(holder.itemView.getContext().getString(R.string.yl_comment_all_reply, data.getReply_num()));
        // Delete shows only when the comment's user id equals the current user's id; a null author
        // id always hides it.
        holder.del.setVisibility(data.getUser_id() != null && data.getUser_id().equals(YLUser.getInstance().getUserId())
                ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled row reports the comment now bound
        // and not the one before.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentListener != null) mCommentListener.onLike(data, innerPosition);
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentListener != null) mCommentListener.onReply(data, innerPosition);
            }
        });
        holder.allReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentListener != null) mCommentListener.onAllReply(data, innerPosition);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentListener != null) mCommentListener.onDel(data, innerPosition);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView like;
        final TextView reply;
        final TextView allReply;
        final TextView del;

        /**
         * All child views are looked up once per row, so binding does no findViewById calls.
         */
        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.yl_comment_avatar);
            name = itemView.findViewById(R.id.yl_comment_name);
            content = itemView.findViewById(R.id.yl_comment_content);
            time = itemView.findViewById(R.id.yl_comment_time);
            like = itemView.findViewById(R.id.yl_comment_like);
            reply = itemView.findViewById(R.id.yl_comment_reply);
            allReply = itemView.findViewById(R.id.yl_comment_all_reply);
            del = itemView.findViewById(R.id.yl_comment_del);
        }
    }
}
