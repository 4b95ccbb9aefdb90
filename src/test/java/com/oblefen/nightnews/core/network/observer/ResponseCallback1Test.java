/*
 * Feeds a JSON body with code 10001 into ResponseCallback1.onSuccess and checks that the wrapped
 * callback's onFailed gets exactly one RequestException carrying that code and the body's msg as
 * its message. The wrapped onSuccess is left empty, and the assertions only look at failures.
 */
package com.oblefen.nightnews.core.network.observer;

import static org.junit.Assert.assertEquals;

import com.oblefen.nightnews.core.network.exception.RequestException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResponseCallback1Test {

    @Test
    public void aFailedCodeReachesTheCallbackWithItsMessage() {
        List<RequestException> failures = new ArrayList<>();
        ResponseCallback1<String> parse = new ResponseCallback1<>(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(RequestException ex) {
                failures.add(ex);
            }
        }, String.class);
        parse.onSuccess("{\"code\":10001,\"msg\":\"登录已过期\"}");
        assertEquals(1, failures.size());
        assertEquals(10001, failures.get(0).getErrorCode());
        assertEquals("登录已过期", failures.get(0).getMessage());
    }
}
