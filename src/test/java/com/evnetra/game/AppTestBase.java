package com.evnetra.game;

import android.os.Environment;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.meldelia.sdk.YouAiSDKHelper;
import com.meldelia.sdkstat.SdkStatListener;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.sdk.request.UCRequest;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayOrderConfirmHandler;
import com.sybevio.app.sdk.framework.PoolSdkAntiAddiction;
import com.sybevio.app.sdk.framework.PoolSdkAntiAddictionUserInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkDialog;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it starts on a device: a new process (the SDKs' singletons cleared), PoolSDKApplication,
 * AppActivity, the stand-in server. Lua's side is read from what the Cocos2dxLuaJavaBridge stand-in logs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    public interface Condition {
        boolean met() throws Exception;
    }

    /**
     * Statics are reset before the server starts and the activity is built, so the activity starts
     * from first-load state.
     */
    @Before
    public void startApp() throws Exception {
        newProcess();
        server = StandInServer.start();
        // Drops requests and users that earlier tests left on the server.
        server.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Stops the anti-addiction timer and the order-confirm handler, so they do not carry on into
     * the next test.
     */
    @After
    public void stopTimers() {
        PoolSdkAntiAddiction.onPauseAntiAddictionUserTimer(activity);
        PoolPayOrderConfirmHandler.getInstance().destrory();
    }

    /** What a new app process starts with: the statics of the SDKs as first loaded. */
    private static void newProcess() throws Exception {
        // Each static a test can change must be reset here, or results would depend on test order.
        // Nulled singletons are rebuilt on next use.
        setStatic(UCRequest.class, "instance", null);
        setStatic(UCGameSdk.class, "instance", null);
        setStatic(QYManager.class, "instance", null);
        setStatic(YouAiSDKHelper.class, "initSdkSuccess", false);
        setStatic(YouAiSDKHelper.class, "initSdkLock", false);
        setStatic(YouAiSDKHelper.class, "loginState", 0);
        setStatic(YouAiSDKHelper.class, "myloginCallBack", 0);
        setStatic(YouAiSDKHelper.class, "switchCallBack", 0);
        setStatic(YouAiSDKHelper.class, "verifyRealNameCallback", 0);
        setStatic(YouAiSDKHelper.class, "appDestoryCallback", 0);
        setStatic(YouAiSDKHelper.class, "mRequestPermissionsCallback", 0);
        setStatic(YouAiSDKHelper.class, "mPermissionsResumeCallback", 0);
        setStatic(YouAiSDKHelper.class, "sSdkStatListener", new SdkStatListener());
        setStatic(YouAiSDKHelper.class, "sSdkStatRoleInfo", null);
        setStatic(PoolSdkHelper.class, "hasInit", false);
        ((Map<?, ?>) getStatic(PoolSdkConfig.class, "configMap")).clear();
        ((Map<?, ?>) getStatic(PoolSdkConfig.class, "cpConfigMap")).clear();
        setStatic(PoolSdkDialog.class, "progressDialog", null);
        setStatic(PoolPayCreateOrder.class, "isRequestOnce", false);
        // Anti-addiction flags back to their starting values: off, pay check on, guest, no open
        // id, no listener.
        PoolSdkAntiAddiction.isUseAntiAddiction = false;
        PoolSdkAntiAddiction.isUsePoolSDKAntiAddictionPayCheck = true;
        PoolSdkAntiAddiction.UserAntiAddictionType = "游客";
        PoolSdkAntiAddiction.userAntiAddictionOpenID = "";
        PoolSdkAntiAddiction.mChannelListener = null;
        String antiAddiction = StandInServer.BASE + "/antiaddiction/wuhujiang";
        // The open id is appended after "oid=".
        PoolSdkAntiAddictionUserInfo.getUserInfoUrl = antiAddiction + "/cid?oid=";
        PoolSdkAntiAddictionUserInfo.updateUserInfoUrl = antiAddiction + "/update";
        PoolSdkAntiAddictionUserInfo.setUserInfoUrl = antiAddiction + "/cid";
    }

    /**
     * Works on private statics; the null receiver is allowed because the field is static.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The game's first call: the SDK init, up to the init callback 11. */
    protected void enterGame() throws Exception {
        YouAiSDKHelper.callSDKFunc("{\"oper\":\"enterGame\"}");
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return logged("youaisdk", "sdk初始化成功");
            }
        });
    }

    /** Runs the main looper and waits for the servers' answers until the condition holds (10 s at most). */
    protected static void waitFor(Condition condition) throws Exception {
        // 500 rounds of 20 ms is about 10 s. The looper is idled before each check so posted work
        // runs. The sleep lets background requests answer.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        // Uses the looper's simulated clock: delayed messages fall due without real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The values that Lua function fn received, oldest first. */
    protected static List<JSONObject> lua(int fn) throws Exception {
        List<JSONObject> calls = new ArrayList<JSONObject>();
        // The trailing space keeps fn 1 from matching calls to 11.
        String prefix = "callLuaFunctionWithString " + fn + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            if (item.msg.startsWith(prefix)) {
                String value = item.msg.substring(prefix.length());
                // A call with an empty value counts as an empty object.
                calls.add(value.isEmpty() ? new JSONObject() : new JSONObject(value));
            }
        }
        return calls;
    }

    /** Waits until Lua function fn was called, and returns its last value. */
    protected static JSONObject awaitLua(final int fn) throws Exception {
        waitFor(new Condition() {
            @Override
            public boolean met() throws Exception {
                return !lua(fn).isEmpty();
            }
        });
        List<JSONObject> calls = lua(fn);
        return calls.get(calls.size() - 1);
    }

    /** Waits until the stand-in server got a request under the path, and returns the last one. */
    protected StandInServer.Received awaitRequest(final String pathPrefix) throws Exception {
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return !server.received(pathPrefix).isEmpty();
            }
        });
        List<StandInServer.Received> list = server.received(pathPrefix);
        return list.get(list.size() - 1);
    }

    /** Waits for a report of the action (whose data has key = value, when a key is given) and returns its data. */
    protected JSONObject awaitReport(final String action, final String key, final String value) throws Exception {
        waitFor(() -> report(action, key, value) != null);
        return report(action, key, value);
    }

    protected JSONObject awaitReport(String action) throws Exception {
        return awaitReport(action, null, null);
    }

    /** The first report of the action (whose data has key = value, when a key is given) that the server got, or null. */
    protected JSONObject report(String action, String key, String value) throws Exception {
        // The first matching report wins. When key is given, value must be non-null.
        for (StandInServer.Received r : server.received("/poolsdk/statistic")) {
            JSONObject data = new JSONObject(r.params.get("data"));
            // optString gives "" for a missing key, so a report without the key never matches a
            // non-empty value.
            if (action.equals(r.params.get("action")) && (key == null || value.equals(data.optString(key)))) {
                return data;
            }
        }
        return null;
    }

    /** Runs code that ends the process, with System.exit turned into an exception; returns the exit status. */
    protected static int exitStatusOf(Runnable code) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only System.exit is intercepted. The previous
        // manager is restored in finally, even when code throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitException(status);
            }
        });
        try {
            code.run();
        } catch (ExitException e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
        // fail throws, so -1 is never returned.
        fail("the process did not exit");
        return -1;
    }

    /**
     * A SecurityException subclass, so it travels out of System.exit the same way a refusal would.
     */
    private static class ExitException extends SecurityException {
        final int status;

        ExitException(int status) {
            this.status = status;
        }
    }
}
