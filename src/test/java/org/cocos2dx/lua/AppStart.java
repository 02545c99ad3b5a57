package org.cocos2dx.lua;

import android.os.Environment;
import android.os.Looper;

import com.meldelia.sdk.YouAiSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app, not a test (the test command leaves it out): runs the stand-in server, launches
 * AppActivity under PoolSDKApplication in Robolectric, sends the game's first call as its Lua scripts do
 * and prints the SDK's log until the init callback arrives.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first, so the requests the SDK sends while the app starts have a server to
        // reach.
        StandInServer.start();
        // Robolectric's log goes to standard output, so the SDK's log is printed.
        ShadowLog.stream = System.out;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(AppActivity.class).setup();
        // The same first call that the game's Lua scripts make.
        YouAiSDKHelper.callSDKFunc("{\"oper\":\"enterGame\"}");
        // Runs at most 300 rounds. Each round advances the main looper 100 ms and sleeps 50 ms,
        // about 15 s in all. Running out prints a message instead of failing.
        for (int i = 0; i < 300 && !initEnded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println(initEnded() ? "== started: init callback 11 ==" : "== init did not end ==");
    }

    /**
     * Init has ended once the youaisdk tag has logged exactly sdk初始化成功.
     */
    private static boolean initEnded() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("youaisdk")) {
            if (item.msg.equals("sdk初始化成功")) {
                return true;
            }
        }
        return false;
    }
}
