/*
 * Drives the tree-hole screens end to end against the in-process stub server. MainActivity, given
 * the module extra, starts TreeHoleActivity, whose tree list and "newest" and "hottest" fragments
 * load from the server, and tapping a hole or a tree then starts the detail or forest screen.
 * Robolectric only queues started activities, so each one is read off the shadow's queue and built
 * by hand. Every check waits with Wait.until, because replies arrive on other threads and reach
 * the views only when the main looper runs. Holes seeded into TreeHoleStub.HOLES at the start are
 * what the later assertions compare against.
 */
package com.oblefen.nightnews.nightmode.treehole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.nightmode.treehole.activity.ForestActivity;
import com.oblefen.nightnews.nightmode.treehole.activity.TreeHoleDetailActivity;
import com.oblefen.nightnews.nightmode.treehole.fragment.TreeHoleNewsFragment;
import com.oblefen.nightnews.nightmode.treehole.model.ForestEntity;
import com.oblefen.nightnews.nightmode.treehole.model.TreeEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.TreeHoleStub;
import testsupport.Lists;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TreeHoleActivityTest {

    /**
     * Reads the fragment's adapter data, so assertions check what the adapter holds rather than
     * what is laid out.
     */
    private static List<ForestEntity> listOf(TreeHoleNewsFragment fragment) {
        return fragment.getMAdapter().getData();
    }

    @Test
    public void theModuleExtraOpensTheTreesAndTheNewestAndHottestHolesPage() throws Exception {
        StubServer.startInProcess();
        // Twelve holes on tree 3 make the list longer than the first page of 10 that the test
        // expects before loading more.
        for (int i = 1; i <= 12; i++) TreeHoleStub.addHole(3, 0, "加班第" + i + "天", "还在公司", "", "2024-06-03 21:00");
        // Counted after seeding, so it also includes any holes the stub already holds, and the
        // load-more wait expects every one of them, not just 12.
        int holes = TreeHoleStub.HOLES.size();

        Intent module = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.DEFAULT_SELECT_MODULE, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, module).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TreeHoleActivity.class.getName(), opened.getComponent().getClassName());
        TreeHoleActivity treeHole = Robolectric.buildActivity(TreeHoleActivity.class, opened).setup().get();

        RecyclerView trees = treeHole.findViewById(R.id.rv_tree_list);
        // The trees load asynchronously, so the adapter may still be null here; the test expects
        // the stub to serve three trees.
        Wait.until(() -> trees.getAdapter() != null && trees.getAdapter().getItemCount() == 3);
        TreeHoleNewsFragment newest = (TreeHoleNewsFragment) treeHole.getMFragments().get(0);
        Wait.until(() -> listOf(newest).size() == 10);
        // All twelve were given the same time string, yet the last one added must head the list.
        assertEquals("加班第12天", listOf(newest).get(0).getTitle());
        // Calls onLoadMore directly with the fragment's refresh layout instead of swiping; the
        // next wait only passes if the second page brings every remaining hole.
        newest.onLoadMore((RefreshLayout) newest.getView().findViewById(R.id.srl_container));
        Wait.until(() -> listOf(newest).size() == holes);

        treeHole.findViewById(R.id.tv_popular).performClick();
        TreeHoleNewsFragment hottest = (TreeHoleNewsFragment) treeHole.getMFragments().get(1);
        // The hottest fragment is created only when its tab is tapped, so its view may be null at
        // first.
        Wait.until(() -> hottest.getView() != null && listOf(hottest).size() == 10);
        // view_num is a string, so it is parsed; neighbouring counts of 5 then 3 pass, while 3
        // then 5 fails.
        for (int i = 1; i < 10; i++) {
            assertTrue(Integer.parseInt(listOf(hottest).get(i - 1).getView_num()) >= Integer.parseInt(listOf(hottest).get(i).getView_num()));
        }
        Lists.click(newest.getView().findViewById(R.id.rv_list), 0);
        Intent detail = shadowOf(treeHole).getNextStartedActivity();
        assertEquals(TreeHoleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped hole's id under the "holeId" extra.
        assertEquals(listOf(newest).get(0).getId(), detail.getIntExtra("holeId", 0));

        // a tree opens its forest: that tree's holes only
        Lists.click(trees, 2);
        // Position 2 is the third tree, which the assertions below expect to be the tree with id
        // 3.
        Intent forestIntent = shadowOf(treeHole).getNextStartedActivity();
        ForestActivity forest = Robolectric.buildActivity(ForestActivity.class, forestIntent).setup().get();
        assertEquals("职场林", ((TextView) forest.findViewById(R.id.tv_title)).getText().toString());
        TreeHoleNewsFragment forestNewest = (TreeHoleNewsFragment) forest.getMFragments().get(0);
        Wait.until(() -> listOf(forestNewest).size() == 10);
        List<String> ofTree = new ArrayList<>();
        // Collects, from the stub's own data, the titles of every hole on tree 3; the title is the
        // assertion message so a failure names the stray hole.
        for (JsonObject hole : TreeHoleStub.HOLES) if (hole.get("t_id").getAsInt() == 3) ofTree.add(hole.get("title").getAsString());
        for (ForestEntity hole : listOf(forestNewest)) assertTrue(hole.getTitle(), ofTree.contains(hole.getTitle()));
        assertEquals(3, ((TreeEntity) forestIntent.getSerializableExtra("treeEntity")).getId());
    }
}
