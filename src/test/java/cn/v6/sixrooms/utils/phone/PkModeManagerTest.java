/*
 * Plays the pig-vs-duck PK between two RoomActivity instances of one room against the stub chat
 * and live servers. Login 43 enters first as the invited side, then login 42 enters as the
 * inviter. The tests drive dialogs by clicking their views, finding them through
 * PrivateChatDialogTest's card and shown helpers, and wait for the server's messages to reach both
 * rooms. gameText reads the game's state view, and a null result means no game view is in the
 * layout. tearDown resets both stubs and closes the rooms so each test starts from an empty room.
 */
package cn.v6.sixrooms.utils.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialogTest.card;
import static cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialogTest.shown;

import android.app.Application;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.RoomActivityTest;
import cn.v6.sixrooms.widgets.phone.pk.PkAgainDialog;
import cn.v6.sixrooms.widgets.phone.pk.PkInviteDialog;
import cn.v6.sixrooms.widgets.phone.pk.PkModeDialog;
import stub.server.ChatServer;
import stub.server.LivePlayStub;
import testsupport.Wait;

/** Pig-vs-duck PK between two users of a room: invite, agree, the game's view, its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PkModeManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        // Robolectric's shadow MediaPlayer needs media info for each data source. This provider
        // answers every source with a length of 60000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals("success", V6CoopTest.init());
    }

    @After
    public void tearDown() {
        ChatServer.reset();
        LivePlayStub.reset();
        RoomActivityTest.closeAll();
    }

    static String gameText(RoomActivity room) {
        TextView state = room.findViewById(R.id.tv_pig_pk_duck_state);
        // Returns null when the state view is absent, which the tests read as no game running.
        return state == null ? null : state.getText().toString();
    }

    @Test
    public void anAcceptedInviteStartsTheGameInTheRoomUntilItEnds() {
        // Each room is entered and its socket awaited right after its own login, invited first,
        // then inviter.
        assertEquals("success", V6CoopTest.syncLogin("43", "晨读者", V6Coop.mLoginKey));
        RoomActivity invited = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(invited);
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RoomActivity inviter = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(inviter);

        // the inviter picks the advanced mode on the user's card and shows rock
        card(inviter, "1002", "晨读者").findViewById(R.id.tv_user_info_pk).performClick();
        // Choosing a mode opens the invite dialog, where the inviter picks a hand before
        // confirming.
        shown(PkModeDialog.class).findViewById(R.id.iv_bg_pk_advanced_mode).performClick();
        Wait.until(() -> shown(PkInviteDialog.class) != null);
        PkInviteDialog invite = shown(PkInviteDialog.class);
        invite.findViewById(R.id.iv_finger_rock).performClick();
        // tv_right confirms and sends the invite.
        invite.findViewById(R.id.tv_right).performClick();

        // the invited user is asked, and accepts with scissors
        Wait.until(() -> shown(PkInviteDialog.class) != null && shown(PkInviteDialog.class) != invite);
        PkInviteDialog asked = shown(PkInviteDialog.class);
        asked.findViewById(R.id.iv_finger_scissor).performClick();
        asked.findViewById(R.id.tv_right).performClick();

        // Rock beats scissors, so the expected state names the inviter as the winner; both rooms
        // must show the same text.
        String result = "夜读者（石头） VS 晨读者（剪刀）：夜读者胜";
        Wait.until(() -> result.equals(gameText(inviter)) && result.equals(gameText(invited)));

        // Ending the PK on the stub must remove the state view in both rooms.
        LivePlayStub.endPk("2001");
        Wait.until(() -> gameText(inviter) == null && gameText(invited) == null);
        // the inviter may play again
        Wait.until(() -> shown(PkAgainDialog.class) != null);
        // After the end, only the play-again dialog is offered, with no invite dialog left open.
        assertNull(shown(PkInviteDialog.class));
    }

    @Test
    public void aRefusedInviteIsToldToTheInviterAndStartsNoGame() {
        assertEquals("success", V6CoopTest.syncLogin("43", "晨读者", V6Coop.mLoginKey));
        RoomActivity invited = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(invited);
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RoomActivity inviter = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(inviter);

        card(inviter, "1002", "晨读者").findViewById(R.id.tv_user_info_pk).performClick();
        // In normal mode the test picks no hand and confirms the invite directly.
        shown(PkModeDialog.class).findViewById(R.id.iv_bg_pk_normal_mode).performClick();
        Wait.until(() -> shown(PkInviteDialog.class) != null);
        PkInviteDialog invite = shown(PkInviteDialog.class);
        invite.findViewById(R.id.tv_right).performClick();

        Wait.until(() -> shown(PkInviteDialog.class) != null && shown(PkInviteDialog.class) != invite);
        // The toast shadow is reset so the wait below can only match the toast caused by the
        // refusal.
        ShadowToast.reset();
        // tv_left declines the invite on the invited user's side.
        shown(PkInviteDialog.class).findViewById(R.id.tv_left).performClick();
        Wait.until(() -> "晨读者拒绝了你的PK邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(gameText(inviter));
    }
}
