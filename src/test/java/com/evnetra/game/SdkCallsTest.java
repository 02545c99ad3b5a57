/*
 * Drives the helper's static entry points with the JSON strings the game sends and checks the
 * effects through Robolectric shadows: the settings it returns, the intents and clipboard content
 * its calls produce, the events a recording stat listener receives, and the permission checks,
 * requests and callbacks. The tests share the activity, controller and Lua callback records of
 * AppTestBase. Statistics are forwarded only once paySuccess has supplied a role, so the order of
 * calls inside the statistics test matters.
 */
package com.evnetra.game;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.meldelia.sdk.YouAiSDKHelper;
import com.meldelia.sdkstat.SdkStatListener;
import com.meldelia.sdkstat.SdkStatRoleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** SDK settings, callSDKFunc openUrl / copy2Clipboard, statistics, permissions. */
public class SdkCallsTest extends AppTestBase {
    /**
     * Argument for the one-argument checkPermission and requestPermission: the permission by its
     * short name, with isFirst given as a string rather than a JSON boolean.
     */
    private static final String CAMERA = "{\"permissionName\":\"CAMERA\",\"isFirst\":\"true\"}";

    /**
     * Wraps the key in the object getSdkSetting expects; e.g. setting("startAgreement") sends
     * {"key":"startAgreement"}.
     */
    private static String setting(String key) {
        return YouAiSDKHelper.getSdkSetting("{\"key\":\"" + key + "\"}");
    }

    @Test
    public void sdkSettingsFromStrings() {
        // Settings come back in two shapes: the first three as JSON objects, the guide text as a
        // bare string with no JSON around it.
        assertEquals("{\"value\":true}", setting("startAgreement"));
        assertEquals("{\"exAgreement1\":\"用户协议\",\"exAgreement2\":\"隐私政策\"}", setting("exAgreementData"));
        assertEquals("{\"agreementOper1\":\"同意\",\"agreementOper2\":\"不同意\"}", setting("exAgreementOper"));
        assertEquals("请阅读并同意用户协议与隐私政策", setting("exAgreementGuide"));
    }

