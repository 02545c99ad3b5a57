/*
 * Checks that AppActivity's lifecycle callbacks, driven through the base class's controller, reach
 * the channel SDKs and Lua. One test plays a normal session from enterGame to destroy. The other
 * marks the activity as brought to front, so each callback goes only to UCRequest. Both read their
 * results from the shadow log.
 */
package com.evnetra.game;

import android.app.Activity;
import android.content.Intent;

import com.meldelia.sdk.YouAiSDKHelper;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppActivity's lifecycle reaches PoolSdkHelper, the channel SDKs and Lua. */
public class LifecycleTest extends AppTestBase {

    /**
     * Counts the log entries under a tag whose message contains msg anywhere, not only as a
     * prefix.
     */
    private static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(msg)).count();
    }

    @Test
    public void resumePauseAndDestroyReachTheSdksThenLuaAndExit() throws Exception {
        enterGame();
        PoolSdkHelper.startAntiAddiction(activity);
        YouAiSDKHelper.setAppDestoryCallback(8);
        controller.pause().resume();
        assertEquals(2, count("SdkStatListener", "onResume"));
        awaitRequest("/antiaddiction/wuhujiang/cid");
        controller.pause();
        // After 180 seconds in pause, the PoolSDK report line must not appear, so nothing is
        // reported while the activity stays in the background.
        advance(180_000);
        assertFalse(logged("PoolSDK", "本次上报信息"));
        controller.stop();
        // The destroy must end in an exit whose status is 0.
        assertEquals(0, exitStatusOf(() -> controller.destroy()));
        // The destroy callback registered with id 8 is called exactly once.
        assertEquals(1, lua(8).size());
        assertTrue(logged("UCGameSdk", "unregisterSDKEventReceiver"));
        assertTrue(logged("SdkStatListener", "onDestroy"));
    }

    @Test
    public void repeatActivityHandsEachCallToUcRequestOnly() throws Exception {
        // With the brought-to-front flag, the activity is a repeat instance: it finishes itself
        // after enterGame and passes later callbacks only to UCRequest.
        activity.getIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        YouAiSDKHelper.callSDKFunc("{\"oper\":\"enterGame\"}");
        waitFor(() -> logged("UCRequest", "FLAG_ACTIVITY_BROUGHT_TO_FRONT"));
        assertTrue(activity.isFinishing());
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        for (String call : new String[] {"onPause", "onStop", "onRestart", "onStart", "onNewIntent", "onActivityResult"}) {
            assertTrue(call, logged("UCRequest", call + " is repeat activity!"));
        }
        // The onResume message is logged under a tag named onResume, not under UCRequest.
        assertTrue(logged("onResume", "is repeat activity!"));
        exitStatusOf(() -> controller.pause().stop().destroy());
        assertTrue(logged("UCRequest", "onDestroy is repeat activity!"));
        // A repeat instance does not unregister the SDK receiver, which the normal instance does
        // on destroy.
        assertFalse(logged("UCGameSdk", "unregisterSDKEventReceiver"));
    }
}
