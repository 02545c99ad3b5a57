package com.evnetra.game;

import com.meldelia.sdk.YouAiSDKHelper;
import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkAntiAddiction;
import com.sybevio.app.sdk.framework.PoolSdkAntiAddictionUserInfoListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Anti-addiction after login: user type, pay limits, real-name info, play-time timer. */
public class AntiAddictionTest extends AppTestBase {
    private static final String AA = "/antiaddiction/wuhujiang";
    /**
     * Copy-on-write lists let SDK callbacks append from other threads while the test thread reads
     * them.
     */
    private final List<String> initCalls = new CopyOnWriteArrayList<>();
    private final List<String> channelCalls = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private String oid;

    /**
     * Logged in, the server holding the user's play time, anti-addiction started from the channel's real-name answer;
     * init and channel listener calls recorded.
     */
    private void startAntiAddiction(int onlineSeconds) throws Exception {
        enterGame();
        YouAiSDKHelper.sdkLogin(1);
        assertEquals("true", awaitLua(1).getString("result"));
        oid = PoolSdkAntiAddiction.userAntiAddictionOpenID;
        final PoolSDKCallBackListener init = PoolSdkHelper.getInitListener();
        // Records each init callback, then forwards it. It is installed on both the proxy channel
        // and PoolSdkHelper's static field, so a call through either one is recorded.
        PoolSDKCallBackListener recorder = (code, msg) -> {
            initCalls.add(code + " " + msg);
            init.poolSdkCallBack(code, msg);
        };
        PoolProxyChannel.getInstance().setPoolSDKCallBackListener(recorder);
        setStatic(PoolSdkHelper.class, "mCallBackListener", recorder);
        PoolSdkAntiAddiction.mChannelListener = (code, msg) -> channelCalls.add(code + " " + msg);
        server.setAntiAddictionUser(oid, onlineSeconds, 0, "");
        PoolSdkHelper.startAntiAddiction(activity);
    }

    private static void pay(int yuan) {
        YouAiSDKHelper.sdkPay("{\"serverid\":\"1\",\"roleid\":\"r1\",\"amount\":\"" + yuan + "\",\"ratio\":\"10\",\"goodsId\":\"g1\"}");
    }

    /**
     * count is the expected total of channel calls. The newest must be code 1009 with msg, the
     * init callback must have seen the same sequence, and the toast must show msg.
     */
    private void awaitRefusal(int count, String msg) throws Exception {
        waitFor(() -> channelCalls.size() == count);
        assertEquals("1009 " + msg, channelCalls.get(count - 1));
        assertEquals(channelCalls, initCalls);
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void setUserIDInfo(String idNumber) throws Exception {
        PoolSdkHelper.setUserIDInfo("张三", idNumber, new PoolSdkAntiAddictionUserInfoListener() {
            public void onResult(String result) {
                results.add(result);
            }

            public void onSuccess(int online, int amount, String ymd) {
            }

            public void onFail(String msg) {
            }
        });
        // Waiting for the list to grow past the size read here picks up this call's answer even
        // when earlier answers are already stored.
        int count = results.size();
        waitFor(() -> results.size() > count);
    }

    @Test
    public void guestRefusedThenRealNameGivesMinorTypeAndPayWithinCapsIsOrdered() throws Exception {
        startAntiAddiction(0);
        assertEquals("游客", PoolSdkAntiAddiction.UserAntiAddictionType);
        pay(6);
        awaitRefusal(1, "根据国家相关规定，请您完成实名认证。");

        // A 14-character ID number comes back with code 400, and the user stays a guest.
        setUserIDInfo("11010120150101");
        assertEquals(400, new JSONObject(results.get(0)).getInt("code"));
        assertEquals("游客", PoolSdkAntiAddiction.UserAntiAddictionType);
        // An 18-character number with a birthday ten years ago today posts the open ID and name to
        // /cid and yields the 8-to-16 type.
        String ymd = LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE);
        setUserIDInfo("110101" + ymd + "0011");
        StandInServer.Received cid = awaitRequest(AA + "/cid");
        assertEquals(asList(oid, "张三"), asList(cid.params.get("oid"), cid.params.get("name")));
        waitFor(() -> "未成年8到16岁".equals(PoolSdkAntiAddiction.UserAntiAddictionType));

        // With 160 yuan paid this month, 50 meets the single cap of 50, but 160 + 50 = 210 exceeds
        // the monthly 200, so no order is posted. 160 + 40 = 200 is ordered.
        server.setAntiAddictionUser(oid, 0, 160, ymd);
        pay(50);
        awaitRefusal(2, "根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元");
        assertTrue(server.received("/poolsdk/payorder").isEmpty());
        pay(40);
        JSONObject order = new JSONObject(awaitRequest("/poolsdk/payorder").params.get("data"));
        assertEquals("40", order.getString("postAmount"));
    }

