/*
 * Drives a listener's mic request end to end against the coop test server. An anchor and a
 * listener each open a RadioMsgSocket on the anchor's room, the listener asks for a mic, and the
 * anchor agrees. A RadioAgoraHandlerImpl is then started for the listener's seat. The listener's
 * RadioMsgListener writes the mic list and channel key into one-element arrays, which the
 * Wait.until conditions poll. The handler's getChannelKey callback asks the listener socket for
 * the key, and the key comes back through that same listener. Order matters: each socket must hold
 * an auth key before it sends commands, and setChannelKey follows startPublish only once the key
 * has arrived.
 */
package cn.v6.sixrooms.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.bean.RadioHeartbeatBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.bean.RadioRoomInfoBean;
import cn.v6.sixrooms.bean.RadioTemplateBean;
import cn.v6.sixrooms.bean.RadioVolumeBean;
import cn.v6.sixrooms.interfaces.RadioHandlerCallBack;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.v6streamer.agora.manager.AgoraManager;
import cn.v6.sixrooms.v6streamer.agora.model.EngineConfig;
import io.agora.rtc.Constants;
import testsupport.Wait;

/** Mic sites: a listener asks for a mic, the anchor agrees, and the listener's voice goes on air. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioAgoraHandlerImplTest {

    /**
     * The sockets and handler are kept in fields rather than locals so tearDown can release them
     * even when an assertion fails partway through the test.
     */
    private RadioMsgSocket anchorSocket;
    private RadioMsgSocket listenerSocket;
    private RadioAgoraHandlerImpl handler;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class, before any test calls init or logs in.
        V6CoopTest.startServer();
    }

    @After
    public void tearDown() {
        // Each release is guarded because a failing test may stop before that object was created.
        if (handler != null) handler.destroy();
        if (anchorSocket != null) anchorSocket.stopChatService();
        if (listenerSocket != null) listenerSocket.stopChatService();
    }

    @Test
    public void anAgreedMicRequestJoinsTheVoiceChannelAsBroadcaster() {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("radio-anchor", "主播", V6Coop.mLoginKey));
        // The anchor's uid serves as the room id, so both sockets are opened on the same ruid.
        String ruid = UserInfoUtils.getLoginUID();
        anchorSocket = new RadioMsgSocket(new ChatSocketCallBackImpl(), ruid);
        // Commands sent before the socket holds an auth key would go out unauthenticated, so the
        // test waits for the key first.
        Wait.until(() -> anchorSocket.getAuthKey() != null);

        // The second login replaces the logged-in user, so getLoginUID below returns the
        // listener's uid while ruid still holds the anchor's.
        assertEquals("success", V6CoopTest.syncLogin("radio-listener", "听众", V6Coop.mLoginKey));
        String uid = UserInfoUtils.getLoginUID();
        // One-element arrays let the anonymous listener, which may only capture effectively final
        // locals, hand values back to the test's Wait.until conditions.
        final List<RadioMICListBean.RadioMICContentBean>[] mics = new List[1];
        final RadioChannelKey[] key = new RadioChannelKey[1];
        listenerSocket = new RadioMsgSocket(new ChatSocketCallBackImpl(), ruid);
        listenerSocket.setRadioMsgListener(new RadioMsgListener() {
            @Override
            public void receiveMIClist(List<RadioMICListBean.RadioMICContentBean> MICList) {
                mics[0] = MICList;
            }

            @Override
            public void receiveRadioChannelKey(RadioChannelKey radioChannelKey) {
                key[0] = radioChannelKey;
            }

            @Override
            public void receivePlayIntro(RadioRoomInfoBean radioPlaySetting) {
            }

            @Override
            public void receiveVolume(List<RadioVolumeBean.RadioVolumeContentBean> volumeList) {
            }

            @Override
            public void receiveRadioGiftRankList(List<RadioGiftListBean.RadioGiftListContentBean> giftList) {
            }

            @Override
            public void receiveRadioRefuse(String result) {
            }

            @Override
            public void receiveRadioHeartbeatList(List<RadioHeartbeatBean> radioHeartbeatBean) {
            }

            @Override
            public void receiveRadioTemplate(RadioTemplateBean radioTemplateBean) {
            }
        });
        Wait.until(() -> listenerSocket.getAuthKey() != null);
        listenerSocket.getVoicelist();
        Wait.until(() -> mics[0] != null);
        // A fresh room has nobody on a mic, so a later size of 1 can only be this listener's seat.
        assertEquals(0, mics[0].size());

        listenerSocket.sendVoiceRequest();
        // the request and the agree travel on two sockets: the anchor agrees again until the
        // server has queued the request (an agree before it is refused)
        Wait.until(() -> {
            if (mics[0].size() == 1) return true;
            anchorSocket.sendVoiceAgreeCommand(uid);
            return false;
        });
        // With one entry in the list, index 0 is the listener; its seat is "1", the first seat.
        RadioMICListBean.RadioMICContentBean mine = mics[0].get(0);
        assertEquals(uid, mine.getUid());
        assertEquals("1", mine.getSeat());

        // getChannelKey only sends the request and returns true; the key itself arrives later
        // through receiveRadioChannelKey into key[0].
        handler = new RadioAgoraHandlerImpl(new FrameLayout(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication(),
                new RadioHandlerCallBack() {
                    @Override
                    public void onVolumeChange(int volume) {
                    }

                    @Override
                    public void onRadioAgoraError(int error) {
                    }

                    @Override
                    public boolean getChannelKey() {
                        listenerSocket.sendVoiceGetChannelKey();
                        return true;
                    }
                });
        // The handler gets the listener's own mic entry plus the whole list, and calls
        // getChannelKey when it needs a key.
        handler.startPublish(mine, mics[0]);
        Wait.until(() -> key[0] != null);
        handler.setChannelKey(key[0]);
        // The engine config is read from the AgoraManager singleton's worker thread, so the
        // assertions check what the handler actually passed to the engine.
        EngineConfig engine = AgoraManager.getInstance().getWorkerThread().getEngineConfig();
        // the engine's join (and its callbacks) is done once the channel is set
        Wait.until(() -> engine.mChannel != null);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine.mClientRole);
        assertEquals(mine.getChannel(), engine.mChannel);
        // The engine holds the uid as an int, so the login uid must be a numeric string; for
        // example "1001" compares as 1001.
        assertEquals(Integer.parseInt(uid), engine.mUid);
        assertEquals(1, handler.LAST_RADIO_STATUS);
    }
}
