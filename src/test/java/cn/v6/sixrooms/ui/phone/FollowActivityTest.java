/*
 * Follows two anchors through CommonFollowPresenter, then checks the pages of FollowActivity,
 * marks a follow as special and unfollows another. Heard turns each callback from the presenter
 * into a short string, so Wait.until can look for an exact event such as "update 2003 true". The
 * user must be logged in first, because the presenter's calls take the login uid and the stored
 * encpass. Each pager page is read through FansActivityTest.page, which waits for the list's
 * adapter.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.hall.MineActivityTest;
import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;
import cn.v6.sixrooms.v6library.presenter.CommonFollowPresenter;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import testsupport.Wait;

/** The mine page's follows: all and special, setting a special follow, unfollowing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    /** What a room's follow button hears from CommonFollowPresenter. */
    static class Heard implements CommonFollowViewable {
        final List<String> heard = new ArrayList<>();

        @Override
        public void initFollow(String toUid, boolean isFollow) {
            heard.add("init " + toUid + " " + isFollow);
        }

        @Override
        public void updateFollow(String toUid, boolean isFollow) {
            heard.add("update " + toUid + " " + isFollow);
        }

        @Override
        public void updateFollowServerError(String toUid, String flag, String content) {
            heard.add("error " + toUid + " " + flag);
        }

        @Override
        public void updateFollowSystemError(String toUid, Throwable e) {
            heard.add("error " + toUid);
        }
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((FollowUserBean) list.getAdapter().getItem(i)).getUsername());
        return names;
    }

    @Test
    public void followsSetASpecialFollowAndUnfollow() {
        MineActivityTest.login("88", "关注者");
        Heard room = new Heard();
        CommonFollowPresenter presenter = new CommonFollowPresenter(room);
        // Each follow waits for its own update before the next one starts, so the server receives
        // 2001 and then 2003, and the newest-first order checked below depends on that.
        for (String anchor : new String[]{"2001", "2003"}) {
            // Passing false as the fourth argument leads the presenter to report "update <uid>
            // true", which is a follow.
            presenter.followOrCancel(anchor, UserInfoUtils.getLoginUID(),
                    SaveUserInfoUtils.getEncpass(RuntimeEnvironment.getApplication()), false, null);
            Wait.until(() -> room.heard.contains("update " + anchor + " true"));
        }
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class).setup().get();
        ViewPager pager = follows.findViewById(R.id.viewpager);
        ListView all = FansActivityTest.page(pager, 0, R.id.lv_follow);
        // newest follow first
        assertEquals(Arrays.asList("深夜歌手", "小鹿姐姐"), names(all));
        // Nothing has been marked special yet, so the special page starts empty.
        assertEquals(0, FansActivityTest.page(pager, 1, R.id.lv_follow).getAdapter().getCount());

        // The click goes to row 1 (2001); its bean's isSpecial turns to "1" asynchronously, so the
        // next step waits for it.
        all.getAdapter().getView(1, null, all).findViewById(R.id.follow_or_cancle_focus).performClick();
        Wait.until(() -> "1".equals(((FollowUserBean) all.getAdapter().getItem(1)).getIsSpecial()));
        follows.findViewById(R.id.focus_follow).performClick();
        ListView special = FansActivityTest.page(pager, 1, R.id.lv_follow);
        // The special page may still hold its earlier empty load, so the test waits for the count
        // to reach one.
        Wait.until(() -> special.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("小鹿姐姐"), names(special));

        // Deleting row 0 unfollows 2003, and the list shrinks to the single follow of 2001.
        all.getAdapter().getView(0, null, all).findViewById(R.id.tv_delete).performClick();
        Wait.until(() -> all.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("小鹿姐姐"), names(all));
        presenter.getFollowStatus("2003", UserInfoUtils.getLoginUID());
        // A fresh status query answers through initFollow with false, which confirms that the
        // server no longer holds the follow.
        Wait.until(() -> room.heard.contains("init 2003 false"));
    }
}
