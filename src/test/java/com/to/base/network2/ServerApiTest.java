/*
 * Tests ServerApi and RequestSender against a local backend started fresh for each test. Requests
 * made before a trace id exists are held until loadCommonUserInfo obtains one. Business errors
 * reach onFailure with the backend's code. A stopped backend yields CODE_NETWORK_ERROR. Reply
 * keeps only the first answer and drains the main looper while waiting, because answers are posted
 * there.
 */
package com.to.base.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sdk.core.ActivityTracker;
import standin.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private StubBackend backend;

    /** Keeps the first reply: "ok:data" or "fail:code:msg". */
    static class Reply implements ResponseCallback<String> {
        /**
         * Stays null until the first callback. Later callbacks are ignored, so a second answer
         * cannot overwrite the first.
         */
        String result;

        @Override
        public void onSuccess(int code, String data) {
            if (result == null) result = "ok:" + data;
        }

        @Override
        public void onFailure(int code, String msg) {
            if (result == null) result = "fail:" + code + ":" + msg;
        }

        /**
         * Up to 1000 rounds of 10 ms (about 10 s). If nothing answered it returns null, which
         * makes the callers' startsWith or substring throw.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 1000 && result == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
        System.setProperty(RequestSender.SERVER_PROPERTY, backend.url());
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // Cleared so each test starts without a trace id; the holding behaviour of the first test
        // depends on this.
        RequestSender.traceId = null;
        ServerApi.initSdk("test_app", ServerApi.ENV_TEST, "test_channel");
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Obtains a trace id, after which other requests are sent at once.
     */
    private static void login() throws InterruptedException {
        Reply user = new Reply();
        ServerApi.loadCommonUserInfo(user);
        user.await();
    }

    @Test
    public void requestsWaitForTraceIdThenAreSent() throws Exception {
        Reply gold = new Reply();
        ServerApi.fetchCommonUserGold(gold);
        // Leaves time for a send; none may reach the backend before a trace id exists.
        Thread.sleep(200);
        assertFalse(backend.paths().contains("getCommonUserGold"));

        Reply user = new Reply();
        ServerApi.loadCommonUserInfo(user);
        assertTrue(user.await().startsWith("ok:"));
        assertFalse(RequestSender.traceId.isEmpty());
        // substring(3) strips the "ok:" prefix, leaving the data JSON, whose gold is 0.
        assertEquals(0, new JSONObject(gold.await().substring(3)).getInt("gold"));
        List<String> paths = backend.paths();
        // Order check: the held gold request was sent only after the user-info request.
        assertTrue(paths.indexOf("doCommonUserInfo") < paths.indexOf("getCommonUserGold"));
    }

    @Test
    public void businessErrorReachesOnFailureWithItsCode() throws Exception {
        login();
        Reply consume = new Reply();
        // The logged-in user has no gold, so consuming 100 must fail with StubBackend.ERR_BALANCE
        // in the failure text.
        ServerApi.consumeGold("test_app", "", "100", consume);
        assertTrue(consume.await().startsWith("fail:" + StubBackend.ERR_BALANCE + ":"));
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        // A preset trace id skips the wait, so the request goes straight to the stopped backend.
        RequestSender.traceId = "trace";
        backend.stop();
        Reply gold = new Reply();
        ServerApi.fetchCommonUserGold(gold);
        assertTrue(gold.await().startsWith("fail:" + RequestSender.CODE_NETWORK_ERROR + ":"));
    }
}
