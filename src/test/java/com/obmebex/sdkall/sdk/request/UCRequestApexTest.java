package com.obmebex.sdkall.sdk.request;

import com.evnetra.game.AppTestBase;
import com.meldelia.sdk.YouAiSDKHelper;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** UCRequest's 阿波 branch (the QY server's apexl and apexp "1"); the UC branch runs in the login tests. */
public class UCRequestApexTest extends AppTestBase {

    @Test
    public void apexSendsLoginRoleDataLogoutAndSwitchToTheApexSdk() throws Exception {
        // The first two arguments are the apexl and apexp values; setting both to 1 selects the
        // branch this test covers.
        server.setPlatformInfo("1", "1", "");
        enterGame();
        YouAiSDKHelper.setLogoutCallback(5);
        YouAiSDKHelper.sdkLogin(1);
        JSONObject login = awaitLua(1);
        assertEquals("true", login.getString("result"));
        assertTrue(logged("LoginActivity", "login requestCode=10002"));
        String userid = new JSONObject(server.received("/qy/token").get(0).params.get("args")).getString("userid");
        assertEquals(userid, login.getString("openId"));
        assertFalse(logged("UCGameSdk", "initSdk"));
        assertFalse(logged("UCGameSdk", "login"));

        // Each pair maps a calltype to the UserManager log line it must produce: 2 sets the role,
        // 1 the server and 3 the rank taken from rolelevel.
        String[][] roleCalls = {{"2", "setRole roleId=r1"}, {"1", "setServer serverId=s1"}, {"3", "setRank level=7"}};
        for (String[] call : roleCalls) {
            YouAiSDKHelper.submitRoleData("{\"calltype\":\"" + call[0] + "\",\"roleid\":\"r1\",\"serverid\":\"s1\","
                    + "\"servername\":\"S1\",\"rolename\":\"n\",\"rolesex\":\"0\",\"rolelevel\":\"7\",\"vip\":\"0\","
                    + "\"diamond\":\"0\",\"roleCTime\":\"1600000000\",\"partyName\":\"p\","
                    + "\"custom\":\"{\\\"roleType\\\":\\\"1\\\",\\\"fightPower\\\":\\\"9\\\"}\"}");
            assertTrue(call[1], logged("UserManager", call[1]));
        }
        assertFalse(logged("UCGameSdk", "submitRoleData"));

        // A second sdkLogin while logged in must end in logout callback 5, without UC's logout
        // being called.
        YouAiSDKHelper.sdkLogin(1);
        awaitLua(5);
        assertFalse(logged("UCGameSdk", "logout"));

        // Switching accounts logs in again with request code 10001 instead of 10002 and adds a
        // second result to callback 1.
        PoolSdkHelper.switchAccount(activity);
        waitFor(() -> lua(1).size() == 2);
        assertTrue(logged("LoginActivity", "login requestCode=10001"));
        assertEquals("true", lua(1).get(1).getString("result"));
    }

    /** 阿波 login with UC's pay (apexl "1", apexp "0"): logout and exit end through the 阿波 branch. */
    @Test
    public void apexLoginWithUcPayLogsOutAndExits() throws Exception {
        server.setPlatformInfo("1", "0", "");
        enterGame();
        YouAiSDKHelper.setLogoutCallback(5);
        YouAiSDKHelper.sdkLogin(1);
        assertEquals("true", awaitLua(1).getString("result"));
        YouAiSDKHelper.sdkLogin(1);
        awaitLua(5);
        // exitGame must report through callback 21 and leave callback 22 uncalled.
        YouAiSDKHelper.exitGame(21, 22);
        awaitLua(21);
        assertTrue(lua(22).isEmpty());
    }
}
