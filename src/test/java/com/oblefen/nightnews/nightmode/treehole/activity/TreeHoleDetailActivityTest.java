/*
 * Opens the detail screen for hole 2 as a logged-in user and waits for the stub to serve its
 * comments (at least two) and three expressions. It then taps the third expression and expects one
 * new comment at the top of the list, carrying the user's nickname and that expression's name.
 */
package com.oblefen.nightnews.nightmode.treehole.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.model.UserEntity;
import com.oblefen.nightnews.nightmode.treehole.model.HoleDetailResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.Lists;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TreeHoleDetailActivityTest {

    @Test
    public void theDetailShowsTheHoleAndItsCommentsAndAnExpressionComments() throws Exception {
        StubServer.startInProcess();
        JsonObject user = HostUsers.create("13900000083", "secret83", "路过的人");
        SimpleLocalCache.instance().cacheUserToken(user.get("token").getAsString());
        SimpleLocalCache.instance().cacheUserEntity(new Gson().fromJson(HostUsers.entity(user), UserEntity.class), false);

        TreeHoleDetailActivity detail = Robolectric.buildActivity(TreeHoleDetailActivity.class, new Intent().putExtra("holeId", 2)).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        RecyclerView expressions = detail.findViewById(R.id.rv_expression);
        // Everything is in one wait so nothing is read before its data arrives; the expression
        // adapter may still be unset until then, hence its null check.
        Wait.until(() -> comments.getAdapter().getItemCount() >= 2 && expressions.getAdapter() != null && expressions.getAdapter().getItemCount() == 3);
        assertEquals("数羊数到一千", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Taken after loading, so the later plus one can only be the comment the tap adds.
        int before = comments.getAdapter().getItemCount();

        Lists.click(expressions, 2);
        // Tapping an expression posts it as a comment, and the list grows once the reply arrives.
        Wait.until(() -> comments.getAdapter().getItemCount() == before + 1);
        // The cast to CommentAdapter exposes its data; position 0 is where the new comment must
        // appear.
        HoleDetailResponseEntity.Comment newest = ((TreeHoleDetailActivity.CommentAdapter) comments.getAdapter()).getData().get(0);
        assertEquals("路过的人", newest.getUser_nickname());
        assertEquals("晚安", newest.getExpression().getName());
    }
}
