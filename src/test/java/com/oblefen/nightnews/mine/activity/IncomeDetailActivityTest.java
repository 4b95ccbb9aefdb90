/*
 * Earns 10 and 100 coins for a new user on the stub server. It then checks that the Mine tab's
 * balance entry opens IncomeDetailActivity on its money view, with the title, totals and rows in
 * yuan. Selecting tab 0 must switch the title, totals and rows to coins. rows collects the shown
 * list rows from the activity's fragments, and each Wait.until lets a server reply arrive before
 * the matching assertion.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HostUsers;
import stub.server.StubServer;
import stub.server.TaskStub;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class IncomeDetailActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a detail list's rows: reason and amount. */
    private static String rows(IncomeDetailActivity income, boolean coins) {
        StringBuilder rows = new StringBuilder();
        for (Fragment fragment : income.getSupportFragmentManager().getFragments()) {
            // Parses as (arguments != null) != coins: a fragment with arguments counts as the coin
            // list and one without as the money list, and fragments without a view yet are
            // skipped.
            if (fragment.getArguments() != null != coins || fragment.getView() == null) continue;
            RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row is added as "name amount;" in screen order, e.g. "每日签到 +0.10;".
                rows.append(text(list.getChildAt(i), R.id.tv_name)).append(' ').append(text(list.getChildAt(i), R.id.tv_income)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void theMineTabsBalanceOpensTheMoneyTotalsAndBothListsShowTheIncome() throws Exception {
        StubServer.startInProcess();
        JsonObject user = HostUsers.create("13900070001", "secret", "夜读者");
        // 10 coins show as +0.10 and 100 as +1.00, so the two rewards give a balance of 1.10.
        TaskStub.earn(user, 10, "每日签到");
        TaskStub.earn(user, 100, "填写邀请码");
        MineTab.logIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = MineTab.open(main).getView();
        Wait.until(() -> "1.10".equals(text(mine, R.id.tv_balance_money)));

        mine.findViewById(R.id.ll_balance_money).performClick();
        Intent intent = MineTab.nextStarted(IncomeDetailActivity.class);
        IncomeDetailActivity income = Robolectric.buildActivity(IncomeDetailActivity.class, intent).setup().get();
        View root = income.getWindow().getDecorView();
        Wait.until(() -> "1.10".equals(text(root, R.id.tv_income_today)));
        assertEquals(main.getString(R.string.money), text(root, R.id.tv_title_bar_title));
        assertEquals(main.getString(R.string.money_balance), text(root, R.id.tv_total_income_text));
        assertEquals("0.00", text(root, R.id.tv_income_yesterday));
        assertEquals("1.10", text(root, R.id.tv_income_total));
        // The rows come newest first: the invitation reward, earned second, heads the list.
        Wait.until(() -> rows(income, false).equals("填写邀请码 +1.00;每日签到 +0.10;"));

        ((TabLayout) income.findViewById(R.id.tl_income_type)).getTabAt(0).select();
        // Tab 0 is the coin view, while the screen opens on the money view.
        Wait.until(() -> "110".equals(text(root, R.id.tv_income_today)));
        assertEquals(main.getString(R.string.coin), text(root, R.id.tv_title_bar_title));
        assertEquals("110", text(root, R.id.tv_income_total));
        Wait.until(() -> rows(income, true).equals("填写邀请码 +100;每日签到 +10;"));
    }
}
