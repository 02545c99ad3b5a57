/*
 * Checks, under Robolectric, how the SDK derives and reports identifiers and how it shows its
 * splash. Each test drives the game through enterGame from the base class. It then reads
 * PoolReport's static fields, the shadow log and the reports the server received. The device id is
 * compared across calls and after its preferences are cleared. The OAID fields are blanked and
 * refilled by rerunning the application's onCreate, and the advertising id comes from a Binder
 * registered for the Play services ad-id intent. The splash tests count window views and
 * onSplashStop calls while advancing the clock.
 */
package com.evnetra.game;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.sybevio.app.sdk.framework.Installation;
import com.sybevio.app.sdk.framework.PoolReport;
import com.sybevio.app.sdk.framework.PoolSplashActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The device id, the OAID, the splash and the advertising id. */
public class IdsAndSplashTest extends AppTestBase {

    @Test
    public void deviceIdStaysTheSameAndReachesTheReports() throws Exception {
        enterGame();
        // The id must come back unchanged after the INSTALLATION preferences are cleared, so it
        // cannot depend only on those preferences.
        String id = Installation.reportDeviceId(activity);
        assertEquals(id, Installation.reportDeviceId(activity));
        activity.getSharedPreferences("INSTALLATION", 0).edit().clear().commit();
        assertEquals(id, Installation.reportDeviceId(activity));
        // The opensdk report's di field begins with the device id and a pipe; the advertising-id
        // test below checks what follows the last pipe.
        assertTrue(awaitReport("opensdk").getString("di").startsWith(id + "|"));
    }

    @Test
    public void oaidComesFromMsaAtEveryStart() throws Exception {
        String oaid = PoolReport.oaid;
        // The helper's log line lists all three ids, which ties the static fields to the values
        // delivered at start.
        assertTrue(logged("MdidSdkHelper", "oaid=" + oaid + ", vaid=" + PoolReport.vaid + ", aaid=" + PoolReport.aaid));
        assertFalse(oaid.isEmpty() || PoolReport.vaid.isEmpty() || PoolReport.aaid.isEmpty());
        String vaid = PoolReport.vaid, aaid = PoolReport.aaid;
        // Blanking all three before rerunning onCreate shows the ids are fetched again at each
        // start rather than kept from the first run.
        PoolReport.oaid = PoolReport.vaid = PoolReport.aaid = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(oaid + vaid + aaid, PoolReport.oaid + PoolReport.vaid + PoolReport.aaid);
        enterGame();
        assertEquals(oaid, awaitReport("open").getString("oaid"));
    }

    /**
     * Subclass that only counts onSplashStop calls, so the test can check the stop fires once.
     */
    public static class Splash extends PoolSplashActivity {
        int stops;

        @Override
        public void onSplashStop() {
            stops++;
        }
    }

    @Test
    public void splashActivityPlaysItsAssetThenStops() throws Exception {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        waitFor(() -> logged("PoolSDK", "splash animation start"));
        // A pause and resume during the animation must not restart it; the second pause and
        // resume, after the end, must not fire a second stop.
        controller.pause().resume();
        advance(2100);
        assertTrue(logged("PoolSDK", "splash animation end"));
        controller.pause().resume();
        advance(2100);
        assertEquals(1, controller.get().stops);
    }

    @Test
    public void splashViewCoversTheInitForTwoSeconds() throws Exception {
        // The window manager shadow lists the views attached straight to the window, so the splash
        // view shows up as one extra entry.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        int before = windows.getViews().size();
        enterGame();
        assertEquals(before + 1, windows.getViews().size());
        advance(2000);
        assertEquals(before, windows.getViews().size());
        int inits = 0;
        // Exactly one init-success message must appear, so the splash does not cause a second
        // initialisation.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("youaisdk")) {
            inits += item.msg.equals("sdk初始化成功") ? 1 : 0;
        }
        assertEquals(1, inits);
    }

    @Test
    public void advertisingIdIsReadFromPlayServicesAndReported() throws Exception {
        // The ad-id service answers transaction code 1 with the id. Any other code returns a
        // string naming that code, so a wrong call shows up in the assertion.
        Binder adService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString(code == 1 ? "ad-id-42" : "wrong code " + code);
                return true;
            }
        };
        // Binding this intent is routed to the Binder above through the shadow application.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), adService);
        enterGame();
        // Clearing the cached id makes setUseAdid fetch it again through the bound service.
        PoolReport.adid = "";
        PoolReport.setUseAdid(activity);
        waitFor(() -> "ad-id-42".equals(PoolReport.adid));
        PoolReport.reportEventWithEventType("afterAdid");
        JSONObject event = awaitReport("event", "eventName", "afterAdid");
        assertEquals("ad-id-42", event.getString("adid"));
        assertTrue(event.getString("di").endsWith("|ad-id-42"));

        // A one-slot array lets the lambda hand back its result; getADID runs on its own thread
        // because it can block and throws InterruptedException.
        final String[] got = {null};
        Runnable caller = () -> {
            try {
                got[0] = PoolReport.getADID(activity);
            } catch (InterruptedException e) {
                got[0] = "interrupted";
            }
        };
        PoolReport.adid = "";
        new Thread(caller).start();
        waitFor(() -> got[0] != null);
        assertEquals("ad-id-42", got[0]);

        // Once the action cannot be bound, getADID returns an empty string.
        shadowOf(activity.getApplication()).declareActionUnbindable(intent.getAction());
        PoolReport.adid = "";
        got[0] = null;
        new Thread(caller).start();
        waitFor(() -> got[0] != null);
        assertEquals("", got[0]);
    }
}
