/*
 * Drives role reporting, payment and exit as Lua calls them after enterGame. It checks what
 * reaches the channel SDK log, the report server and Lua. Role and pay data are JSON strings, and
 * channel SDK calls are checked by pulling key=value pairs out of their log lines with param. A
 * payment creates an order, charges it, calls the SDK pay and then checks the order repeatedly.
 * The tests step through these checks by marking orders paid on the server and advancing the
 * clock.
 */
package com.evnetra.game;

import android.content.Context;

import com.meldelia.sdk.YouAiSDKHelper;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Role data, payment, order confirmation and exit: the Lua-facing calls after enterGame. */
public class RolePaymentExitTest extends AppTestBase {
    /**
     * The amount goes in as 6 and the charge request carries it as 600, so it is sent in
     * hundredths.
     */
    private static final String PAY = "{\"serverid\":\"s7\",\"roleid\":\"9001\",\"rolename\":\"关羽\",\"servername\":\"七区\","
            + "\"rolelevel\":\"30\",\"orderid\":\"cp-1\",\"amount\":\"6\",\"ratio\":\"10\",\"custom\":\"cp-1\",\"goodsId\":\"g6\"}";

    /**
     * Logs in through callback 1 and returns the openId, which the enter report must carry.
     */
    private String login() throws Exception {
        enterGame();
        YouAiSDKHelper.sdkLogin(1);
        JSONObject result = awaitLua(1);
        assertEquals("true", result.getString("result"));
        return result.getString("openId");
    }

    /**
     * Builds submitRoleData JSON whose custom field is itself an escaped JSON string. The tests
     * show calltype 1 as enter, 2 as create and 3 as level-up.
     */
    private static String role(int callType, int level) {
        return "{\"calltype\":\"" + callType + "\",\"roleid\":\"9001\",\"serverid\":\"s7\",\"servername\":\"七区\","
                + "\"custom\":\"{\\\"roleType\\\":\\\"2\\\",\\\"fightPower\\\":\\\"1200\\\"}\",\"rolename\":\"关羽\","
                + "\"rolesex\":\"1\",\"rolelevel\":\"" + level + "\",\"vip\":\"2\",\"diamond\":\"50\","
                + "\"roleCTime\":\"1700000000\",\"partyName\":\"蜀\"}";
    }

