/*
 * Calls the check-in endpoint of CoinTaskApiService straight through the service that HttpRequest
 * builds, against the stub server. The request carries a sign that does not match its parameters.
 * The test checks the refusal body and that the user's server record gained no sign day and no
 * coins.
 */
package com.oblefen.nightnews.mine.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblefen.nightnews.core.network.request.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.HostUsers;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoinTaskApiServiceTest {

    @Test
    public void aCheckInWhoseSignDoesNotMatchItsParametersIsRefused() throws Exception {
        StubServer.startInProcess();
        JsonObject user = HostUsers.create("13900090001", "secret", "夜读者");
        CoinTaskApiService service = new HttpRequest<CoinTaskApiService>().buildApiService(CoinTaskApiService.class, "https://api.example");

        // The timestamp is in seconds. The last argument is the sign, a fixed hex string that does
        // not fit the other values. blockingFirst waits for the single reply, so the assertions
        // below see it.
        String reply = service.requestToCheckIn(System.currentTimeMillis() / 1000, "WANDOUJIA",
                user.get("token").getAsString(), "android", "device", "0123456789abcdef0123456789abcdef").blockingFirst();
        JsonObject refused = new JsonParser().parse(reply).getAsJsonObject();
        // The stub answers a refusal with code 0 and a message, not with an HTTP error, so the
        // body is parsed and checked.
        assertEquals(0, refused.get("code").getAsInt());
        assertEquals("签名错误", refused.get("msg").getAsString());
        assertFalse(user.has("sign_day"));
        assertEquals(0, user.get("integral").getAsInt());
    }
}
