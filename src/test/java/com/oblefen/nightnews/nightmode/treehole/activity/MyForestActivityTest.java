/*
 * Logs a user in by caching the token and the user entity, seeds two holes owned by that user, and
 * views a hole so it counts as viewed. It then opens My Forest through TreeHoleActivity's right
 * icon. The test checks that the secrets tab lists both holes newest first, that the header count
 * text is right, that deleting through an item's icon removes the hole from the stub and lowers
 * the count, and that the viewed tab lists the viewed hole.
 */
package com.oblefen.nightnews.nightmode.treehole.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.model.UserEntity;
import com.oblefen.nightnews.nightmode.treehole.TreeHoleActivity;
import com.oblefen.nightnews.nightmode.treehole.fragment.MyTreeHoleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HostUsers;
import stub.server.StubServer;
import stub.server.TreeHoleStub;
import testsupport.Lists;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyForestActivityTest {

    @Test
    public void myForestListsMySecretsAndViewedHolesAndDeletesASecret() throws Exception {
        StubServer.startInProcess();
        JsonObject user = HostUsers.create("13900000081", "secret81", "林中人");
        SimpleLocalCache.instance().cacheUserToken(user.get("token").getAsString());
        SimpleLocalCache.instance().cacheUserEntity(new Gson().fromJson(HostUsers.entity(user), UserEntity.class), false);
        int me = user.get("id").getAsInt();
        TreeHoleStub.addHole(1, me, "第一个秘密", "只说给树听", "", "2024-06-04 01:00");
        // The returned object is kept so the test can later check that this exact hole has left
        // HOLES.
        JsonObject second = TreeHoleStub.addHole(2, me, "第二个秘密", "还是只说给树听", "林中人", "2024-06-04 02:00");

        // a hole this user opens counts as viewed
        Intent viewing = new Intent().putExtra("holeId", 1);
        TreeHoleDetailActivity detail = Robolectric.buildActivity(TreeHoleDetailActivity.class, viewing).setup().get();
        // A non-empty title shows that the detail request has been answered before My Forest asks
        // for its counts.
        Wait.until(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0);

        TreeHoleActivity treeHole = Robolectric.buildActivity(TreeHoleActivity.class).setup().get();
        treeHole.findViewById(R.id.tv_right_icon).performClick();
        // Tapping the right icon only queues MyForestActivity, so it is built from that queued
        // intent.
        MyForestActivity myForest = Robolectric.buildActivity(MyForestActivity.class, shadowOf(treeHole).getNextStartedActivity()).setup().get();
        TextView counts = myForest.findViewById(R.id.tv_forest_num);
        MyTreeHoleFragment secrets = (MyTreeHoleFragment) myForest.getMFragments().get(0);
        // MyForestActivity's first fragment is the secrets list; it fills once the server replies.
        Wait.until(() -> secrets.getMAdapter().getData().size() == 2);
        // The second secret, added last, must come first.
        assertEquals("第二个秘密", secrets.getMAdapter().getData().get(0).getTitle());
        // The header reads two own holes and one viewed hole.
        assertEquals("秘密 2 · 看过 1", counts.getText().toString());
        assertEquals("林中人", ((TextView) myForest.findViewById(R.id.tv_nick_name)).getText().toString());

        // Taps the delete icon inside the first item, which is the second secret.
        Lists.click(secrets.getView().findViewById(R.id.rv_list), 0, R.id.iv_delete);
        Wait.until(() -> secrets.getMAdapter().getData().size() == 1);
        assertFalse(TreeHoleStub.HOLES.contains(second));
        // The header is refreshed after the delete: secrets go from 2 to 1, and the viewed count
        // stays at 1.
        assertEquals("秘密 1 · 看过 1", counts.getText().toString());

        myForest.findViewById(R.id.tv_my_viewed).performClick();
        MyTreeHoleFragment viewed = (MyTreeHoleFragment) myForest.getMFragments().get(1);
        // The viewed fragment is created only when its tab is tapped, hence the null check on its
        // view.
        Wait.until(() -> viewed.getView() != null && viewed.getMAdapter().getData().size() == 1);
        // The viewed tab must hold exactly the hole opened by id earlier.
        assertEquals(1, viewed.getMAdapter().getData().get(0).getId());
    }
}