    /**
     * Keeps only messages starting with the prefix; the trailing space in prefixes such as pay
     * shuts out other calls beginning with the same letters.
     */
    private static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static String param(String sdkLog, String key) {
        // Matches key=value where the key follows an opening brace or a space, so a key that ends
        // another key's name is not matched. The value runs to the next comma or closing brace:
        // {roleId=9001, roleLevel=2} gives 2 for roleLevel.
        Matcher m = Pattern.compile("[{ ]" + key + "=([^,}]*)").matcher(sdkLog);
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void roleDataReachesUcReportsAndStatListener() throws Exception {
        String openId = login();
        YouAiSDKHelper.submitRoleData(role(2, 1));
        YouAiSDKHelper.submitRoleData(role(1, 1));
        YouAiSDKHelper.submitRoleData(role(3, 2));

        List<String> uc = logs("UCGameSdk", "submitRoleData ");
        // One submitRoleData reaches the channel SDK for each of the three calls, whatever the
        // calltype.
        assertEquals(3, uc.size());
        for (String sent : uc) {
            assertEquals("9001", param(sent, "roleId"));
            assertEquals("关羽", param(sent, "roleName"));
            assertEquals("s7", param(sent, "zoneId"));
            assertEquals("七区", param(sent, "zoneName"));
            assertEquals("1700000000", param(sent, "roleCTime"));
        }
        // The third call raised the level to 2.
        assertEquals("2", param(uc.get(2), "roleLevel"));

        JSONObject enter = awaitReport("enter");
        assertEquals("9001", enter.getString("pid"));
        assertEquals("关羽", enter.getString("pn"));
        assertEquals("s7", enter.getString("sid"));
        assertEquals("七区", enter.getString("sn"));
        // The enter report carries level 1 from the enter call and the openId from login.
        assertEquals(1, enter.getInt("lv"));
        assertEquals(openId, enter.getString("openId"));
        assertEquals(2, awaitReport("upgrade").getInt("lv"));

        String role = " serverName=七区 roleName=关羽 roleLevel=";
        assertTrue(logged("SdkStatListener", "createRole" + role + "1 roleId=9001"));
        assertTrue(logged("SdkStatListener", "enterGame" + role + "1 roleId=9001"));
        assertTrue(logged("SdkStatListener", "levelUp" + role + "2 roleId=9001"));
    }

    /** Creates the order of PAY and waits for the first order check, answered unpaid; returns the queryId. */
    private String payAndAwaitFirstCheck() throws Exception {
        // The order request's data sends amount as postAmount and goodsId as productId.
        YouAiSDKHelper.sdkPay(PAY);
        JSONObject order = new JSONObject(awaitRequest("/poolsdk/payorder").params.get("data"));
        assertEquals("6", order.getString("postAmount"));
        assertEquals("g6", order.getString("productId"));
        assertEquals("9001", order.getString("playerId"));
        StandInServer.Received charge = awaitRequest("/qy/charge");
        assertEquals("600", charge.params.get("money"));
        // The charge's cpOrderId is the queryId used by the later order checks, and the SDK pay
        // call gets it with a QY prefix.
        String queryId = charge.params.get("cpOrderId");

        waitFor(() -> !logs("UCGameSdk", "pay ").isEmpty());
        String ucPay = logs("UCGameSdk", "pay ").get(0);
        assertEquals("6", param(ucPay, "amount"));
        assertEquals("QY" + queryId, param(ucPay, "cpOrderId"));

        assertEquals(queryId, awaitRequest("/poolsdk/ordercheck").params.get("queryIds"));
        // An empty orderResult means the first check found the order unpaid.
        waitFor(() -> logged("PoolSDK", "orderResult:{}"));
        return queryId;
    }

    @Test
    public void payCreatesOrderChargesUcAndPollsUntilPaid() throws Exception {
        login();
        String queryId = payAndAwaitFirstCheck();
        assertFalse(logged("youaisdk", "onPaySuccess"));

        // Once the order is marked paid, one more second on the clock triggers the second check,
        // which reports success.
        server.markPaid(queryId);
        advance(1000);
        waitFor(() -> logged("youaisdk", "onPaySuccess"));
        assertEquals(2, server.received("/poolsdk/ordercheck").size());
    }

    @Test
    public void refusedOrderFailsThePay() throws Exception {
        login();
        YouAiSDKHelper.submitRoleData(role(1, 30));
        server.refuse("/poolsdk/payorder");
        YouAiSDKHelper.sdkPay(PAY);

        waitFor(() -> logged("youaisdk", "onPayFailed"));
        assertTrue(logged("SdkStatListener",
                "payFailed serverName=七区 roleName=关羽 roleLevel=30 roleId=9001 6.0 充值 人民币 支付失败"));
        assertTrue(server.received("/qy/charge").isEmpty());
    }

    @Test
    public void paymentSuccessConfirmsPaidOrdersAndKeepsUnpaid() throws Exception {
        login();
        final String queryId = payAndAwaitFirstCheck();
        final List<String> paid = new ArrayList<String>();
        PoolSdkHelper.setPayListener(new PoolPayListener() {
            @Override
            public void onPaySuccess(String orders) {
                paid.add(orders);
            }

            @Override
            public void onPayFailed(String custom, String msg) {
                paid.add("failed " + msg);
            }
        });

        // paymentSuccess sends the queryId as confirmIds in the next check and keeps it in
        // order_check_queryids while it is unpaid, without calling the listener.
        PoolSdkHelper.paymentSuccess(activity, queryId);
        waitFor(() -> server.received("/poolsdk/ordercheck").size() == 2);
        assertEquals(queryId, server.received("/poolsdk/ordercheck").get(1).params.get("confirmIds"));
        waitFor(() -> logs("PoolSDK", "orderResult:").size() == 2);
        assertTrue(paid.isEmpty());
        assertEquals(queryId, activity.getSharedPreferences("order_check_queryids", Context.MODE_PRIVATE)
                .getString("queryids", ""));

        server.markPaid(queryId);
        // After the order is paid, the next check within 1100 ms passes it to the listener as a
        // JSON array whose entry has state 0.
        advance(1100);
        waitFor(() -> !paid.isEmpty());
        JSONArray orders = new JSONArray(paid.get(0));
        assertEquals(1, orders.length());
        assertEquals(queryId, orders.getJSONObject(0).getString("queryId"));
        assertEquals(0, orders.getJSONObject(0).getInt("state"));
    }

    @Test
    public void exitGameExitsUcThenCallsExitFnWithSdkDestroyed() throws Exception {
        enterGame();
        // The SDK exit runs, callback 21 is called, 22 never is, and both are released.
        YouAiSDKHelper.exitGame(21, 22);

        awaitLua(21);
        assertTrue(logged("UCGameSdk", "exit "));
        // Scans the whole log in order; the last matching index of each message must show the
        // receiver unregistered before callback 21 was called.
        int unregistered = -1, exitFn = -1;
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).msg.startsWith("unregisterSDKEventReceiver")) {
                unregistered = i;
            } else if (all.get(i).msg.startsWith("callLuaFunctionWithString 21 ")) {
                exitFn = i;
            }
        }
        assertTrue(unregistered >= 0 && unregistered < exitFn);
        assertTrue(logged("Cocos2dxLuaJavaBridge", "releaseLuaFunction 21"));
        assertTrue(logged("Cocos2dxLuaJavaBridge", "releaseLuaFunction 22"));
        assertTrue(lua(22).isEmpty());
    }
}
