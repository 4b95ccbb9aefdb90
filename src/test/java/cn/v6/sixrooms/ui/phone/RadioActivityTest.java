/*
 * Robolectric tests drive RadioActivity against the in-process chat stub: one server starts per
 * class, each test signs in through V6CoopTest, and rooms open through the same IntentUtils path
 * the hall uses. Sockets opened as the anchor or as another listener act as the other side of the
 * room, sending agree, gift, play-setting and charm commands that the activity must reflect. Login
 * order matters: a helper socket gets its auth key while its own user is signed in, and only then
 * is user 42 signed in to enter. tearDown closes the activity and the sockets and resets
 * ChatServer.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.ui.phone.call.RadioCallSequenceDialog;
import cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialog;
import cn.v6.sixrooms.v6library.bean.SendGiftBean;
import cn.v6.sixrooms.v6library.socketcore.TcpFactory;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CharmRankDialog;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPageTest;
import stub.server.ChatServer;
import stub.server.RadioChatServer;
import testsupport.Wait;

/** The radio room: entering it, asking for a mic, and its charm rank and play settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioActivityTest {

    /**
     * Set by enter, so tearDown only destroys an activity that a test actually opened.
     */
    private ActivityController<RadioActivity> controller;
    private RadioMsgSocket anchorSocket;
    private RadioMsgSocket listenerSocket;

    /**
     * Runs once per class, so the server outlives each test and per-test state is cleared by
     * ChatServer.reset in tearDown instead.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @After
    public void tearDown() {
        // Each helper is closed only if its test created it; the null checks let tests that skip
        // anchorJoins or the listener socket share this method.
        if (controller != null) controller.pause().stop().destroy();
        if (anchorSocket != null) anchorSocket.stopChatService();
        if (listenerSocket != null) listenerSocket.stopChatService();
        ChatServer.reset();
    }

    /** The anchor of the radio room 2006 opens the room's chat, then the listener (42) is signed in. */
    private void anchorJoins() {
        assertEquals("success", V6CoopTest.syncLogin("radio-2006", "午夜电台", V6Coop.mLoginKey));
        anchorSocket = new RadioMsgSocket(new ChatSocketCallBackImpl(), "2006");
        // The anchor's socket holds its auth key before the caller switches the login to 42, so
        // the two sessions stay separate.
        Wait.until(() -> anchorSocket.getAuthKey() != null);
    }

    /** Opens radio room 2006 the way the hall opens a tplType 3 room, and waits for its info and chat. */
    private RadioActivity enter() {
        Activity host = Robolectric.setupActivity(Activity.class);
        IntentUtils.gotoRoomForOutsideRoom(host, IntentUtils.generateSimpleRoomBean("2006", "60006", "3"));
        Intent started = shadowOf(host).getNextStartedActivity();
        // The started intent is resolved through the package manager rather than by reading its
        // component, so the manifest entry is checked as well.
        assertEquals(RadioActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // setup() runs create through resume with the intent the hall path built.
        controller = Robolectric.buildActivity(RadioActivity.class, started).setup();
        RadioActivity radio = controller.get();
        // Room info and the chat auth key both load asynchronously, and tests read them right
        // after enter returns.
        Wait.until(() -> radio.getWrapRoomInfo() != null && radio.getAuthKeyBean() != null);
        return radio;
    }

    @Test
    public void aRadioRoomOpensTheRadioScreenWithItsMicsAndChat() {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RadioActivity radio = enter();
        assertEquals("午夜电台", radio.getWrapRoomInfo().getRoominfoBean().getAlias());
        assertFalse(radio.isFinishing());
        // eight mics, the bottom bar and the room's public chat
        RecyclerView mics = (RecyclerView) radio.siteView.getChildAt(0);
        assertEquals(8, mics.getAdapter().getItemCount());
        assertTrue(radio.findViewById(R.id.iv_call).isShown());
        assertTrue(radio.mPublicChatPage.isAttachedToWindow());
    }

    @Test
    public void aListenerAsksForAMicAndTheAnchorSeatsThem() {
        assertEquals("success", V6CoopTest.init());
        anchorJoins();
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        String uid = UserInfoUtils.getLoginUID();
        RadioActivity radio = enter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // Gives the room time to settle after entering before the call button is used.
        FullScreenChatPageTest.pause(600);
        radio.findViewById(R.id.iv_call).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RadioCallSequenceDialog);
        Dialog queue = ShadowDialog.getLatestDialog();
        assertTrue(queue.isShowing());
        // The request puts this user into the call queue; the wait then checks that the queue
        // holds exactly this uid.
        queue.findViewById(R.id.mail_request).performClick();
        Wait.until(() -> radio.callSequence.getCallList().size() == 1);
        assertEquals(uid, radio.callSequence.getCallList().get(0).getUid());

        // The anchor's socket accepts the request; seat "1" and the emptied queue appear only once
        // the server's broadcast arrives, hence the waits.
        anchorSocket.sendVoiceAgreeCommand(uid);
        Wait.until(() -> radio.callSequence.isLoginUserOnline());
        assertEquals("1", radio.callSequence.getOwnMic().getSeat());
        Wait.until(() -> radio.callSequence.getCallList().isEmpty());
    }

    @Test
    public void anotherListenersGiftPlaysOnTheGiftSurface() {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("43", "夜听者", V6Coop.mLoginKey));
        // The stub credits user 43 with 30 coins before 43 sends from its own socket while 42
        // watches the room.
        ChatServer.setCoins(UserInfoUtils.getLoginUID(), 30);
        listenerSocket = new RadioMsgSocket(new ChatSocketCallBackImpl(), "2006");
        Wait.until(() -> listenerSocket.getAuthKey() != null);
        // User 42 is signed in only after 43's socket holds its auth key.
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RadioActivity radio = enter();

        // 3 lollipops (gift 2, no special scene) for the anchor: they play on the gift rail and stay there
        SendGiftBean lollipops = new SendGiftBean();
        lollipops.setTid("2006");
        lollipops.setGiftId("2");
        lollipops.setNum(3);
        listenerSocket.sendGift(lollipops);
        // A send of three gifts yields one running animation; after 500 ms of main-looper time it
        // is still the only one, and none went to the special surface.
        Wait.until(() -> radio.mAnimControl.getAnimCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, radio.mAnimControl.getAnimCount());
        assertEquals(0, radio.mSpecialAnimControl.getAnimCount());
    }

    @Test
    public void theCharmRankAndThePlaySettingsOpenFromTheRoom() {
        assertEquals("success", V6CoopTest.init());
        anchorJoins();
        anchorSocket.sendVoicePlaySettingMsg("今夜电台", "陪你到天亮");
        // intro turns non-null once the stub stores the settings, so the listener enters a room
        // that already has them.
        Wait.until(() -> RadioChatServer.intro("2006") != null);
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RadioActivity radio = enter();

        // the anchor empties the charm rank: the room shows it at 0
        anchorSocket.sendClearCharmRankCommand();
        // The expected label is built from the same string resource with "0", so the test does not
        // depend on the template's wording.
        String empty = radio.getString(R.string.charm_rank_content, "0");
        Wait.until(() -> empty.equals(((TextView) radio.findViewById(R.id.charm_text)).getText().toString()));
        radio.findViewById(R.id.view_charm).performClick();
        Dialog rank = ShadowDialog.getLatestDialog();
        assertTrue(rank instanceof CharmRankDialog && rank.isShowing());
        rank.dismiss();

        // the room title opens the play settings the anchor set (the room notice), and Back closes them
        radio.findViewById(R.id.tv_play_introduction).performClick();
        // Fragment transactions run on the main looper; idling commits them before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio.settingFragment.isAdded());
        assertEquals("【房间玩法介绍】 陪你到天亮",
                ((TextView) radio.settingFragment.getView().findViewById(R.id.contentTv)).getText().toString());
        radio.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(radio.settingFragment.isAdded());
    }
    @Test
    public void theNoticeShowsWhatTheAnchorSetsWhileTheListenerIsIn() {
        assertEquals("success", V6CoopTest.init());
        anchorJoins();
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RadioActivity radio = enter();
        // Sent after the listener is already in, so the bar must update from the live message
        // rather than from room info loaded on entry.
        anchorSocket.sendVoicePlaySettingMsg("失眠者俱乐部", "连麦讲一个睡前故事");
        TextView bar = radio.findViewById(R.id.tv_play_introduction);
        // The bar shows the title part of the settings; the fragment below shows both title and
        // intro with their prefixes.
        Wait.until(() -> "失眠者俱乐部".equals(bar.getText().toString()));

        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = radio.settingFragment.getView();
        assertEquals("【房间标题】 失眠者俱乐部", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("【房间玩法介绍】 连麦讲一个睡前故事", ((TextView) page.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void privateChatOpensAfterSwitchingToAnotherRadioRoom() {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RadioActivity radio = enter();

        // Switches the open activity to another room without finishing it.
        radio.resetData("60007", "2007", null);
        // The alias check makes sure the second room's info has arrived, not only an auth key.
        Wait.until(() -> radio.getAuthKeyBean() != null
                && "电台歌姬".equals(radio.getWrapRoomInfo().getRoominfoBean().getAlias()));
        FullScreenChatPageTest.pause(600);
        // After the switch, the private message button must still open PrivateChatDialog.
        radio.findViewById(R.id.iv_private_msg).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat instanceof PrivateChatDialog && chat.isShowing());
    }

    @Test
    public void aHeartbeatListPlaysOnTheHoldHandView() throws Exception {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RadioActivity radio = enter();

        // the server's heartbeat list (typeID 909) of two users without pictures, read on the socket's thread
        JSONObject heartbeat = new JSONObject("{\"typeID\":909,\"tm\":1700000000,\"content\":["
                + "{\"alias\":\"夜读者\",\"picuser\":\"\"},{\"alias\":\"午夜电台\",\"picuser\":\"\"}]}");
        // The socket's private mChatService is the receiver the TCP layer calls, and reflection
        // reaches it so the message goes through the same handling as a real one.
        Field service = ChatMsgSocket.class.getDeclaredField("mChatService");
        service.setAccessible(true);
        TcpFactory.Receiver receiver = (TcpFactory.Receiver) service.get(radio.getChatSocket());
        // Delivered on a separate thread and joined, as the socket's reader would, so any UI work
        // has to be posted to the main looper, which idle() then runs.
        Thread reader = new Thread(() -> receiver.onReceive(heartbeat));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity must survive the message, create the hold-hand helper and bind
        // svgaImageView to the layout's svga_hold_hand view.
        assertFalse(radio.isFinishing());
        assertNotNull(radio.holdHandAnimHelp);
        assertSame(radio.findViewById(R.id.svga_hold_hand), radio.svgaImageView);
    }
}
