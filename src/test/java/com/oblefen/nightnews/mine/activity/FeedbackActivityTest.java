/*
 * Opens the feedback screen from position 3 of the Mine tab's function grid and checks both paths
 * through its submit button. An empty text only raises the tips_enter_feedback_first toast. A
 * filled text is posted, finishes the screen, and ends up as the describe field of the stub
 * server's newest FEEDBACK entry.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountStub;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
    }

    @Test
    public void sendsTheFeedbackAndRefusesAnEmptyOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = MineTab.open(main).getView().findViewById(R.id.rv_common_function);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                MineTab.nextStarted(FeedbackActivity.class)).setup().get();

        feedback.findViewById(R.id.tv_submit).performClick();
        // Asserted without waiting, as the empty check answers on the click itself without a
        // request.
        assertEquals(feedback.getString(R.string.tips_enter_feedback_first), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("夜间模式的字可以再大一点");
        feedback.findViewById(R.id.tv_submit).performClick();
        Wait.until(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.tips_feedback_success), ShadowToast.getTextOfLatestToast());
        // Reads the last entry, so entries left in the list by earlier tests do not affect the
        // result.
        assertEquals("夜间模式的字可以再大一点",
                AccountStub.FEEDBACK.get(AccountStub.FEEDBACK.size() - 1).get("describe").getAsString());
    }
}