    @Test
    public void openUrlStartsViewAndCopyFillsClipboard() {
        // openUrl must start an ACTION_VIEW intent whose data is the url unchanged, query string
        // included.
        YouAiSDKHelper.callSDKFunc("{\"oper\":\"openUrl\",\"url\":\"https://example.com/news?id=1\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, "https://example.com/news?id=1"), asList(view.getAction(), view.getDataString()));
        // copy2Clipboard must put the str field into the first item of the primary clip.
        YouAiSDKHelper.callSDKFunc("{\"oper\":\"copy2Clipboard\",\"str\":\"Q2024060501\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Q2024060501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Flattens each overridden listener call into one string, so the test can compare whole
     * sequences of events with a single assertion.
     */
    private static class Recorder extends SdkStatListener {
        final List<String> got = new ArrayList<>();

        private void add(SdkStatRoleInfo r, String... values) {
            // Gives e.g. "r7 gainCoins mail gold 5"; String.join writes a null argument as the
            // text null, which the last assertion of the statistics test relies on.
            got.add(r.getRoleId() + " " + String.join(" ", values));
        }

        /**
         * Records the role's server, name and level rather than its id, so the first expected
         * entry shows that paySuccess parsed those fields from its JSON.
         */
        public void paySuccess(Activity a, SdkStatRoleInfo r, String orderId, String amount) {
            got.add(r.getServerName() + "/" + r.getRoleName() + "/" + r.getRoleLevel() + " " + orderId + " " + amount);
        }

        public void payForCoins(SdkStatRoleInfo r, String amount, String coin, String n) { add(r, "payForCoins", amount, coin, n); }

        public void consumeCoins(SdkStatRoleInfo r, String dest, String coin, String n) { add(r, "consumeCoins", dest, coin, n); }

        public void gainCoins(SdkStatRoleInfo r, String source, String coin, String n) { add(r, "gainCoins", source, coin, n); }

        public void gainItems(SdkStatRoleInfo r, String source, String item, String n) { add(r, "gainItems", source, item, n); }

        public void useItems(SdkStatRoleInfo r, String dest, String item, String n) { add(r, "useItems", dest, item, n); }

        public void startActivity(SdkStatRoleInfo r, String mission) { add(r, "startActivity", mission); }

        public void finishActivity(SdkStatRoleInfo r, String mission, String passed, String s) { add(r, "finishActivity", mission, passed, s); }
    }

    @Test
    public void statisticsReachTheStatListenerOnceARoleIsKnown() {
        Recorder stat = new Recorder();
        YouAiSDKHelper.initSdkStatListener(stat);
        // Sent before any role is known; the count of 0 here, and the single gainCoins in the
        // later list, mean the helper drops this event rather than queuing it.
        YouAiSDKHelper.submitGainCoins("{\"source\":\"mail\",\"coinType\":\"gold\",\"number\":\"5\"}");
        assertEquals(0, stat.got.size());
        // paySuccess supplies the role: its roleid r7 is attached to every later event, and the
        // listener receives events in the order the calls are made.
        YouAiSDKHelper.paySuccess("{\"roleid\":\"r7\",\"rolename\":\"关羽\",\"rolelevel\":\"30\",\"servername\":\"S1\","
                + "\"orderId\":\"O1\",\"payAmount\":\"6\"}");
        YouAiSDKHelper.submitPayForCoins("{\"amount\":\"6\",\"coinType\":\"gem\",\"number\":\"60\"}");
        YouAiSDKHelper.submitConsumeCoins("{\"destination\":\"shop\",\"coinType\":\"gem\",\"number\":\"20\"}");
        YouAiSDKHelper.submitGainCoins("{\"source\":\"mail\",\"coinType\":\"gold\",\"number\":\"5\"}");
        YouAiSDKHelper.submitStartActivity("{\"mission\":\"m3\"}");
        YouAiSDKHelper.submitFinishActivity("{\"mission\":\"m3\",\"passed\":\"true\",\"duration\":\"95\"}");
        assertEquals(asList("S1/关羽/30 O1 6", "r7 payForCoins 6 gem 60", "r7 consumeCoins shop gem 20",
                "r7 gainCoins mail gold 5", "r7 startActivity m3", "r7 finishActivity m3 true 95"), stat.got);
        stat.got.clear();
        // Each entry of itemList becomes its own event; JSON object order is not fixed, so the
        // check compares sets and then the size, which shows that no event is merged or repeated.
        YouAiSDKHelper.submitGainItems("{\"source\":\"boss\",\"itemList\":{\"sword\":1,\"shield\":2}}");
        YouAiSDKHelper.submitUseItems("{\"destination\":\"forge\",\"itemList\":{\"ore\":3}}");
        assertEquals(new HashSet<>(asList("r7 gainItems boss sword 1", "r7 gainItems boss shield 2", "r7 useItems forge ore 3")),
                new HashSet<>(stat.got));
        assertEquals(3, stat.got.size());
        stat.got.clear();
        // An empty itemList yields no event, while a truncated JSON string still yields a
        // startActivity with a null mission rather than nothing or an exception.
        YouAiSDKHelper.submitGainItems("{\"source\":\"boss\",\"itemList\":{}}");
        YouAiSDKHelper.submitStartActivity("{\"mission\":");
        assertEquals(asList("r7 startActivity null"), stat.got);
    }

    @Test
    public void permissionsCheckRequestCallbacksAndSettingsPage() throws Exception {
        // Before any grant the one-argument form answers false, and both two-argument forms, by
        // name or by code, answer alway_false while no rationale is to be shown.
        assertEquals("false", YouAiSDKHelper.checkPermission(CAMERA));
        assertEquals("alway_false", YouAiSDKHelper.checkPermission("CAMERA", false));
        // 0x1009 addresses the same permission as CAMERA; the request below carries it as its
        // request code.
        assertEquals("alway_false", YouAiSDKHelper.checkPermission(0x1009, false));
        // requestPermission must issue a real Android request for CAMERA with code 0x1009.
        YouAiSDKHelper.requestPermission(CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0x1009, request.requestCode);
        assertEquals(asList(Manifest.permission.CAMERA), asList(request.requestedPermissions));

        // Callback 5 is registered before the result arrives, and the shadow grant is applied
        // before the result is delivered, so the later check sees the permission as held.
        YouAiSDKHelper.setRequestPermissionsCallback(5);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(0x1009, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, lua(5).size());
        assertEquals("true", YouAiSDKHelper.checkPermission(CAMERA));

        // Two pause and resume cycles must reach callback 6 only once after it is set.
        YouAiSDKHelper.setPermissionsResumeCallback(6);
        controller.pause().resume().pause().resume();
        assertEquals(1, lua(6).size());

        // The settings page must be opened for the app's own package through a package: URI.
        YouAiSDKHelper.openPermissionPage();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.evnetra.game"),
                asList(page.getAction(), page.getDataString()));
    }

    @Test
    public void permissionCheckBranches() {
        // A permission name or code the helper does not recognise gives the text null, not an
        // exception.
        assertEquals("null", YouAiSDKHelper.checkPermission("NFC", true));
        assertEquals("null", YouAiSDKHelper.checkPermission(0x2000, true));
        // Setting the rationale flag changes the answer from alway_false to false; with the
        // manufacturer then set to vivo, the same call gives false_not_request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertEquals("false", YouAiSDKHelper.checkPermission("CAMERA", false));
        ShadowBuild.setManufacturer("vivo");
        assertEquals("false_not_request", YouAiSDKHelper.checkPermission("CAMERA", false));
        // Once the permission is granted, requestPermission issues no system request, so the
        // shadow records no last request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        YouAiSDKHelper.requestPermission(CAMERA);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
