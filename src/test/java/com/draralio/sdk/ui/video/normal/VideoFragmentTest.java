/*
 * Exercises the play screen that a feed opens. play builds VideoActivity from an intent that
 * carries only a video id, and each test then waits on the player's title and toggle and on the
 * relation list. That list holds a header, then related videos, then comments with a footer, so
 * the tests use fixed positions: 1 for the first related video, 7 for the first comment, and 15 to
 * 18 around the break between comment pages. The tests cover switching videos, closing a comment's
 * replies with back, and comment paging.
 */
package com.draralio.sdk.ui.video.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draralio.sdk.YLSdkTestHost;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.detail.CommentDetailFragment;
import com.draralio.sdk.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoFragmentTest {

    /** The play screen of a video, as a feed opens it. */
    private static VideoActivity play(String videoId) throws Exception {
        // Every media source reports a 60000 ms duration and no preparation delay, so the player
        // can prepare under Robolectric and the toggle can become selected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        YLSdkTestHost.init();
        MediaInfo info = new MediaInfo();
        info.setVideo_id(videoId);
        // Only the id is set on the MediaInfo, so title and play url must come from the detail
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("data", info);
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached before any view is looked up.
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheVideoShowsItsRelatedVideosAndPlaysOneTapped() throws Exception {
        VideoActivity activity = play("1002");
        // The player views belong to the player module, so their ids come from that module's R
        // class.
        final TextView toggle = (TextView) activity.findViewById(com.draralio.sdk.player.R.id.yl_player_toggle);
        final TextView title = (TextView) activity.findViewById(com.draralio.sdk.player.R.id.yl_player_title);
        final RecyclerView related = (RecyclerView) activity.findViewById(R.id.ui_recycler_relation);

        // the detail gives the title, the play url goes to the player, which starts once prepared
        // (the list's header may be scrolled away: the fragment scrolls the list when the detail comes)
        Wait.until(() -> toggle.isSelected() && "凌晨的便利店".contentEquals(title.getText()));

        // related videos of the same channel follow the header
        related.scrollToPosition(1);
        // Waiting on the holder type, not just on a non-null holder, means a row of another kind
        // at position 1 does not pass.
        Wait.until(() -> related.findViewHolderForAdapterPosition(1) instanceof InnerViewHolder);
        InnerViewHolder first = (InnerViewHolder) related.findViewHolderForAdapterPosition(1);
        // For video 1002, the first related video is 1001.
        assertEquals("1001", first.mMediaInfo.getVideo_id());

        // Tapping a related row plays it on the same screen, so the same toggle and title views
        // should show the new video's title once it starts.
        first.itemView.performClick();
        Wait.until(() -> toggle.isSelected() && "城市夜景延时摄影".contentEquals(title.getText()));
        // The click clears the toggle's selected state at once; no wait is needed before the
        // check.
        toggle.performClick();
        assertFalse(toggle.isSelected());
    }

    @Test
    public void backClosesTheRepliesOfACommentBeforeThePlayScreen() throws Exception {
        VideoActivity activity = play("1001");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ui_recycler_relation);
        // The comment fragments are children of the fragment in yl_video_container, so the detail
        // is looked up in that fragment's child manager, not the activity's.
        final FragmentManager comments = activity.getSupportFragmentManager().findFragmentById(R.id.yl_video_container).getChildFragmentManager();

        // header, 6 related videos, then the first comment, which has replies
        Wait.until(() -> {
            // Scrolling on every check brings position 7 into view once the list has grown that
            // far.
            list.scrollToPosition(7);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(7);
            // Requiring the reply link tells a comment row apart from a related-video row at that
            // position.
            return row != null && row.itemView.findViewById(R.id.yl_comment_all_reply) != null;
        });
        list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.yl_comment_all_reply).performClick();
        Wait.until(() -> {
            // Ready only once the detail fragment exists, its view has been created and its first
            // reply row shows the expected text.
            Fragment detail = comments.findFragmentByTag(CommentDetailFragment.class.getSimpleName());
            RecyclerView replies = detail == null || detail.getView() == null ? null : (RecyclerView) detail.getView().findViewById(R.id.rv_video);
            RecyclerView.ViewHolder first = replies == null ? null : replies.findViewHolderForAdapterPosition(0);
            TextView content = first == null ? null : (TextView) first.itemView.findViewById(R.id.yl_comment_content);
            return content != null && "同感".contentEquals(content.getText());
        });

        // Back with the detail open should remove only the detail fragment and leave the activity
        // running.
        activity.onBackPressed();
        Wait.until(() -> comments.findFragmentByTag(CommentDetailFragment.class.getSimpleName()) == null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCommentsNextPageFollowsTheFirstInTheList() throws Exception {
        VideoActivity activity = play("1001");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ui_recycler_relation);
        final TextView title = (TextView) activity.findViewById(com.draralio.sdk.player.R.id.yl_player_title);

        // header, 6 related videos, the first 10 comments and the footer; scrolling to the end asks for
        // the rest (the detail, which gives the title, scrolls the list too: it may have asked already)
        Wait.until(() -> "城市夜景延时摄影".contentEquals(title.getText()) && list.getAdapter().getItemCount() >= 18);
        list.scrollToPosition(17);
        // 20 items means the second page added two comments: 1 + 6 + 12 + 1.
        Wait.until(() -> list.getAdapter().getItemCount() == 20);
        // rows 15 to 18, each as it comes into view: the first page's last comments, then the second page
        List<String> shown = new ArrayList<>();
        // Comments sit at 7 to 18, so rows 15 and 16 are the first page's ninth and tenth and rows
        // 17 and 18 come from the second page. Each row is scrolled to so its holder exists.
        for (int i = 15; i <= 18; i++) {
            final int position = i;
            list.scrollToPosition(position);
            Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
            shown.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.yl_comment_content)).getText().toString());
        }
        assertEquals(Arrays.asList("好安静啊", "明晚继续", "看饿了", "晚安"), shown);
    }
}
