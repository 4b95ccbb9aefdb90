/*
 * Drives one video's comment list through a full cycle as a logged-in user: like the top comment,
 * post a new one, reply to another, then delete the new one. Each action is a click on the real
 * views. Every check polls row text through the row and text helpers, which read view holders from
 * the mList field. The steps depend on each other because positions shift when the new comment
 * lands at the top.
 */
package com.draralio.sdk.ui.comment.list;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralio.sdk.YLSdkTestHost;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.user.YLUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentFragmentTest {
    /**
     * Set once the fragment is hosted. The row and text helpers read it, so they may only run
     * after that assignment.
     */
    private RecyclerView mList;

    @Test
    public void likesWritesRepliesAndDeletesOwnComments() throws Exception {
        YLSdkTestHost.init();
        // Logging in first makes the posted comment the user's own, and that is what makes its
        // delete control visible later.
        YLUser.getInstance().login("夜猫子", "", "13800000000", "u900");
        FragmentActivity activity = YLSdkTestHost.host(CommentFragment.newInstance("1001"));
        mList = (RecyclerView) activity.findViewById(R.id.rv_video);
        Wait.until(() -> "拍得真好".equals(text(0, R.id.yl_comment_content)));

        // The like count is read from the row's own label before the click, so the test only needs
        // it to rise by one, not to reach a fixed value.
        int likes = Integer.parseInt(text(0, R.id.yl_comment_like));
        row(0).findViewById(R.id.yl_comment_like).performClick();
        Wait.until(() -> String.valueOf(likes + 1).equals(text(0, R.id.yl_comment_like)));

        activity.findViewById(R.id.layout_add_comment).performClick();
        send(activity, "今晚也睡不着");
        Wait.until(() -> "今晚也睡不着".equals(text(0, R.id.yl_comment_content)));
        // Only the comment just posted by the logged-in user shows the delete control. The older
        // comment, now at row 1, keeps it hidden.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.yl_comment_del).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.yl_comment_del).getVisibility());

        // After the post, the comment with one reply sits at row 1. Replying to it should raise
        // the count shown in its label from 1 to 2.
        assertEquals("查看1条回复", text(1, R.id.yl_comment_all_reply));
        row(1).findViewById(R.id.yl_comment_reply).performClick();
        send(activity, "同意");
        Wait.until(() -> "查看2条回复".equals(text(1, R.id.yl_comment_all_reply)));

        // Deleting asks for confirmation in an alert dialog. Pressing its positive button removes
        // the post, so the original top comment returns to row 0.
        row(0).findViewById(R.id.yl_comment_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "拍得真好".equals(text(0, R.id.yl_comment_content)));
    }

    /**
     * Clicking the add or reply control opens the add-comment fragment later, so this waits for it
     * first, looking it up by its class's simple name as the tag. It then types the text and
     * presses send.
     */
    private void send(FragmentActivity activity, String content) {
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(AddCommentFragment.class.getSimpleName()) != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(AddCommentFragment.class.getSimpleName()).getView();
        ((EditText) dialog.findViewById(R.id.yl_add_comment_input)).setText(content);
        dialog.findViewById(R.id.yl_add_comment_send).performClick();
    }

    /**
     * Returns null when the position has no view holder, for example while the row is off screen
     * or before data arrives, so polling callers don't fail.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = mList.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Null when the row or view is missing or the view is not a TextView, so a polled condition
     * just reports not ready.
     */
    private String text(int position, int id) {
        View row = row(position);
        View view = row == null ? null : row.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
