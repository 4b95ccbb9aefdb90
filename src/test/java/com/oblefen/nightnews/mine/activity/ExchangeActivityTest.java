/*
 * Exercises cashing out the balance. A user holding 3.50 is logged in, and the exchange screen is
 * reached through the Mine tab's withdraw entry. An account is bound through a dialog, an amount
 * is chosen, and then the server-side user and the stub's account and order lists are checked.
 * openFromMine, bind and choose must run in that order, because the amount rows and the change
 * button only appear once the screen has loaded its data. The tests read and write the same
 * JsonObject the stub server holds, so changing it here is seen as a change on the server.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.HostUsers;
import stub.server.StubServer;
import stub.server.TaskStub;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    /**
     * Static so it keeps counting across tests in one run; each test gets a new mobile, e.g. 0
     * gives 13900080000, and so a user with no bound accounts or orders yet.
     */
    private static int sNextMobile = 0;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
        user = HostUsers.create("1390008" + String.format("%04d", sNextMobile++), "secret", "夜读者");
        // Set on the server's copy of the user before login, so both the Mine tab and the exchange
        // screen read 3.50.
        user.addProperty("money", "3.50");
        MineTab.logIn(user);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Mine tab's withdraw entry (which shows and caches the balance) starts the exchange screen. */
    private static ExchangeActivity openFromMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = MineTab.open(main).getView();
        Wait.until(() -> "3.50".equals(text(mine, R.id.tv_balance_money)));
        // Earlier started intents are dropped so nextStarted below returns the one from the
        // withdraw click.
        MineTab.clearStarted();
        mine.findViewById(R.id.ll_exchange_withdraw).performClick();
        Intent intent = MineTab.nextStarted(ExchangeActivity.class);
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
        // six amounts, the first row of three on screen
        Wait.until(() -> ((RecyclerView) exchange.findViewById(R.id.rv_exchange_money)).getChildCount() == 3
                && exchange.findViewById(R.id.tv_change).getVisibility() == View.VISIBLE);
        assertEquals("3.50", text(exchange.getWindow().getDecorView(), R.id.tv_balance));
        return exchange;
    }

    /** Binds the shown tab's account: the sign-in stand-in answers, the user confirms. */
    private static void bind(ExchangeActivity exchange) {
        exchange.findViewById(R.id.tv_change).performClick();
        // The dialog appears only after the change button's work runs, so the test polls until the
        // newest dialog is a showing AlertDialog before pressing its positive button.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The change button going INVISIBLE marks the account as bound; the cash-out steps rely on
        // that state.
        Wait.until(() -> exchange.findViewById(R.id.tv_change).getVisibility() == View.INVISIBLE);
    }

    /**
     * position is a child index of the RecyclerView, so only rows currently laid out can be
     * chosen, which here are the first three.
     */
    private static void choose(ExchangeActivity exchange, int position) {
        ((RecyclerView) exchange.findViewById(R.id.rv_exchange_money)).getChildAt(position).performClick();
    }

    @Test
    public void alipayIsBoundAndCashedOutThenTheProgressListsTheOrder() {
        ExchangeActivity exchange = openFromMine();
        // Row 1 shows 1.0 yuan; the cash-out below uses that row and takes the balance from 3.50
        // to 2.50.
        assertEquals("1.0元", text(((RecyclerView) exchange.findViewById(R.id.rv_exchange_money)).getChildAt(1), R.id.tv_money));
        bind(exchange);
        String nickname = text(exchange.getWindow().getDecorView(), R.id.tv_user_nickname);
        assertTrue(nickname, nickname.startsWith("账户：支付宝用户"));
        // The server's bound accounts for this mobile; binding from the default tab stores type 2.
        List<JsonObject> accounts = TaskStub.ACCOUNTS.get(user.get("mobile").getAsString());
        assertEquals(2, accounts.get(0).get("type").getAsInt());

        // The progress intent is captured now but built only after the order exists, so its list
        // loads with that order in it.
        exchange.findViewById(R.id.tv_exchange_progress).performClick();
        Intent progress = MineTab.nextStarted(ExchangeProgressActivity.class);
        choose(exchange, 1);
        exchange.findViewById(R.id.tv_exchange_now).performClick();
        // A successful cash-out finishes the exchange screen and starts ExchangeSuccessActivity.
        Wait.until(exchange::isFinishing);
        assertNotNull(MineTab.nextStarted(ExchangeSuccessActivity.class));
        assertEquals("2.50", user.get("money").getAsString());

        ExchangeProgressActivity orders = Robolectric.buildActivity(ExchangeProgressActivity.class, progress).setup().get();
        Wait.until(() -> text(orders.getWindow().getDecorView(), R.id.tv_exchange_money).equals("兑换1.0元至支付宝"));
        // A positive measured height shows the progress view was laid out with content.
        assertTrue(orders.findViewById(R.id.epv_progress).getMeasuredHeight() > 0);
    }

    @Test
    public void aWechatAccountIsBoundAsWechatAndCashesOutThere() {
        ExchangeActivity exchange = openFromMine();
        // Selecting the tv_wechat tab before binding makes the stored account type 1 instead of 2.
        exchange.findViewById(R.id.tv_wechat).performClick();
        bind(exchange);
        JsonObject account = TaskStub.ACCOUNTS.get(user.get("mobile").getAsString()).get(0);
        assertEquals(1, account.get("type").getAsInt());
        assertEquals("账户：" + account.get("nickname").getAsString(), text(exchange.getWindow().getDecorView(), R.id.tv_user_nickname));

        // Row 0 is the smallest amount: the balance goes from 3.50 to 3.20, so it costs 0.30.
        choose(exchange, 0);
        exchange.findViewById(R.id.tv_exchange_now).performClick();
        Wait.until(exchange::isFinishing);
        assertEquals("3.20", user.get("money").getAsString());
        // The order's a_id must equal the bound account's id, tying the cash-out to that account.
        assertEquals(account.get("id"), TaskStub.ORDERS.get(user.get("mobile").getAsString()).get(0).get("a_id"));
    }

    @Test
    public void cashOutIsRefusedWhenTheBalanceIsShort() {
        ExchangeActivity exchange = openFromMine();
        bind(exchange);
        TextView now = exchange.findViewById(R.id.tv_exchange_now);
        // Row 2's amount exceeds the shown 3.50, so the button is disabled with the
        // balance_not_enough text before any request is sent.
        choose(exchange, 2);
        assertFalse(now.isEnabled());
        assertEquals(exchange.getString(R.string.balance_not_enough), now.getText().toString());

        // spent elsewhere since the balance was shown: the server refuses
        user.addProperty("money", "0.20");
        // Row 1 still fits the 3.50 the screen shows, so the button stays enabled and the request
        // goes out, and the server holding 0.20 refuses it.
        choose(exchange, 1);
        now.performClick();
        // Waiting for the button to be enabled again shows the screen re-arms after the refusal
        // instead of staying locked.
        Wait.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()) && now.isEnabled());
        assertFalse(exchange.isFinishing());
        assertNull(MineTab.nextStarted(ExchangeSuccessActivity.class));
        assertEquals("0.20", user.get("money").getAsString());
        // The refused request created no order list at all for this mobile.
        assertNull(TaskStub.ORDERS.get(user.get("mobile").getAsString()));
    }
}
