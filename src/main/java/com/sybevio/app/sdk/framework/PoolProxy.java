/*
 * Defines the base a payment channel adapter extends: subclasses must supply getChannelParams,
 * login and pay, and may override the many activity and window hooks, which do nothing here.
 * Callbacks from the game are stored through setters in protected fields that subclasses use to
 * report results. Several default operations, such as logout, role data, expansion, account switch
 * and exit, report success to their listener at once when one is set, so a channel without that
 * feature still answers the game. Helpers build login info and server URLs from PoolSdkConfig
 * values, and paymentSuccess hands finished order ids to PoolPayOrderConfirmHandler for
 * confirmation polling.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Map;

/**
 * 渠道接口定义类<br>
 * 各个渠道的自定义扩展接口，定义在该类中。<br>
 * 接口基类型，渠道编写的接口类必须继承此类。<br>
 */
public abstract class PoolProxy {
    // 登录回调
    protected PoolLoginListener loginListener;
    // 注销回调
    protected PoolLogoutListener logoutListener;
    // 支付回调
    protected PoolPayListener payListenter;
    // 角色数据回调
    protected PoolRoleListener roleDataListener;
    // 扩展接口回调
    protected PoolExpansionListener expansionListener;
    // 切换账号回调
    protected PoolAccountListener switchAccountListener;
    // 自定义退出对话框回调
    protected PoolExitDialogListener exitDialogListener;
    // 游戏自定义退出回调
    protected PoolExitListener exitListener;
    // SDK生命周期回调接口
    protected PoolSDKCallBackListener callBackListener;
    // 渠道参数设置，从渠道配置文件中加载参数，保存在该对象中
    protected PoolChannelParams sdkChannelParams;
    // 是否使用oaid id
    public boolean isUseOaid = false;
    /* 是否使用上次选择的登录渠道 降点登录渠道 */
    public boolean isUseLastChannel = false;
    // 登录人工接入参数
    protected String loginCustomString = "";
    // 渠道用户ID
    protected String sdkUserId = "";
    // 渠道检测实名认证
    protected String sdkVerifyRealName = "";

    /**
     * Abstract: each channel loads its own parameters; sdkChannelParams is the field kept for
     * them.
     */
    public abstract void getChannelParams();

