/*
 * Parses the socket's login answer with AuthKeyBeanParseUtils.parseMessageBean. The fields are
 * read from content."404".content, the type id is taken from the argument, and one room setting is
 * written to shared preferences as a side effect.
 */
package cn.v6.sixrooms.socket.chatreceiver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;

/** The login answer (typeID 408): content."404".content holds priv, authKey and the user's room info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthKeyBeanParseUtilsTest {

    @Before
    public void setUp() {
        // Required because parsing writes to shared preferences.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readsPrivAuthKeyAndTheUsersRoomInfo() throws Exception {
        JSONObject message = new JSONObject("{\"typeID\":408,\"content\":{\"404\":{\"content\":{\"priv\":\"7\",\"authKey\":\"abc\","
                + "\"userInfo\":{\"acenum\":\"12\",\"eventDefend\":1,\"userRoomInfo\":{\"prive\":\"2\"}}}}}}");
        // The type id comes from the second argument; the next test's message has no typeID at
        // all.
        AuthKeyBean bean = AuthKeyBeanParseUtils.parseMessageBean(message, 408);
        assertEquals(408, bean.getTypeId());
        assertEquals("7", bean.getPriv());
        assertEquals("abc", bean.getAuthKey());
        assertEquals("12", bean.getAcenum());
        assertEquals(1, bean.getEventDefend());
        // A userInfo without gift-counter data leaves that bean null.
        assertNull(bean.getGiftCounterBean());
        // the private chat permission is kept in the settings
        assertEquals("2", SharedPreferencesUtils.get("private_chat_permission", ""));
    }

    @Test
    public void anAbsentAcenumIsEmptyNotNull() throws Exception {
        JSONObject message = new JSONObject("{\"content\":{\"404\":{\"content\":{\"priv\":\"1\",\"authKey\":\"k\",\"userInfo\":{}}}}}");
        // A missing acenum becomes an empty string, not null.
        assertEquals("", AuthKeyBeanParseUtils.parseMessageBean(message, 408).getAcenum());
    }

    @Test(expected = JSONException.class)
    public void aMessageWithoutTheLoginPartIsRefused() throws Exception {
        // Without the "404" level, the parser's JSONException reaches the caller.
        AuthKeyBeanParseUtils.parseMessageBean(new JSONObject("{\"content\":{\"priv\":\"1\"}}"), 408);
    }
}
