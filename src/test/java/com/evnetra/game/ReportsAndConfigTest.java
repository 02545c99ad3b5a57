/*
 * Checks what reaches the report server and how channel parameters and downloaded files are kept.
 * Reports are read back with awaitReport by type and by field value. The last channel comes from
 * the server as a caret-separated pair and lands in the pool_gk_config preferences and in
 * PoolSdkConfig. FileUtils is checked downloading into a folder on the SD card and writing and
 * reading files there, and the HTTP helpers are called against the same server.
 */
package com.evnetra.game;

import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.FileUtils;
import com.sybevio.app.sdk.framework.OkHttpClientManager;
import com.sybevio.app.sdk.framework.PoolReport;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.*;

/** Reports and the last channel, the saved c1/c2 in the config, files on the SD card and the HTTP helpers. */
public class ReportsAndConfigTest extends AppTestBase {

    @Test
    public void eventsAndChatReachTheReportServer() throws Exception {
        enterGame();
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("stage", "boss1");
        // A map event is sent as its own fields, while reportEventWithEventType sends its argument
        // as eventName.
        PoolReport.reportEvent(event);
        PoolReport.reportEventWithEventType("tutorialDone");
        PoolSdkHelper.reportChat("s1", "r1", "关羽", "warrior", 12, "3", "muted");
        // Chat is reported only after CHAT_LOG is true in SHARE_APP_TAG, so the earlier muted
        // message must not appear.
        activity.getSharedPreferences("SHARE_APP_TAG", 0).edit().putString("CHAT_LOG", "true").commit();
        PoolSdkHelper.reportChat("s1", "r1", "关羽", "warrior", 12, "3", "hello");

        awaitReport("event", "stage", "boss1");
        awaitReport("event", "eventName", "tutorialDone");
        // enterGame reports an SDKinit event by itself.
        awaitReport("event", "eventName", "SDKinit");
        JSONObject chat = awaitReport("chatdata", "chat", "hello");
        assertEquals("s1|r1|关羽|12", chat.getString("sid") + "|" + chat.getString("pid") + "|"
                + chat.getString("pn") + "|" + chat.getInt("lv"));
        assertNull(report("chatdata", "chat", "muted"));
    }

    @Test
    public void lastChannelIsSavedIntoTheConfigAndTheOpenReport() throws Exception {
        server.setLastChannel("p1^s1");
        // Only with isUseLastChannel set is the last channel fetched at start.
        PoolProxyChannel.getInstance().isUseLastChannel = true;
        enterGame();

        // p1^s1 splits at the caret into c1 p1 and c2 s1, which go into the open report, the saved
        // preferences and channelparameter1.
        JSONObject open = awaitReport("open", "c1", "p1");
        assertEquals("s1", open.getString("c2"));
        assertEquals("qy_uc", awaitRequest("/poolsdk/last_channel").params.get("sdkSimpleName"));
        assertEquals("p1^s1", activity.getSharedPreferences("pool_gk_config", 0).getString("c1", "") + "^"
                + activity.getSharedPreferences("pool_gk_config", 0).getString("c2", ""));
        assertEquals("p1", PoolSdkConfig.getConfigByKey("channelparameter1"));
    }

    @Test
    public void savedChannelParametersOverrideTheXmlAtTheNextStart() throws Exception {
        // Values saved before start override channelparameter1 and channelparameter2 from the XML,
        // while other keys such as gamesimplename keep their XML value.
        activity.getSharedPreferences("pool_gk_config", 0).edit().putString("c1", "m1").putString("c2", "m2").commit();
        enterGame();

        assertEquals("m1^m2", PoolSdkConfig.getConfigByKey("channelparameter1") + "^"
                + PoolSdkConfig.getConfigByKey("channelparameter2"));
        assertEquals("wuhujiang", PoolSdkConfig.getConfigByKey("gamesimplename"));
        assertEquals("m2", awaitReport("opensdk", "c1", "m1").getString("c2"));
    }

    @Test
    public void filesAreDownloadedWrittenAndReadOnTheSdCard() throws Exception {
        server.setLastChannel("p1^s1");
        FileUtils files = new FileUtils();
        // downFile returns 0 on success and -1 on failure: a missing path, an unreachable host, or
        // a target name already taken by a directory.
        assertEquals(0, files.downFile(StandInServer.BASE + "/poolsdk/last_channel?gameSimpleName=wuhujiang"));
        // The download is saved under 9133/poolsdk/, named after the URL's last path segment
        // without the query.
        assertEquals("p1^s1", files.readSDFile("9133/poolsdk/last_channel"));
        assertEquals(-1, files.downFile(StandInServer.BASE + "/nothing/here"));
        assertEquals(-1, files.downFile("https://127.0.0.1:1/poolsdk/a.png"));
        // The log joins folder and file name with a pipe, derived before the connection fails.
        assertTrue(logged("downFile", "9133/poolsdk/|a.png"));
        files.creatSDDir("9133/poolsdk/statistic");
        assertEquals(-1, files.downFile(StandInServer.BASE + "/poolsdk/statistic"));

        // The second argument is posted as the body, and the reply here contains code 1.
        assertTrue(files.getStringFromUrl(StandInServer.BASE + "/poolsdk/statistic", "action=files").contains("\"code\":1"));
        assertEquals("files", awaitRequest("/poolsdk/statistic").params.get("action"));
        try {
            // On a refused request postSync throws IOException rather than returning.
            OkHttpClientManager.getInstance().postSync(StandInServer.BASE + "/nothing/here", "{}");
            fail("a refused post passed");
        } catch (IOException expected) {
        }

        files.write2SDFromString("notes.txt", "wuhujiang v1");
        assertEquals("wuhujiang v1", files.readSDFile("notes.txt"));
        // A missing file reads as null, not as an empty string.
        assertNull(files.readSDFile("missing.txt"));
    }
}