    @Test
    public void guestTimerCountsServerTimeAndEndsPlayAtOneHour() throws Exception {
        // 3540 seconds is one minute short of an hour, so the limit must come within two simulated
        // minutes.
        startAntiAddiction(3540);
        waitFor(() -> logged("PoolSDK", "userTotalPay:0"));
        int[] minutes = {0};
        waitFor(() -> {
            advance(60_000);
            minutes[0]++;
            return !channelCalls.isEmpty();
        });
        assertTrue(minutes[0] <= 2);
        String msg = "您已体验满1小时，根据国家相关规定，请您完成实名认证方可继续体验。";
        assertEquals(asList("1008 " + msg), channelCalls);
        assertEquals(channelCalls, initCalls);
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        // There is one /update per simulated minute, and the first reports 60 seconds online for
        // this open ID.
        waitFor(() -> server.received(AA + "/update").size() == minutes[0]);
        StandInServer.Received update = server.received(AA + "/update").get(0);
        assertEquals(asList(oid, "online", "60"),
                asList(update.params.get("oid"), update.params.get("type"), update.params.get("value")));
        // Ten more minutes bring no second 1008 call.
        advance(600_000);
        assertEquals(1, channelCalls.size());
    }

    @Test
    public void payCapsPerType() throws Exception {
        startAntiAddiction(0);
        String to16 = "根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元";
        String to18 = "根据国家规定，未成年16到18岁用户，单次充值上限100元，每月累计充值上限400元";
        // Each row holds the type, the yuan to pay, the yuan paid this month, and the expected
        // refusal or null for an order. 51 and 101 exceed the single caps, and 391 + 10 = 401
        // exceeds 400 a month. 150 + 50 = 200 and 300 + 100 = 400 sit exactly on the caps and go
        // through.
        Object[][] cases = {{"未成年小于8岁", 1, 0, "根据国家规定，未成年小于8周岁用户，无法充值"}, {"未成年8到16岁", 51, 0, to16},
                {"未成年16到18岁", 101, 0, to18}, {"未成年16到18岁", 10, 391, to18}, {"未成年8到16岁", 50, 150, null},
                {"未成年16到18岁", 100, 300, null}, {"成年", 5000, 0, null}};
        for (Object[] c : cases) {
            PoolSdkAntiAddiction.UserAntiAddictionType = (String) c[0];
            server.setAntiAddictionUser(oid, 0, (Integer) c[2], "");
            int refusals = channelCalls.size(), orders = server.received("/poolsdk/payorder").size();
            pay((Integer) c[1]);
            if (c[3] != null) {
                awaitRefusal(refusals + 1, (String) c[3]);
            } else {
                // Waiting for isRequestOnce to clear lets each allowed order finish before the
                // next row pays.
                waitFor(() -> server.received("/poolsdk/payorder").size() == orders + 1
                        && !(Boolean) getStatic(PoolPayCreateOrder.class, "isRequestOnce"));
            }
        }
        // Four rows are refused and three are ordered.
        assertEquals(asList(4, 3), asList(channelCalls.size(), server.received("/poolsdk/payorder").size()));
    }
}
