/*
 * Tests three payment rules in isolation, each against a local HTTP server that answers every
 * request with a fixed status and body. The rules are: which stored query ids an order-check reply
 * turns into a pay success, which product id is chosen for an amount and a name, and how
 * create-order error replies reach the listener. Results arrive from other threads and through the
 * main looper, so they are collected in a synchronized list and awaited by polling. After each
 * test the servers and the order-confirm singleton are torn down.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The rules the payment rests on: the order-check reply, the product chosen from the order, the create-order errors. */
@RunWith(RobolectricTestRunner.class)
public class PoolPayOrderRulesTest {
    /**
     * Every server started by serve, so that stop can close each one and no test leaves a port
     * bound for the next.
     */
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    /**
     * Filled from listener callbacks on other threads, so the callbacks and awaitResults hold its
     * lock while touching it.
     */
    private final List<String> results = new ArrayList<String>();

    @After
    public void stop() {
        // The handler is a singleton; it is destroyed here so that one test's URL and listener
        // cannot carry into the next.
        PoolPayOrderConfirmHandler.getInstance().destrory();
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** A server on a free port that answers every request with this status and body; returns its URL. */
    private String serve(final int status, final String reply) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the URL;
        // the context "/" matches /check as well.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length header takes the byte count, not the character count: 商品不存在 is 5
            // characters but 15 UTF-8 bytes.
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        servers.add(server);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
    }

    /**
     * Polls up to 500 times, running due main-looper tasks and then sleeping 20 ms, about 10
     * seconds in all; the looper is idled so that callbacks posted to the main thread can run.
     */
    private void awaitResults(int count) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (results) {
                if (results.size() >= count) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        fail("no result in time");
    }

    /**
     * Builds one order record of the reply; e.g. order("a", 0) holds state 0, queryId a and amount
     * 6.
     */
    private static String order(String id, int state) throws Exception {
        return new JSONObject().put("state", state).put("queryId", id).put("amount", "6").toString();
    }

    @Test
    public void orderCheckReplyPaysState0DropsStates1And2AndKeepsTheAbsent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final SharedPreferences prefs = context.getSharedPreferences("order_check_queryids", Context.MODE_PRIVATE);
        // Four stored ids: the reply below covers a, b and c with states 0, 1 and 2, and says
        // nothing of d.
        prefs.edit().putString("queryids", "a,b,c,d").commit();
        // Each order is put in as a JSON string, not a nested object, under its own query id.
        String url = serve(200, new JSONObject().put("a", order("a", 0)).put("b", order("b", 1))
                .put("c", order("c", 2)).toString());
        PoolPayOrderConfirmHandler.getInstance(); // the no-argument instance first

        PoolPayOrderConfirmHandler.getInstance(context, url, 30000, 1000).startOrderConfirmOp(new PoolPayListener() {
            @Override
            public void onPaySuccess(String orders) {
                synchronized (results) {
                    results.add(orders);
                }
            }

            @Override
            public void onPayFailed(String custom, String msg) {
            }
        }, PoolPayOrderConfirmHandler.mQueryOrderIdType);

        awaitResults(1);
        JSONArray paid = new JSONArray(results.get(0));
        // Only state 0 counts as paid, so the array holds just a.
        assertEquals(1, paid.length());
        assertEquals("a", paid.getJSONObject(0).getString("queryId"));
        // The preferences can be updated after the callback, so they are polled too; a,d means b
        // and c (states 1 and 2) were removed, d (absent from the reply) was kept, and a, though
        // reported paid, is still stored.
        for (int i = 0; i < 500 && !"a,d".equals(prefs.getString("queryids", "")); i++) {
            Thread.sleep(20);
        }
        assertEquals("a,d", prefs.getString("queryids", ""));
    }

    @Test
    public void productIdByAmountThenByName() throws Exception {
        // Two products share amount 30 and two share the name 元宝, so the name can only decide
        // among products of equal amount.
        JSONObject products = new JSONObject()
                .put("p6", new JSONObject().put("name", "元宝").put("amount", "6"))
                .put("p30card", new JSONObject().put("name", "月卡").put("amount", "30"))
                .put("p30gold", new JSONObject().put("name", "元宝").put("amount", "30"));
        PoolPayOrderInfo info = new PoolPayOrderInfo(new JSONObject().put("products", products.toString()));
        // Only the lookup method is used here, so the order's own pay info and both strings are
        // left empty.
        PoolPayCreateOrder createOrder = new PoolPayCreateOrder(new PoolPayInfo(), "", "");

        // Amount 6 has one product, so p6 wins even though the asked name 月卡 differs; amount 30
        // has two, so the name picks p30gold or p30card; amount 12 has none and gives null.
        assertEquals("p6", createOrder.getProductIdByAmountAndProductName(info, payInfo("6", "月卡")));
        assertEquals("p30gold", createOrder.getProductIdByAmountAndProductName(info, payInfo("30", "元宝")));
        assertEquals("p30card", createOrder.getProductIdByAmountAndProductName(info, payInfo("30", "月卡")));
        assertNull(createOrder.getProductIdByAmountAndProductName(info, payInfo("12", "元宝")));
    }

    private static PoolPayInfo payInfo(String amount, String productName) {
        PoolPayInfo info = new PoolPayInfo();
        info.setAmount(amount);
        info.setProductName(productName);
        return info;
    }

    @Test
    public void createOrderErrorRepliesReachOnCreateOrderFailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PoolPayOrderListener listener = new PoolPayOrderListener() {
            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo info) {
                synchronized (results) {
                    results.add("success " + info.getQueryId());
                }
            }

            @Override
            public void onCreateOrderFailed(String msg) {
                synchronized (results) {
                    results.add(msg);
                }
            }
        };

        // A 200 reply with code 0 is an error, and its message must reach onCreateOrderFailed
        // unchanged.
        new PoolPayCreateOrder(payInfo("6", "元宝"), "", serve(200, "{\"code\":0,\"message\":\"商品不存在\"}"))
                .createOrder(activity, listener);
        awaitResults(1);
        assertEquals("商品不存在", results.get(0));
        // getBoolean(null) reads a static field; the test waits for isRequestOnce to turn false
        // before it sends the second order.
        Field running = PoolPayCreateOrder.class.getDeclaredField("isRequestOnce");
        running.setAccessible(true);
        for (int i = 0; i < 500 && running.getBoolean(null); i++) {
            Thread.sleep(20);
        }

        // A 500 status with an empty body fails at the HTTP layer, and the message passed on must
        // name an IOException.
        new PoolPayCreateOrder(payInfo("6", "元宝"), "", serve(500, "")).createOrder(activity, listener);
        awaitResults(2);
        assertTrue(results.get(1), results.get(1).contains("IOException"));
    }
}
