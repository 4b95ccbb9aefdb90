/*
 * Opens ForestActivity for a tree built in the test, taps publish to start PublishActivity, and
 * checks the validation toasts in order: the title is checked first, then the content, and no hole
 * reaches the stub while either is missing. With both filled in and anonymous checked, publishing
 * finishes the screen with RESULT_OK. The newest hole in HOLES must then carry the title, the
 * tree's id and the owner, with an empty nickname.
 */
package com.oblefen.nightnews.nightmode.treehole.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.model.UserEntity;
import com.oblefen.nightnews.nightmode.treehole.model.TreeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.HostUsers;
import stub.server.StubServer;
import stub.server.TreeHoleStub;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @Test
    public void aForestPublishesAnAnonymousHoleOnceTitleAndContentAreGiven() throws Exception {
        StubServer.startInProcess();
        JsonObject user = HostUsers.create("13900000082", "secret82", "写信人");
        SimpleLocalCache.instance().cacheUserToken(user.get("token").getAsString());
        SimpleLocalCache.instance().cacheUserEntity(new Gson().fromJson(HostUsers.entity(user), UserEntity.class), false);

        // Passed as the serializable "treeEntity" extra, the key ForestActivity reads its tree
        // from.
        TreeEntity tree = new TreeEntity(2, "情感林", "", 0, "");
        ForestActivity forest = Robolectric.buildActivity(ForestActivity.class, new Intent().putExtra("treeEntity", tree)).setup().get();
        forest.findViewById(R.id.iv_publish).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(forest).getNextStartedActivity()).setup().get();
        // Counted only once PublishActivity is up, so only the publish taps could change it.
        int holes = TreeHoleStub.HOLES.size();

        // Nothing has been typed yet, so the title check fires first.
        publish.findViewById(R.id.tv_right_icon).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_title)).setText("不敢说的话");
        publish.findViewById(R.id.tv_right_icon).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt sent a hole to the server.
        assertEquals(holes, TreeHoleStub.HOLES.size());

        ((EditText) publish.findViewById(R.id.et_content)).setText("就写在这里吧");
        ((CheckBox) publish.findViewById(R.id.cb_anonymous)).setChecked(true);
        publish.findViewById(R.id.tv_right_icon).performClick();
        // The publish reply comes on another thread, so the test waits for the screen to finish
        // itself.
        Wait.until(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The test takes the newly published hole to be the last entry in HOLES.
        JsonObject hole = TreeHoleStub.HOLES.get(TreeHoleStub.HOLES.size() - 1);
        assertEquals("不敢说的话", hole.get("title").getAsString());
        assertEquals(2, hole.get("t_id").getAsInt());
        // The owner is still recorded when the hole is anonymous; anonymity shows up only as the
        // empty nickname below.
        assertEquals(user.get("id"), hole.get("owner"));
        assertTrue(hole.get("user_nickname").getAsString().isEmpty());
    }
}