    public void applicationStart(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public abstract void login(Activity activity, String arg);

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Returns false unless a channel overrides it; switchAccount(Activity) below does nothing by
     * default.
     */
    public boolean hasSwitchAccount() {
        return false;
    }

    public void switchAccount(Activity activity) {
    }

    /**
     * Returns false by default, yet logout still reports success to its listener.
     */
    public boolean hasLogout() {
        return false;
    }

    /**
     * Default logout reports success immediately when a listener is set; with no listener there is
     * no callback at all.
     */
    public void logout(Activity activity) {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public abstract void pay(Activity activity, PoolPayInfo poolPayInfo);

    /**
     * Echoes the role info's custom string back as success; inputRoleData must be non-null
     * whenever a listener is set.
     */
    public void submitRoleData(Activity activity, PoolRoleInfo inputRoleData) {
        if (roleDataListener != null) {
            roleDataListener.onRoleDataSuccess(inputRoleData.getCustom());
        }
    }

    /**
     * Passes arg straight back as the success value.
     */
    public void expansionInterface(Activity activity, String arg) {
        if (expansionListener != null) {
            expansionListener.onSuccess(arg);
        }
    }

    /**
     * Unlike the one-argument overload, this reports the switch to the listener, passing arg
     * through.
     */
    public void switchAccount(Activity activity, String arg) {
        if (switchAccountListener != null) {
            switchAccountListener.onSwitchAccount(arg);
        }
    }

    /**
     * Tells the game to exit right away; showExitDialog does nothing here.
     */
    public void exitGame(Activity activity) {
        if (exitListener != null) {
            exitListener.onExitGame();
        }
    }

    public void setLoginListener(PoolLoginListener listener) {
        this.loginListener = listener;
    }

    public void setLogoutListener(PoolLogoutListener listener) {
        this.logoutListener = listener;
    }

    /**
     * This stored listener is what paymentSuccess hands to the confirm poller.
     */
    public void setPayListener(PoolPayListener listener) {
        this.payListenter = listener;
    }

    public void setRoleDataListener(PoolRoleListener listener) {
        this.roleDataListener = listener;
    }

    public void setExpansionListener(PoolExpansionListener listener) {
        this.expansionListener = listener;
    }

    public void setSwitchAccountListener(PoolAccountListener listener) {
        this.switchAccountListener = listener;
    }

    public void setExitDialogListener(PoolExitDialogListener listener) {
        this.exitDialogListener = listener;
    }

    public void setExitListener(PoolExitListener listener) {
        this.exitListener = listener;
    }

    public void setPoolSDKCallBackListener(PoolSDKCallBackListener listener) {
        this.callBackListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public boolean hasExitDialog() {
        return false;
    }

    public void showExitDialog(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }


    /**
     * Older form that also takes the activity; it stays a no-op beside the three-argument
     * overload.
     */
    @Deprecated
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    public void openForum(Activity activity) {
    }

    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    public void openChannelCenter(Activity activity) {
    }

    public void trackEvent(final Context context, String eventId, Map<String,Object> data) {
    }

    /**
     * Returns sdkVerifyRealName, which is empty until a subclass sets it.
     */
    public String verifyRealName(Activity activity) {
        return sdkVerifyRealName;
    }

    /**
     * Fills the shared fields from the config keys gamesimplename, sdksimplename, sdkversioncode
     * and usertype; any other fields are left to the caller.
     */
    protected PoolLoginInfo createLoginInfo() {
        PoolLoginInfo info = new PoolLoginInfo();
        info.setGameSimpleName(PoolSdkConfig.getConfigByKey("gamesimplename"));
        info.setSdkSimpleName(PoolSdkConfig.getConfigByKey("sdksimplename"));
        info.setSdkVersionCode(PoolSdkConfig.getConfigByKey("sdkversioncode"));
        info.setUserType(PoolSdkConfig.getConfigByKey("usertype"));
        return info;

    }

    // 支付校验地址
    protected String createPayUrl() {
        // Joins four config values with slashes, e.g. base B, game g, sdk s and version v give
        // B/g/s/v.
        final String payUrlFormate = "%s/%s/%s/%s";
        return String.format(payUrlFormate, PoolSdkConfig.getConfigByKey("paycheckurl"),
                             PoolSdkConfig.getConfigByKey("gamesimplename"),
                             PoolSdkConfig.getConfigByKey("sdksimplename"),
                             PoolSdkConfig.getConfigByKey("sdkversioncode"));

    }

    // 订单提交地址
    protected String createPayCreateOrderUrl() {
        // Same shape as createPayUrl but starts from payorderurl.
        final String payUrlFormate = "%s/%s/%s/%s";
        return String.format(payUrlFormate, PoolSdkConfig.getConfigByKey("payorderurl"),
                             PoolSdkConfig.getConfigByKey("gamesimplename"),
                             PoolSdkConfig.getConfigByKey("sdksimplename"),
                             PoolSdkConfig.getConfigByKey("sdkversioncode"));

    }

    /**
     * 支付成功,回调至渠道
     *
     * @param activity
     * @param jsonQueryIds
     */
    protected void paymentSuccess(final Activity activity, final String jsonQueryIds) {
        // A null or empty id string is only logged; no polling starts.
        if (jsonQueryIds != null && jsonQueryIds.length() > 0) {


            // Runs on the UI thread so the confirm handler's timer is created and started on a
            // thread with a looper.
            activity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           // This overload reads the check URL from preferences;
                                           // 1500 ms total with 1100 ms spacing keeps the polling
                                           // window short, and a different pair from an earlier
                                           // caller rebuilds the timer.
                                           PoolPayOrderConfirmHandler payOrderConfirmHandler = PoolPayOrderConfirmHandler
                                                   .getInstance(
                                                       activity, 1500, 1100);
                                           //1.5s 1.1s
                                           payOrderConfirmHandler.setConfirmIdsStr(jsonQueryIds);
                                           // Confirm type makes each tick send these ids as
                                           // confirmIds, and state 0 entries come back through
                                           // payListenter.
                                           payOrderConfirmHandler.startOrderConfirmOp(payListenter,
                                                   PoolPayOrderConfirmHandler.mConfirmIdsType);

                                       }
                                   }


                                  );

        } else {
            PoolSdkLog.logError(
                "game jsonQueryIds is " + jsonQueryIds);
        }

    }

    /**
     * Fixed true unless a channel overrides it.
     */
    public boolean enterAmout() {
        return true;
    }
}
