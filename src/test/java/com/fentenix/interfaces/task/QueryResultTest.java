/*
 * Drives QueryPayResult and QueryChargeResult end to end under Robolectric against a local
 * PayServer. Its answer is overridden to hand out queued replies, and its handler records every
 * request path. Each outcome the callback hears is appended to heard as a short string, so a test
 * compares the whole sequence of outcomes and requests at once. Requests run on HttpReqTask's
 * background thread while the main looper stays paused, so runUntil pumps the looper and its
 * timers until a condition holds.
 */
package com.fentenix.interfaces.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;

import com.fentenix.interfaces.callback.QueryResultCallback;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.ui.widget.IpayCommonDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class QueryResultTest {
    /**
     * Both replies have the shape Response.decodeJson reads: header.RetCode, then the PayResult
     * field QueryRsp decodes.
     */
    private static final String PAY_OK = "{\"header\":{\"RetCode\":0},\"PayResult\":\"PAY_OK\"}";
    private static final String WAIT = "{\"header\":{\"RetCode\":0},\"PayResult\":\"WAIT\"}";
    private static final String TIP = "订单结果确认中，请稍后继续查询";

    /** The replies to give in turn; once they run out, the stand-in's own unpaid answer. */
    private final Deque<String> replies = new ArrayDeque<>();
    private final List<String> requests = new ArrayList<>();
    /**
     * A reply with RetCode 7 and no PayResult is heard as "fail 7 " with a trailing space, since
     * optString gives an empty string for a missing key.
     */
    private final List<String> heard = new ArrayList<>();
    private final QueryResultCallback callback = new QueryResultCallback() {
        public void onSuccess(QueryRsp rsp) {
            heard.add("success " + rsp.getPayResult());
        }

        public void onFail(QueryRsp rsp) {
            heard.add(rsp == null ? "fail" : "fail " + rsp.getmHeader().RetCode + " " + rsp.getPayResult());
        }

        public void onCancelQuery() {
            heard.add("cancel");
        }
    };
    private HttpServer server;
    private AppActivity activity;

    @Before
    public void setUp() throws IOException {
        // 0 is handed over as the port; the port actually bound is read back from getAddress()
        // below.
        server = PayServer.start(new PayServer() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The path is recorded before the reply is built, so a request counts even if
                // handling it then fails.
                requests.add(exchange.getRequestURI().getPath());
                super.handle(exchange);
            }

            @Override
            protected String answer(String orderId) {
                return replies.isEmpty() ? super.answer(orderId) : replies.poll();
            }
        }, 0);
        // Set before any query starts; HttpReqTask reads this property on every request.
        System.setProperty(HttpReqTask.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so no later test sends to this test's stopped server.
        System.clearProperty(HttpReqTask.SERVER_PROPERTY);
    }

    /** Runs the main thread, and its timers once nothing else is due, until done. */
    public static void runUntil(Callable<Boolean> done) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        // idle runs whatever the worker posted. If a delayed task such as a retry timer is
        // pending, runToNextTask moves the fake clock forward to it; otherwise a short real sleep
        // lets the network thread progress. The 20 second limit is real time.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            looper.idle();
            if (looper.getNextScheduledTaskTime().toMillis() > 0) {
                looper.runToNextTask();
            } else {
                Thread.sleep(5);
            }
        }
    }

    private void runUntilHeard() throws Exception {
        runUntil(() -> !heard.isEmpty());
    }

    private AlertDialog runUntilCommonDialog() throws Exception {
        // The loading dialog is a ProgressDialog, itself an AlertDialog, so the type check is what
        // tells the common dialog apart.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof IpayCommonDialog);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs anything the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoading(String title) {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(title, shadowOf(loading).getTitle().toString());
    }

    @Test
    public void payQueryShowsLoadingAndSucceeds() throws Exception {
        replies.add(PAY_OK);
        new QueryPayResult(activity).queryResult("order-1", "tx-1", callback);
        // Kept so the test can check after the reply that this dialog was dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertLoading("正在查询支付结果…");
        runUntilHeard();
        assertEquals(Arrays.asList("success PAY_OK"), heard);
        assertEquals(Arrays.asList("/query/pay"), requests);
        assertFalse(loading.isShowing());
    }

    @Test
    public void chargeQueryShowsLoadingAndSucceeds() throws Exception {
        replies.add(PAY_OK);
        new QueryChargeResult(activity).queryResult("order-2", "tx-2", callback);
        assertLoading("正在查询充值结果…");
        runUntilHeard();
        assertEquals(Arrays.asList("success PAY_OK"), heard);
        assertEquals(Arrays.asList("/query/charge"), requests);
    }

    @Test
    public void pendingAnswerIsRetriedFiveSecondsLater() throws Exception {
        replies.addAll(Arrays.asList(WAIT, PAY_OK));
        // uptimeMillis follows the looper's fake clock, which runUntil advances to the retry
        // timer, so the 5000 ms gap passes without five real seconds of waiting.
        long start = SystemClock.uptimeMillis();
        new QueryChargeResult(activity).queryResult("order-3", "tx-3", callback);
        runUntilHeard();
        assertEquals(Arrays.asList("success PAY_OK"), heard);
        assertEquals(2, requests.size());
        assertTrue(SystemClock.uptimeMillis() - start >= 5000);
    }

    @Test
    public void otherResultOrRetCodeFails() throws Exception {
        replies.add("{\"header\":{\"RetCode\":0},\"PayResult\":\"PAY_FAIL\"}");
        new QueryPayResult(activity).queryResult("order-4", "tx-4", callback);
        runUntilHeard();
        replies.add("{\"header\":{\"RetCode\":7}}");
        new QueryChargeResult(activity).queryResult("order-4", "tx-4", callback);
        runUntil(() -> heard.size() == 2);
        // One request per query: both answers are expected to end the query at once without a
        // retry.
        assertEquals(Arrays.asList("fail 0 PAY_FAIL", "fail 7 "), heard);
        assertEquals(2, requests.size());
    }

    @Test
    public void usedUpRetriesAskAndContinueQueriesAgain() throws Exception {
        // Four replies the test expects to count as not yet settled: no header (decodeJson returns
        // null), a nonzero RetCode, PAY_ING and WAIT. The common dialog is expected only after the
        // fourth request.
        replies.addAll(Arrays.asList("{}", "{\"header\":{\"RetCode\":-2}}",
                "{\"header\":{\"RetCode\":0},\"PayResult\":\"PAY_ING\"}", WAIT));
        new QueryChargeResult(activity).queryResult("order-5", "tx-5", callback);
        AlertDialog dialog = runUntilCommonDialog();
        assertEquals(4, requests.size());
        assertEquals(TIP, shadowOf(dialog).getMessage().toString());
        assertEquals("继续查询", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        replies.add(PAY_OK);
        // The positive button starts one more round, whose reply PAY_OK ends it with success after
        // a fifth request.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        runUntilHeard();
        assertEquals(Arrays.asList("success PAY_OK"), heard);
        assertEquals(5, requests.size());
    }

    @Test
    public void cancelEndsThePayQuery() throws Exception {
        // Nothing is queued, so every request gets PayServer's default answer until the common
        // dialog appears.
        new QueryPayResult(activity).queryResult("order-6", "tx-6", callback);
        AlertDialog dialog = runUntilCommonDialog();
        assertEquals("取消查询", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("cancel"), heard);
        // Thirty seconds of fake time with no new request shows the cancel also stopped any
        // pending retry.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertEquals(4, requests.size());
        // EventTracker logs the event name and the HashMap's toString joined by a space, which
        // gives text of this form.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").get(0).msg.contains("search_callback {type=cancel_callback}"));
    }

    @Test
    public void failedRequestAsksWithItsMessage() throws Exception {
        // With the server stopped the connection is refused. The test expects the IOException
        // message, carried as ErrorMsg, in the dialog instead of the usual tip, and no callback.
        server.stop(0);
        new QueryPayResult(activity).queryResult("order-7", "tx-7", callback);
        AlertDialog dialog = runUntilCommonDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("refused"));
        assertNotEquals(TIP, message);
        assertTrue(heard.isEmpty());
    }
}
