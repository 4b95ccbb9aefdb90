/*
 * Runs a room's checkpoint quiz from start to finish under Robolectric. LivePlayStub opens a quiz
 * for room 2003, so entering that room starts CheckpointActivity, and the test builds that
 * activity from the captured intent. Each phase of the quiz is read through status(), the first
 * child of the status container, and is matched by its view class. answer() clicks an option and
 * then waits until LivePlayStub has the answer, so each reveal happens only after the answer has
 * arrived. tearDown resets ChatServer and LivePlayStub and closes every room, so no quiz or room
 * state carries into the next test.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialogTest.shows;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointAnswerView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointFinalView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointReviveView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointSuccessView;
import cn.v6.sixrooms.ui.phone.checkpoint.CheckpointWaitView;
import stub.server.ChatServer;
import stub.server.LivePlayStub;
import testsupport.Wait;

/** The checkpoint quiz of a room: the screen opens at entry, questions come, answers are judged, a revive card saves a wrong one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckpointActivityTest {

    /**
     * Kept as a field so tearDown can take the quiz activity through pause, stop and destroy; it
     * stays null when a test fails before the activity is built.
     */
    private ActivityController<CheckpointActivity> quizController;

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        // Every media source reports a length of 60000 ms and a preparation delay of 0 ms, because
        // Robolectric's ShadowMediaPlayer needs a MediaInfo for any source the room plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals("success", V6CoopTest.init());
        // The login only succeeds after init has returned success, and it is repeated for each
        // test so that every test starts signed in as the same user.
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
    }

    @After
    public void tearDown() {
        // The calls follow the Android lifecycle order, so the activity is released before the
        // servers are reset beneath it.
        if (quizController != null) quizController.pause().stop().destroy();
        ChatServer.reset();
        LivePlayStub.reset();
        RoomActivityTest.closeAll();
    }

    /**
     * Returns null while the container is empty, so a Wait.until with an instanceof check stays
     * false instead of throwing during the gap between two phases.
     */
    static View status(CheckpointActivity quiz) {
        ViewGroup container = quiz.findViewById(R.id.layout_checkpoint_status);
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /** Answers the current question with option (A-D) and waits until the server has it. */
    static void answer(CheckpointActivity quiz, int optionId) {
        // The option ids exist only inside CheckpointAnswerView, so clicking before this wait
        // would call findViewById on the wrong view or on null.
        Wait.until(() -> status(quiz) instanceof CheckpointAnswerView);
        status(quiz).findViewById(optionId).performClick();
        // The check always uses "2003" and "1001", whatever quiz is passed in, so this helper only
        // fits the room this test enters.
        Wait.until(() -> LivePlayStub.answered("2003", "1001"));
    }

    @Test
    public void theQuizOpensAtEntryAndJudgesEachAnswer() {
        // The quiz has to be open before entry, because entering the room is what makes it start
        // the quiz screen.
        LivePlayStub.openQuiz("2003");
        RoomActivity room = RoomActivityTest.enter("60003", "2003");
        RoomActivityTest.waitForSocket(room);

        // the auth key says a quiz runs: the quiz screen opens, waiting
        Wait.until(() -> shadowOf(room).peekNextStartedActivity() != null);
        // The peek inside the wait leaves the intent queued, and getNextStartedActivity then takes
        // it off the queue.
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(CheckpointActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the room's own intent, so it receives whatever extras the
        // room put in that intent.
        quizController = Robolectric.buildActivity(CheckpointActivity.class, started).setup();
        CheckpointActivity quiz = quizController.get();
        assertTrue(status(quiz) instanceof CheckpointWaitView);

        // a wrong answer costs the revive card
        LivePlayStub.askQuestion("2003");
        // Option A is the wrong answer here: after the reveal the revive view appears instead of
        // the success view.
        answer(quiz, R.id.tv_checkpoint_ansewr_a);
        // The question text is still shown after the click, so answering does not clear the view
        // before the reveal.
        assertTrue(shows(status(quiz), "夜里最亮的星星是哪颗？"));
        LivePlayStub.revealAnswer("2003");
        Wait.until(() -> status(quiz) instanceof CheckpointReviveView);
        assertTrue(shows(status(quiz), "复活成功"));

        // a right one goes on
        LivePlayStub.askQuestion("2003");
        // Option C is the right answer, and the reveal leads to CheckpointSuccessView.
        answer(quiz, R.id.tv_checkpoint_ansewr_c);
        LivePlayStub.revealAnswer("2003");
        Wait.until(() -> status(quiz) instanceof CheckpointSuccessView);

        LivePlayStub.finishQuiz("2003");
        // Closing the quiz replaces the success view with the final view.
        Wait.until(() -> status(quiz) instanceof CheckpointFinalView);
    }
}
