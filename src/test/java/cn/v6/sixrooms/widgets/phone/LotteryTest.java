/*
 * Walks a room lottery from start to draw against the stub servers. The More dialog starts the
 * lottery, the lottery icon opens LotteryInvolveDialog where the user joins, and a draw on the
 * stub shows the win. involveText renders the first row of the lottery list and returns its button
 * text, and everShown looks through every dialog shown so far. tearDown resets both stubs and
 * closes the rooms.
 */
package cn.v6.sixrooms.widgets.phone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.RoomActivityTest;
import stub.server.ChatServer;
import stub.server.LivePlayStub;
import testsupport.Wait;

import static cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialogTest.shown;

/** The room's lottery: begun from the More menu, taken part in from the lottery icon, drawn by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        // The shadow MediaPlayer answers every source with a 60000 ms length and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
    }

    @After
    public void tearDown() {
        ChatServer.reset();
        LivePlayStub.reset();
        RoomActivityTest.closeAll();
    }

    /**
     * Scans every dialog shown since start, not only the current one, so the check still passes if
     * the win dialog has already been closed again.
     */
    static boolean everShown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) return true;
        }
        return false;
    }

    /** The involve button's text of the lottery list's first row. */
    static String involveText(LotteryInvolveDialog dialog) {
        ListView list = dialog.findViewById(R.id.lv_game);
        // An empty string is returned while the list has no adapter or no rows, so waits keep
        // polling instead of failing.
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) return "";
        // A null convert view makes each call build a fresh row from the adapter's current data.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.involve)).getText().toString();
    }

    @Test
    public void aLotteryBegunInTheRoomIsJoinedAndItsDrawShowsTheWin() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);

        room.findViewById(R.id.iv_more).performClick();
        shown(MoreDialog.class).findViewById(R.id.tv_more_lottery).performClick();
        // The toast shadow is reset just before starting, so the wait can only match the toast
        // caused by this start.
        ShadowToast.reset();
        shown(LotteryBeginDialog.class).findViewById(R.id.start).performClick();
        Wait.until(() -> "发起房间抽奖成功".equals(ShadowToast.getTextOfLatestToast()));
        View icon = room.findViewById(R.id.iv_lottery);
        // The icon appears only once the room knows of a running lottery.
        Wait.until(() -> icon.getVisibility() == View.VISIBLE);

        icon.performClick();
        Wait.until(() -> shown(LotteryInvolveDialog.class) != null);
        LotteryInvolveDialog involve = shown(LotteryInvolveDialog.class);
        assertEquals("抽奖", involveText(involve));
        ListView list = involve.findViewById(R.id.lv_game);
        // The click goes to ll_involve on a freshly built row, which the adapter returns with its
        // click handling attached.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_involve).performClick();
        // involveText re-renders the row on every poll, so the wait sees the button text change
        // after joining.
        Wait.until(() -> "已参与".equals(involveText(involve)));

        // the only one taking part wins when the server draws
        LivePlayStub.drawLotteries("2001");
        Wait.until(() -> everShown(LotteryWinDialog.class));
        // After the draw the icon must be hidden again.
        Wait.until(() -> icon.getVisibility() != View.VISIBLE);
    }
}
