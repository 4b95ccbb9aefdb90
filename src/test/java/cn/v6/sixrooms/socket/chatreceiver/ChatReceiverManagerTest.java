/*
 * Feeds JSON messages straight into ChatReceiverManager, with no socket involved, and records
 * which callback each one reaches. onReceiveSuccess dispatches a message by its typeID.
 * onReceiveFail handles a refusal by its flag. The callback appends a call name and its bean to
 * two parallel lists. The business listener collects every auth key that is handed on. A fresh
 * manager and empty lists come with every test, since JUnit makes a new instance per test.
 */
package cn.v6.sixrooms.socket.chatreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;

/** The chat socket's dispatch: a message goes to the callback of its typeID; refusals by flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatReceiverManagerTest {

    /**
     * calls and beans grow together, so index i in one matches index i in the other.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object> beans = new ArrayList<>();
    /**
     * Filled only through onAuthChange, which the login answer triggers.
     */
    private final List<String> authKeys = new ArrayList<>();
    private ChatReceiverManager manager;

    @Before
    public void setUp() {
        // The parsers need an application context; the login answer, for one, writes a setting
        // through it.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        ChatSocketCallBackImpl callback = new ChatSocketCallBackImpl() {
            @Override
            public void onNotifyPublicDataSetChanged(RoommsgBean bean, boolean isFreeOrAll) {
                record("public", bean);
            }

            @Override
            public void onRececiveWelcome(WelcomeBean bean) {
                record("welcome", bean);
            }

            @Override
            public void onSofaUpdated(SofaBean bean) {
                record("sofa", bean);
            }

            @Override
            public void onLiveStateReceive(LiveStateBean bean) {
                record("live", bean);
            }

            @Override
            public void onReceiveAllChatList(WrapUserInfo bean) {
                record("users", bean);
            }

            @Override
            public void onSocketInit(AuthKeyBean bean) {
                record("init", bean);
            }

            @Override
            public void receiveError(ErrorBean bean) {
                record("error", bean);
            }

            @Override
            public void onReconnectChatSocket() {
                record("reconnect", null);
            }
        };
        // Of the business events, only the auth-key change is recorded; the two game inits are
        // ignored.
        manager = new ChatReceiverManager(callback, new ChatReceiverManager.SocketBusinessListener() {
            @Override
            public void onAuthChange(String authKey) {
                authKeys.add(authKey);
            }

            @Override
            public void onPigPkDuckInit() {
            }

            @Override
            public void onLotteryGameInit() {
            }
        });
    }

    private void record(String call, Object bean) {
        calls.add(call);
        beans.add(bean);
    }

    private void receive(String json) throws Exception {
        // Every message is delivered as if from room "2001".
        manager.onReceiveSuccess(new JSONObject(json), "2001");
    }

    @Test
    public void eachTypeIdReachesItsOwnCallback() throws Exception {
        // Public chat: typeID 101 goes to onNotifyPublicDataSetChanged with content "你好".
        receive("{\"typeID\":101,\"tm\":1700000000,\"fid\":\"1001\",\"frid\":\"50001\",\"from\":\"夜读者\",\"content\":\"你好\"}");
        // Sofa update: the seats array holds the uid and then the name, so the name is element 1.
        receive("{\"typeID\":109,\"content\":{\"tid\":\"1\",\"type\":\"1\",\"seats\":[\"1001\",\"夜读者\"],\"num\":1}}");
        receive("{\"typeID\":105,\"liveState\":\"0\"}");
        receive("{\"typeID\":407,\"num\":1,\"content\":{\"all\":[{\"uid\":1001,\"urid\":50001,\"uname\":\"夜读者\",\"priv\":\"1\"}],\"adm\":[],\"safe\":[],\"liv\":[]}}");
        // An unknown typeID reaches no callback, which is why only four calls are expected.
        receive("{\"typeID\":99999,\"content\":{}}");

        // The calls are in receive order, so each dispatch finishes inside its onReceiveSuccess
        // call.
        assertEquals(java.util.Arrays.asList("public", "sofa", "live", "users"), calls);
        RoommsgBean chat = (RoommsgBean) beans.get(0);
        assertEquals("你好", chat.getContent());
        assertEquals("101", chat.getTypeID());
        assertEquals("夜读者", ((SofaBean) beans.get(1)).getSeats()[1]);
        assertEquals("0", ((LiveStateBean) beans.get(2)).getLiveState());
        // The JSON number 1 in "num" comes back as the string "1".
        assertEquals("1", ((WrapUserInfo) beans.get(3)).getNum());
    }

    @Test
    public void aWelcomeCarriesTheUserIdAfterTheWealthRank() throws Exception {
        // "rich" is "2-1001": the part before the dash is the wealth rank 2, and the part after it
        // is uid 1001.
        receive("{\"typeID\":123,\"tm\":1700000000,\"content\":{\"alias\":\"夜读者\",\"rid\":\"50001\",\"rich\":\"2-1001\",\"msg\":\"\"}}");
        assertEquals("welcome", calls.get(0));
        WelcomeBean welcome = (WelcomeBean) beans.get(0);
        assertEquals("2", welcome.getRich());
        assertEquals("1001", welcome.getUid());
        // the welcome is also written into the public chat
        assertTrue(calls.contains("public"));
    }

    @Test
    public void theLoginAnswerBringsTheAuthKeyAndTheSocketInit() throws Exception {
        // The login answer nests its fields under content."404".content; authKey "k1" reaches the
        // listener, and acenum "3" reaches the init bean.
        receive("{\"typeID\":408,\"content\":{\"404\":{\"content\":{\"priv\":\"1\",\"authKey\":\"k1\",\"userInfo\":{\"acenum\":\"3\"}}}}}");
        assertEquals(java.util.Collections.singletonList("k1"), authKeys);
        assertEquals("init", calls.get(0));
        assertEquals("3", ((AuthKeyBean) beans.get(0)).getAcenum());
    }

    @Test
    public void code205AsksForANewConnectionAndIsNoError() throws Exception {
        // Flag 205 on a send_pubchat yields only a reconnect request, with no receiveError.
        manager.onReceiveFail(new JSONObject("{\"flag\":\"205\",\"t\":\"send_pubchat\"}"), "205");
        assertEquals(java.util.Collections.singletonList("reconnect"), calls);
    }

    @Test
    public void aRefusalIsAnErrorWithItsText() throws Exception {
        // For flag 101 the text is fixed and the message's own content "x" is ignored; for flag
        // 106 the content itself becomes the error text.
        manager.onReceiveFail(new JSONObject("{\"flag\":\"101\",\"content\":\"x\"}"), "101");
        manager.onReceiveFail(new JSONObject("{\"flag\":\"106\",\"content\":\"发言内容不能为空\"}"), "106");
        assertEquals(java.util.Arrays.asList("error", "error"), calls);
        assertEquals("您已经被禁止进入本房间！", ((ErrorBean) beans.get(0)).getErrordesc());
        assertEquals("101", ((ErrorBean) beans.get(0)).getError());
        assertEquals("发言内容不能为空", ((ErrorBean) beans.get(1)).getErrordesc());
    }
}
