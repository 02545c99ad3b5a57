/*
 * Default statistics sink that turns each game event into one debug log line under the tag
 * SdkStatListener. Every public method passes its event name, an optional role and its other
 * arguments to the private log helper, which builds the line. A subclass can override single
 * events and leave the rest logging. No state is kept between calls, so the methods may be called
 * in any order.
 */
package com.meldelia.sdkstat;

import android.app.Activity;
import android.util.Log;

// 默认的统计监听：只打日志，游戏可通过 YouAiSDKHelper.initSdkStatListener 换成自己的子类
public class SdkStatListener {
    private static final String TAG = "SdkStatListener";

    /**
     * With a role this builds a line such as "levelUp serverName=s1 roleName=r1 roleLevel=5
     * roleId=9". A null role skips the role part. Each extra value follows a single space, and a
     * null value prints as "null".
     */
    private static void log(String event, SdkStatRoleInfo role, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        if (role != null) {
            sb.append(" serverName=").append(role.getServerName()).append(" roleName=").append(role.getRoleName())
                    .append(" roleLevel=").append(role.getRoleLevel()).append(" roleId=").append(role.getRoleId());
        }
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * init, onResume and onDestroy pass a null role, so their lines carry only the event name and
     * any extra values.
     */
    public void init(Activity activity, String channelId) { log("init", null, channelId); }

    public void enterGame(SdkStatRoleInfo roleInfo) { log("enterGame", roleInfo); }

    public void createRole(SdkStatRoleInfo roleInfo) { log("createRole", roleInfo); }

    public void levelUp(SdkStatRoleInfo roleInfo) { log("levelUp", roleInfo); }

    public void exitGame(SdkStatRoleInfo roleInfo) { log("exitGame", roleInfo); }

    public void payFailed(SdkStatRoleInfo roleInfo, double amount, String reason, String currency, String msg) { log("payFailed", roleInfo, amount, reason, currency, msg); }

    public void paySuccess(Activity activity, SdkStatRoleInfo roleInfo, String orderId, String payAmount) { log("paySuccess", roleInfo, orderId, payAmount); }

    public void payForCoins(SdkStatRoleInfo roleInfo, String amount, String coinType, String number) { log("payForCoins", roleInfo, amount, coinType, number); }

    public void consumeCoins(SdkStatRoleInfo roleInfo, String destination, String coinType, String number) { log("consumeCoins", roleInfo, destination, coinType, number); }

    public void gainCoins(SdkStatRoleInfo roleInfo, String source, String coinType, String number) { log("gainCoins", roleInfo, source, coinType, number); }

    public void gainItems(SdkStatRoleInfo roleInfo, String source, String item, String number) { log("gainItems", roleInfo, source, item, number); }

    public void useItems(SdkStatRoleInfo roleInfo, String destination, String item, String number) { log("useItems", roleInfo, destination, item, number); }

    public void startActivity(SdkStatRoleInfo roleInfo, String mission) { log("startActivity", roleInfo, mission); }

    public void finishActivity(SdkStatRoleInfo roleInfo, String mission, String passed, String duration) { log("finishActivity", roleInfo, mission, passed, duration); }

    public void onResume() { log("onResume", null); }

    public void onDestroy() { log("onDestroy", null); }
}
