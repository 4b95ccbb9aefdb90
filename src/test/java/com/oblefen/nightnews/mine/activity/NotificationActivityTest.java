/*
 * Adds two messages for a user on the stub server, then opens NotificationActivity through the
 * Mine tab's iv_key_back view. It checks that the older message sits at position 1, below the
 * newer one. It also checks that tapping that row sets the message's status on the server to 2.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
    }

    @Test
    public void listsTheUsersMessagesNewestFirstAndATapMarksOneRead() {
        JsonObject user = HostUsers.create("13500000001", "pass", "读者");
        // Keeps the server's JsonObject for the first message so its status can be watched after
        // the tap.
        JsonObject older = AccountStub.addMessage(user, "签到提醒：今天还没有签到");
        AccountStub.addMessage(user, "恭喜获得10金币");
        MineTab.logIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineTab.open(main).getView().findViewById(R.id.iv_key_back).performClick();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                MineTab.nextStarted(NotificationActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Waits for both the item count and a bound holder at position 1, since the adapter can
        // hold both items before the row is laid out.
        Wait.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("签到提醒：今天还没有签到", ((TextView) second.findViewById(R.id.tv_message)).getText().toString());

        second.performClick();
        // The status changes through a request, so it is polled rather than checked at once.
        Wait.until(() -> older.get("status").getAsInt() == 2);
    }
}
