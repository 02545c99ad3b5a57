/*
 * Checks that login results reach Lua callback ids and that the server checks on the way can fail
 * the login. Helpers wrap the listener-based APIs in an AtomicReference and poll with waitFor
 * until a result is set. Tokens are verified by recomputing, with md5 below, the MD5 of openId
 * followed by timestamp.
 */
package com.evnetra.game;

import com.meldelia.helper.YouAiSDKHelperBase;
import com.meldelia.sdk.YouAiSDKHelper;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Login through UC, QY and PoolSDK, logout and switch, the real-name hook, the game's login check. */
public class LoginTest extends AppTestBase {

    @Test
    public void sdkLoginGivesLuaTheCheckedAccount() throws Exception {
        YouAiSDKHelper.callSDKFunc("{\"oper\":\"enterGame\"}");
        // A login before the SDK has finished initialising fails, so callback 1 gets result false.
        YouAiSDKHelper.sdkLogin(1);
        assertEquals("false", awaitLua(1).getString("result"));
        waitFor(() -> logged("youaisdk", "sdk初始化成功"));

        YouAiSDKHelper.sdkLogin(2);
        JSONObject login = awaitLua(2);
        assertEquals("true", login.getString("result"));
        assertTrue(logged("UCGameSdk", "login"));
        assertFalse(logged("LoginActivity", "login"));
        // The sid sent to /qy/token comes back as the openId with a uc_ prefix.
        String sid = new JSONObject(server.received("/qy/token").get(0).params.get("args")).getString("sid");
        assertEquals("uc_" + sid, login.getString("openId"));
        // The token is the MD5 hex of openId followed by timestamp; swapping the order or changing
        // the encoding breaks this check.
        assertEquals(md5(login.getString("openId") + login.getString("timestamp")), login.getString("token"));
        assertEquals("0", login.getString("userType"));
    }

    /** A refused QY token check and the PoolSDK login check's error replies fail the login. */
    @Test
    public void refusedOrFailedChecksFailTheLogin() throws Exception {
        enterGame();
        server.refuse("/qy/token");
        YouAiSDKHelper.sdkLogin(1);
        assertEquals("false", awaitLua(1).getString("result"));
        // A refused token check stops the flow before any PoolSDK login check is sent.
        assertTrue(server.received("/poolsdk/logincheck").isEmpty());
        // Resetting the server lifts the refusal, so the next login succeeds and shows up as the
        // second entry for callback 1.
        server.reset();
        YouAiSDKHelper.sdkLogin(1);
        waitFor(() -> lua(1).size() == 2);
        assertEquals("true", lua(1).get(1).getString("result"));

        server.reset();
        server.refuse("/poolsdk/logincheck");
        // With the check refused, the failure message is loginCheckFailed, a pipe and the server's
        // reply.
        assertEquals("loginCheckFailed|refused", poolLogin());
        ((Map<String, String>) getStatic(PoolSdkConfig.class, "configMap"))
                .put("logincheckurl", StandInServer.BASE + "/nothing/");
        // If logincheckurl points at a path the server does not serve, the request throws, and the
        // message carries the IOException.
        assertTrue(poolLogin().startsWith("loginCheckFailed|java.io.IOException"));
    }

    @Test
    public void loginWhileLoggedInLogsOutAndSwitchLogsInAgain() throws Exception {
        enterGame();
        YouAiSDKHelper.setLogoutCallback(5);
        YouAiSDKHelper.sdkLogin(1);
        String first = awaitLua(1).getString("openId");

        // A second sdkLogin while logged in logs out instead of logging in: logout callback 5
        // fires and callback 1 gets no new entry.
        YouAiSDKHelper.sdkLogin(1);
        awaitLua(5);
        assertTrue(logged("UCGameSdk", "logout"));
        assertEquals(1, lua(1).size());

        // switchAccount logs out again and logs back in under a different openId.
        PoolSdkHelper.switchAccount(activity);
        waitFor(() -> lua(1).size() == 2);
        assertEquals(2, lua(5).size());
        assertEquals("true", lua(1).get(1).getString("result"));
        assertNotEquals(first, lua(1).get(1).getString("openId"));
    }

    @Test
    public void realNameCallbackGetsTheChannelAnswerAfterLogin() throws Exception {
        YouAiSDKHelper.setVerifyRealNameCallback(7);
        enterGame();
        // The channel has no real-name function, so after login the callback receives an empty
        // str.
        assertFalse(YouAiSDKHelper.hasRealNameVerifyFun());
        YouAiSDKHelper.sdkLogin(1);
        assertEquals("", awaitLua(7).getString("str"));
        assertEquals("true", lua(1).get(0).getString("result"));
    }

    @Test
    public void gameLoginCheckHandsBackTheServersAccount() throws Exception {
        // $jsonData in the URL is filled with the request JSON, which the server records as the
        // data parameter.
        String url = StandInServer.BASE + "/game/logincheck?data=$jsonData";
        String[] ok = gameCheck(url).split(" ");
        // The reply gives account uc_7 and user type 2; its sign is the MD5 of openid plus
        // timestamp, as for the SDK login.
        assertEquals("uc_7", ok[0]);
        assertEquals(md5("uc_7" + ok[3]), ok[1]);
        assertEquals("2", ok[2]);
        JSONObject sent = new JSONObject(server.received("/game/logincheck").get(0).params.get("data"));
        assertEquals("s1", sent.getString("sign"));
        assertEquals("10086", sent.getString("channelKey"));

        server.refuse("/game/logincheck");
        // A refused check passes the server's message through, and a path with no handler gives
        // unknown error.
        assertEquals("refused", gameCheck(url));
        assertEquals("unknown error", gameCheck(StandInServer.BASE + "/nothing?data=$jsonData"));
    }

    /**
     * Runs the game login check for openid uc_7 with sign s1, channel key 10086 and user type 2.
     * It returns the openid, sign, userType and timestamp joined by spaces, or else the failure
     * message.
     */
    private String gameCheck(String url) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        YouAiSDKHelperBase.logincheck(activity, url, "uc_7", "s1", "o", "10086", 2, "1.0",
                new YouAiSDKHelperBase.LoginCheckListner() {
                    public void onFinish(String openid, String sign, int userType, String timestamp) {
                        result.set(openid + " " + sign + " " + userType + " " + timestamp);
                    }

                    public void onFailed(String msg) {
                        result.set(msg);
                    }
                });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** A login through PoolSdkHelper, as a channel adapter's game calls it; returns the failure message. */
    private static String poolLogin() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        PoolSdkHelper.login("", new PoolLoginListener() {
            public void onLoginSuccess(PoolLoginInfo info) {
                result.set("success");
            }

            public void onLoginFailed(String msg) {
                result.set(msg);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, zero-padded to 32 digits; signum 1 keeps a high first
     * byte from making the number negative.
     */
    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
