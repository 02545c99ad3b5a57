/*
 * Connects a Cocos2d-x Lua game to the PoolSdkHelper channel SDK and to an SdkStatListener
 * analytics sink, using only static state. initSDK stores the activity and builds the permission
 * tables. initSDK_ is reached from callSDKFunc "enterGame"; it runs the queued callables, starts
 * SDK initialization and registers the logout handler. Lua passes integer function handles, which
 * the setters keep in static fields and release when replaced; they are invoked with a string map
 * when login, logout, real-name, exit, resume or permission events arrive. sSdkStatRoleInfo holds
 * the current role for analytics until an exit or logout clears it.
 */
package com.meldelia.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolRoleListener;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;
import com.sybevio.app.sdk.framework.PoolSDKCode;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.meldelia.helper.YouAiSDKHelperBase;
import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;
import com.meldelia.sdkstat.SdkStatListener;
import com.meldelia.sdkstat.SdkStatRoleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.RomUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so Lua bridge calls reach it without an instance. initSDK must run
 * first, because nearly every method dereferences the stored activity or the permission maps.
 */
public class YouAiSDKHelper extends YouAiSDKHelperBase{
        /**
         * Used for SDK calls, UI-thread posting, resource lookup and permission checks; it stays
         * null until initSDK runs.
         */
        private static Activity activity;
        /**
         * Becomes true only when the init callback reports POOLSDK_INIT_SUCCESS. It decides which
         * branch sdkLogin takes and whether getGameChannelId must read the config first.
         */
        private static Boolean initSdkSuccess = false;
        /**
         * Lua handle that receives login results; each sdkLogin call releases the previous handle
         * and replaces it.
         */
        private static int myloginCallBack = 0;
        /**
         * Lua handle called when the SDK reports a logout; 0 means no handler is registered.
         */
        private static int switchCallBack = 0;
        private static String _userType = "";
        /**
         * Role data last sent to the channel SDK by submitRoleData.
         */
        private static PoolRoleInfo poolRoleInfo = null;
        /**
         * Set while a PoolSdkHelper.init call is waiting for its callback. It blocks a second init
         * and lets sdkLogin tell an init in progress from one that failed.
         */
        private static Boolean initSdkLock = false;
        /**
         * Analytics sink that starts as a plain SdkStatListener. It can be replaced through
         * initSdkStatListener, which should happen before initSDK_ calls init on it.
         */
        private static SdkStatListener sSdkStatListener = new SdkStatListener();
        /**
         * Role used for analytics events, set by submitRoleData or paySuccess. Each exit path
         * reports exitGame and then nulls it, so an exit is reported once per role.
         */
        private static SdkStatRoleInfo sSdkStatRoleInfo = null;

    /**
     * Lua handle that onDestroy calls just before the process exits.
     */
    private static int appDestoryCallback = 0;
    /**
     * Set to 1 before a login starts, so a second sdkLogin logs out instead of logging in again;
     * it is reset to 0 on login failure.
     */
    private static int loginState = 0;//0:为未登陆 1：为已经登陆

    //权限
    private static PermissionPageUtils permissionPageUtils = null;
    /**
     * Maps a permission name key to a map holding "permission" (the Android permission string) and
     * "request_code" (the code as a decimal string).
     */
    private static Map<String,Map<String,String>> mPermissionData = null;
    /**
     * Reverse lookup from the decimal request code string to the permission name, needed because
     * permission results carry only the code.
     */
    private static Map<String,String> mPermissionRequestCodeToKey = null;
    /**
     * Maps outcome names to the strings returned to Lua; for example, "alway_no_permission" maps
     * to "alway_false".
     */
    private static Map<String,String> mPermissionCheckResult = null;
    private static int mRequestPermissionsCallback = 0;
    private static int mPermissionsResumeCallback = 0;
    private static int mShowPermissionsTipsCallback = 0;

    // 实名认证
    private static int verifyRealNameCallback = 0;

    /**
     * Run in insertion order at the start of initSDK_. Exceptions are caught per callable, so one
     * failure does not stop the others or the SDK init.
     */
    private static ArrayList<Callable> tlInitCallable = new ArrayList<Callable>();

    /**
     * Replaces the analytics sink for all later events, including the init call made in initSDK_.
     */
    public static void initSdkStatListener(SdkStatListener sSdkStatListener) {
        YouAiSDKHelper.sSdkStatListener = sSdkStatListener;
    }

        /**
         * Starts SDK initialization unless one is already pending. The callback clears the lock
         * for every status code, marks success, retries on failure, and also relays real-name
         * verification results that arrive through the same listener.
         */
        public static void poolSdkInit() {
            if (initSdkLock) {
                return;
            }
            Log.d("youaisdk", "poolSdkInit");
            initSdkLock = true;
            PoolSdkHelper.init(activity, new PoolSDKCallBackListener() {
                @Override
                public void poolSdkCallBack(int statusCode, String statusMsg) {
                    initSdkLock = false;
                    switch (statusCode) {
                        case PoolSDKCode.POOLSDK_INIT_SUCCESS:
                            initSdkSuccess = true;
                            Log.d("youaisdk", "sdk初始化成功");
                            break;
                        case PoolSDKCode.POOLSDK_INIT_FAIL:
                            Log.d("youaisdk", "sdk 初始化失败 再次 初始化");
                            // The retry is posted to the UI thread and repeats on each failure,
                            // with no retry limit or delay.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    poolSdkInit();
                                }
                            });
                            break;
                        // The init listener stays registered, so a later real-name result arrives
                        // here. It is forwarded as "str" only when a Lua handle has been
                        // registered.
                        case PoolSDKCode.POOLSDK_EXTENDS_CODE1: //实名认证
                            Log.d("youaisdk", "实名认证返回");
                            if (verifyRealNameCallback != 0) {
                                Map<String, String> mapData = new HashMap<String, String>();
                                mapData.put("str", statusMsg);
                                Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(verifyRealNameCallback, mapData, false);
                            }
                            break;
                    }
                }
            });
        }

        /**
         * Must run before the other methods: it stores the activity and fills mPermissionData,
         * mPermissionRequestCodeToKey and mPermissionCheckResult.
         */
        public static void initSDK(Activity act) {
            Log.d("youaisdk", "initSDK");
            activity = act;
            // for 权限
            permissionPageUtils = new PermissionPageUtils(act);
            initPermissionsData();
        }
        /**
         * Runs in this order: queued callables, SDK logging, init, logout handler, then analytics
         * init. Callables therefore run before the SDK starts initializing.
         */
        public static void initSDK_()
        {
            Log.d("youaisdk", "initSDK_");
            for (Callable call : tlInitCallable) {
                try {
                    call.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PoolSdkLog.setIsShowLog(true);
            poolSdkInit();
            PoolSdkHelper.setLogoutCallback(new PoolLogoutListener() {

                @Override
                public void onLogoutSuccess() {
                    System.out.println("(YouAiSDKHelper.switchCallBack==="+ YouAiSDKHelper.switchCallBack);
                    if (YouAiSDKHelper.switchCallBack != 0) {
                        Map<String, String> mapData = new HashMap<String, String>();
                        System.out.println("onLogoutSuccess  onLogoutSuccess  onLogoutSuccess");
                        Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.switchCallBack, mapData, false);
                    }
                    // A logout ends the analytics role session: exitGame is reported once and the
                    // role is cleared.
                    if (sSdkStatRoleInfo != null) {
                        sSdkStatListener.exitGame(sSdkStatRoleInfo);
                        sSdkStatRoleInfo = null;
                    }
                }
            });
            // Init usually has not reported success by this point, so getGameChannelId reads the
            // SDK config from the activity to get the channel id.
            sSdkStatListener.init(activity, YouAiSDKHelper.getGameChannelId());
        }
        /**
         * Callables added after initSDK_ has run are not executed unless initSDK_ runs again.
         */
        public static void addInitCallable(Callable act)
        {
            tlInitCallable.add(act);
        }

        /**
         * Registering a logout handler also ends the current analytics role session.
         */
        public static void setLogoutCallback(int logoutCallback) {
            if (YouAiSDKHelper.switchCallBack != 0) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(YouAiSDKHelper.switchCallBack);
            }
            YouAiSDKHelper.switchCallBack = logoutCallback;
            if (sSdkStatRoleInfo != null) {
                sSdkStatListener.exitGame(sSdkStatRoleInfo);
                sSdkStatRoleInfo = null;
            }
        }

        /**
         * Has three outcomes. If init has not succeeded, Lua gets result "false" (and init
         * restarts if none is pending), and Lua must call sdkLogin again later. If loginState is
         * 1, the SDK logs out and the logout handler notifies Lua. Otherwise a login starts. For
         * example, two successful logins in a row go 0→1, then 1→0 plus a logout, so the third
         * call logs in again.
         */
        public static void sdkLogin(final int loginCallback) {
            Log.d("youaisdk", "sdkLogin");
            Log.d("youaisdk", "sdkLogin:after YouAiSDKHelper.loginState======" + YouAiSDKHelper.loginState);

            if (YouAiSDKHelper.myloginCallBack != 0) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(YouAiSDKHelper.myloginCallBack);
            }
            YouAiSDKHelper.myloginCallBack = loginCallback;
            // Init has failed or was never started and nothing is pending: report failure at once
            // and restart init on the UI thread.
            if (!initSdkSuccess && !initSdkLock) {
                Log.d("youaisdk", "sdk 初始化未成功 再次 初始化");
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("result", "false");
                Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.myloginCallBack, mapData, false);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        poolSdkInit();
                    }
                });
            } else if (!initSdkSuccess) {
                Log.d("youaisdk", "sdk 初始化未完成 等待初始化");
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("result", "false");
                Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.myloginCallBack, mapData, false);
            } else {
                Log.d("youaisdk", "sdkLogin:YouAiSDKHelper.loginState======" + YouAiSDKHelper.loginState);
                // The login callback is not called on this path; the result reaches Lua through
                // switchCallBack when the SDK reports the logout.
                if (YouAiSDKHelper.loginState != 0) {
                    YouAiSDKHelper.loginState = 0;
                    Log.d("youaisdk", "sdkLogin:PoolSdkHelper.logout");
                    PoolSdkHelper.logout(activity);
                    return;
                }
                // Set before the login starts so a repeated sdkLogin sees a login in progress.
                YouAiSDKHelper.loginState = 1;
                PoolSdkHelper.login("", new PoolLoginListener() {
                    @Override
                    public void onLoginFailed(String arg0) {
                        Log.d("youaisdk", "onLoginFailed");
                        // Reset so the next sdkLogin attempts a login instead of a logout.
                        YouAiSDKHelper.loginState = 0;

                        System.out.println("arg0===="+arg0);
                        System.out.println("登录失败");
                        Map<String,String> mapData= new HashMap<String,String>();
                        mapData.put("result","false");
                        Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.myloginCallBack,
                                mapData,false);
                    }

                    @Override
                    public void onLoginSuccess(PoolLoginInfo loginInfo) {
                        Log.d("youaisdk", "onLoginSuccess");

                        String userType = loginInfo.getUserType();
                        String timestamp = loginInfo.getTimestamp();
                        String serverSign = loginInfo.getServerSign();
                        String openId = loginInfo.getOpenID();
                        // Compares the text before the first "|" of openId with "24". For example,
                        // "24|abc" sets isNewHMS_SDK, which changes the product description in
                        // sdkPay; nothing in this class sets it back to false.
                        if (openId.indexOf("|") != -1) {
                            String systemId = openId.substring(0, openId.indexOf("|"));
                            if (systemId.equals("24") == true) {
                                isNewHMS_SDK = true;
                            }
                        }
                        // Lua receives timestamp, token (the server sign), openId, userType and
                        // result "true".
                        Map<String, String> mapData = new HashMap<String, String>();
                        mapData.put("timestamp", timestamp);
                        mapData.put("token", serverSign);
                        mapData.put("openId", openId);
                        mapData.put("userType", userType);
                        mapData.put("result", "true");
                        Log.d("youaisdk", " onLoginSuccess userType" + userType);
                        Log.d("youaisdk", " onLoginSuccess openId" + openId);
                        Log.d("youaisdk", " onLoginSuccess serverSign received");
                        Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.myloginCallBack, mapData, false);
                        YouAiSDKHelper._userType = userType;

                        // After a login, verifyRealName is queried right away and its string is
                        // sent to the real-name handle, if one is set.
                        if (verifyRealNameCallback != 0) {
                            Map<String, String> mapData1 = new HashMap<String, String>();
                            mapData1.put("str", PoolSdkHelper.verifyRealName(activity));
                            Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(verifyRealNameCallback, mapData1, false);
                        }
                    }
                });
            }
        }

        // 实名认证
        public static boolean hasRealNameVerifyFun(){
            // Asks the SDK whether it supports the function with this name.
            return PoolSdkHelper.hasFunction("hasRealNameVerifyView");
        }
        public static void setVerifyRealNameCallback(int callback){
            if (YouAiSDKHelper.verifyRealNameCallback != 0) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(YouAiSDKHelper.verifyRealNameCallback);
            }
            YouAiSDKHelper.verifyRealNameCallback = callback;
        }

    /**
     * Before init succeeds, the config is read from the activity so the channel id is available
     * early; the activity must already be set.
     */
    public static String getGameChannelId() {
        if (!initSdkSuccess) {
            PoolSdkConfig.readPoolSdkConfigData(activity);
        }
        return PoolSdkHelper.getGameChannelId();
    }

        /**
         * The "custom" field is itself a parameter string, parsed again for roleType and
         * fightPower. Long.parseLong throws NumberFormatException if roleCTime or fightPower is
         * missing or not numeric, and the role is then not submitted.
         */
        public static void submitRoleData(String param) {
            Log.d("youaisdk", "submitRoleData");
            Bundle bParam = parseParams(param);
            String ext = bParam.getString("custom");
            Bundle bExt = parseParams(ext);
            YouAiSDKHelper.poolRoleInfo = new PoolRoleInfo();
            YouAiSDKHelper.poolRoleInfo.setCallType(bParam.getString("calltype"));
            YouAiSDKHelper.poolRoleInfo.setRoleID(bParam.getString("roleid"));
            YouAiSDKHelper.poolRoleInfo.setServerID(bParam.getString("serverid"));
            YouAiSDKHelper.poolRoleInfo.setServerName(bParam.getString("servername"));
            YouAiSDKHelper.poolRoleInfo.setCustom(bParam.getString("custom"));
            YouAiSDKHelper.poolRoleInfo.setRoleName(bParam.getString("rolename"));
            YouAiSDKHelper.poolRoleInfo.setRoleSex(bParam.getString("rolesex"));
            YouAiSDKHelper.poolRoleInfo.setRoleLevel(bParam.getString("rolelevel"));
            // The money type is fixed rather than taken from the parameters.
            YouAiSDKHelper.poolRoleInfo.setMoneyType("元");
            YouAiSDKHelper.poolRoleInfo.setVipLevel(bParam.getString("vip"));
            YouAiSDKHelper.poolRoleInfo.setDiamond(bParam.getString("diamond"));
            YouAiSDKHelper.poolRoleInfo
                    .setRoleCTime(Long.parseLong(bParam.getString("roleCTime")));
            YouAiSDKHelper.poolRoleInfo.setPartyName(bParam.getString("partyName"));
            YouAiSDKHelper.poolRoleInfo.setRoleType(bExt.getString("roleType"));
            YouAiSDKHelper.poolRoleInfo.setRoleChangeTime(0L);
            YouAiSDKHelper.poolRoleInfo.setPower(Long.parseLong(bExt.getString("fightPower")));
            PoolSdkHelper.submitRoleData(YouAiSDKHelper.poolRoleInfo, new PoolRoleListener() {

                @Override
                public void onRoleDataSuccess(String arg0) {
                    Log.d("youaisdk", "onRoleDataSuccess");
                }
            });

            // calltype is parsed again as an int for analytics: 1 reports enterGame, 2 createRole,
            // 3 levelUp. Any other value is only sent to the channel SDK.
            Integer callType = Integer.parseInt(bParam.getString("calltype"));
            String roleId = bParam.getString("roleid");
            String roleName = bParam.getString("rolename");
            String roleLevel = bParam.getString("rolelevel");
            String serverName = bParam.getString("servername");
            Log.d("youaisdk", "submitRoleData callType "+callType);
            Log.d("youaisdk", "submitRoleData rolename "+roleName);
            Log.d("youaisdk", "submitRoleData roleid "+roleId);
            Log.d("youaisdk", "submitRoleData servername "+serverName);
            // The new role replaces the previous one without an exitGame report for the old role.
            sSdkStatRoleInfo = new SdkStatRoleInfo();
            sSdkStatRoleInfo.setServerName(serverName);
            sSdkStatRoleInfo.setRoleName(roleName);
            sSdkStatRoleInfo.setRoleLevel(roleLevel);
            sSdkStatRoleInfo.setRoleId(roleId);
            switch (callType) {
                case 1:
                    sSdkStatListener.enterGame(sSdkStatRoleInfo);
                    break;
                case 2:
                    sSdkStatListener.createRole(sSdkStatRoleInfo);
                    break;
                case 3:
                    sSdkStatListener.levelUp(sSdkStatRoleInfo);
                    break;
            }
        }

        /**
         * Set by onLoginSuccess and read by sdkPay to choose the product description.
         */
        private static boolean isNewHMS_SDK = false;

        /**
         * Dispatches on "oper"; an unknown operation does nothing, and a missing "oper" throws
         * NullPointerException.
         */
        public static void callSDKFunc(String param) {
            Bundle bParam = parseParams(param);
            String oper = bParam.getString("oper");

            if (oper.equals("openUrl")) {
                String url = bParam.getString("url");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } else if (oper.equals("copy2Clipboard")) {
                String orderId = bParam.getString("str");
                ClipboardManager cmb = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", orderId));
            } else if (oper.equals("enterGame")) {
                Log.d("youaisdk", "callSDKFunc enterGame");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        initSDK_();
                    }
                });
            }
        }

        /**
         * Looks up string resources by name in the app package; an unknown key returns "".
         * getIdentifier gives 0 for a missing resource, and getString(0) then throws
         * Resources.NotFoundException.
         */
        public static String getSdkSetting(String param) {
            Bundle bParam = parseParams(param);
            String key = bParam.getString("key");
            if (key.equals("startAgreement")) {
                String packname = activity.getApplicationContext().getPackageName();
                Context mContext = activity.getApplicationContext();
                int ID = mContext.getResources().getIdentifier("startAgreement", "string", packname);
                String resultName = mContext.getResources().getString(ID);
                // Only the exact text "true" yields true; anything else, including "True", yields
                // false.
                if (resultName.equals("true")) {
                    return "{\"value\":true}";
                }
                return "{\"value\":false}";
            } else if (key.equals("exAgreementData")) {
                String packname = activity.getApplicationContext().getPackageName();
                Context mContext = activity.getApplicationContext();
                int ID = mContext.getResources().getIdentifier("exAgreement1", "string", packname);
                String resultName1 = mContext.getResources().getString(ID);
                int ID2 = mContext.getResources().getIdentifier("exAgreement2", "string", packname);
                String resultName2 = mContext.getResources().getString(ID2);
                // Empty resource strings are left out. If both are empty the result is "{}"; if a
                // JSONException occurs, control falls through to return "".
                try {
                    JSONObject obj = new JSONObject();
                    if (resultName1.length() > 0) {
                        obj.put("exAgreement1", resultName1);
                    }
                    if (resultName2.length() > 0) {
                        obj.put("exAgreement2", resultName2);
                    }
                    return obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (key.equals("exAgreementOper")) {
                String packname = activity.getApplicationContext().getPackageName();
                Context mContext = activity.getApplicationContext();
                int ID = mContext.getResources().getIdentifier("agreementOper1", "string", packname);
                String resultName1 = mContext.getResources().getString(ID);
                int ID2 = mContext.getResources().getIdentifier("agreementOper2", "string", packname);
                String resultName2 = mContext.getResources().getString(ID2);
                try {
                    JSONObject obj = new JSONObject();
                    if (resultName1.length() > 0) {
                        obj.put("agreementOper1", resultName1);
                    }
                    if (resultName2.length() > 0) {
                        obj.put("agreementOper2", resultName2);
                    }
                    return obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (key.equals("exAgreementGuide")) {
                String packname = activity.getApplicationContext().getPackageName();
                Context mContext = activity.getApplicationContext();
                // Returned as raw text, not wrapped in JSON like the other keys.
                int ID = mContext.getResources().getIdentifier("exAgreementGuide", "string", packname);
                String resultName = mContext.getResources().getString(ID);
                return resultName;
            }
            return "";
        }

        /**
         * Builds a PoolPayInfo from the parsed parameters and starts a payment. Analytics records
         * only a failure here; a success is reported when Lua calls paySuccess.
         */
        public static void sdkPay(String param) {
            Log.d("youaisdk", "sdkPay");
            Bundle bParam = parseParams(param);
            PoolPayInfo payInfo = new PoolPayInfo();
            String serverId = bParam.getString("serverid");
            String roleId = bParam.getString("roleid");
            String roleName = bParam.getString("rolename");
            String serverName = bParam.getString("servername");
            String roleLevel = bParam.getString("rolelevel");
            String orderId = bParam.getString("orderid");
            // Declared final so the failure callback can convert it with Double.valueOf; an amount
            // that is not numeric throws there.
            final String myPayAmount = bParam.getString("amount");
            String ratio = bParam.getString("ratio");
            String custom = bParam.getString("custom");
            String goodsId = bParam.getString("goodsId");
            Log.d("youaisdk", "sdkPay _orderId" + orderId);
            Log.d("youaisdk", "sdkPay goodsId" + goodsId);
            Log.d("youaisdk", "sdkPay custom" + custom);
            Log.d("youaisdk", "sdkPay myPayAmount" + myPayAmount);
            payInfo.setAmount(myPayAmount);
            payInfo.setServerID(serverId);
            payInfo.setServerName(serverName);
            payInfo.setRoleID(roleId);
            payInfo.setRoleName(roleName);
            payInfo.setRoleLevel(roleLevel);
            payInfo.setProductName("元宝");

            // Depends on the openId prefix seen at the last successful login.
            if(isNewHMS_SDK == true)
                payInfo.setProductDesc("0");
            else
                payInfo.setProductDesc("元宝");

            payInfo.setExchange(ratio);
            payInfo.setCustom(custom);
            payInfo.setProductID(goodsId);
            PoolSdkHelper.pay(payInfo, new PoolPayListener() {

                @Override
                public void onPayFailed(String arg0, String arg1) {
                    Log.d("youaisdk", "onPayFailed");
                    // The failure is recorded only when a role is known; without one it is just
                    // logged.
                    if (YouAiSDKHelper.sSdkStatRoleInfo != null) {
                        YouAiSDKHelper.sSdkStatListener.payFailed(YouAiSDKHelper.sSdkStatRoleInfo, Double.valueOf(myPayAmount),
                                "充值", "人民币", "支付失败");
                    }
                }

                @Override
                public void onPaySuccess(String arg0) {
                    Log.d("youaisdk", "onPaySuccess");
                }
            });
        }

    /**
     * Returns the SDK's answer unchanged, after logging it.
     */
    public static Boolean hasChannelCenter() {
            Boolean hasOpen = PoolSdkHelper.hasChannelCenter();
            Log.d("youaisdk", "hasChannelCenter "+hasOpen);
            return hasOpen;
    }

    public static void openChannelCenter(){
        Log.d("youaisdk", "openChannelCenter ");
        PoolSdkHelper.openChannelCenter();
    }

    /**
     * Calls the Lua handle at once, ends the analytics role, and sets loginState to 1 so the next
     * sdkLogin logs out before logging in again.
     */
    public static void switchAccount(int switchFunc) {
            Log.d("youaisdk", "switchAccount ");
          Map<String, String> mapData = new HashMap<String, String>();
          Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(switchFunc, mapData, true);
          if (sSdkStatRoleInfo != null) {
              sSdkStatListener.exitGame(sSdkStatRoleInfo);
              sSdkStatRoleInfo = null;
          }
          YouAiSDKHelper.loginState = 1;
          Log.d("youaisdk", "switchAccount:YouAiSDKHelper.loginState======" + YouAiSDKHelper.loginState);
    }

    /**
     * Releases any previous handle. A handle of 0 disables the destroy notification, since
     * onDestroy checks for a positive value.
     */
    public static void setAppDestoryCallback(int appDestoryCallback) {
        if (YouAiSDKHelper.appDestoryCallback != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(YouAiSDKHelper.appDestoryCallback);
        }
        YouAiSDKHelper.appDestoryCallback = appDestoryCallback;
    }

    public static boolean hasSdkExitDialog() {
            return PoolSdkHelper.hasExitDialog();
    }
    /**
     * On cancel, the handle is released without being called. On success, the role session ends
     * first and then the handle is called. Other codes leave the handle unused.
     */
    public static void showExitDialog(final int exitDialogCallback) {
        Log.d("youaisdk", "showExitDialog");
        PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
            @Override
            public void onDialogResult(int code, String msg) {
                switch (code) {
                    case PoolSDKCode.EXIT_CANCEL:
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(exitDialogCallback);
                        Log.d("youaisdk", "showExitDialog EXIT_CANCEL");
                        break;
                    case PoolSDKCode.EXIT_SUCCESS:
                        Log.d("youaisdk", "showExitDialog EXIT_SUCCESS");
                        if (sSdkStatRoleInfo != null) {
                            sSdkStatListener.exitGame(sSdkStatRoleInfo);
                            sSdkStatRoleInfo = null;
                        }
                        Map<String, String> mapData = new HashMap<String, String>();
                        Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(exitDialogCallback,
                                mapData, true);
                        break;
                }
            }
        });
    }

    /**
     * Takes two handles: exactly one is called or passed on to the dialog, and the other is
     * released here.
     */
    public static void exitGame(int exitDialogCallback, int backCallback) {
              Log.d("youaisdk", "exitGame");
            if (hasSdkExitDialog()) {
                  Log.d("youaisdk", "exitGame hasSdkExitDialog = true");
                  showExitDialog(exitDialogCallback);
                  Cocos2dxLuaJavaBridge.releaseLuaFunction(backCallback);
            } else {
                  Log.d("youaisdk", "exitGame hasSdkExitDialog = false");
                  if(sSdkStatRoleInfo != null) {
                      sSdkStatListener.exitGame(sSdkStatRoleInfo);
                      sSdkStatRoleInfo = null;
                  }
                    Map<String, String> mapData = new HashMap<String, String>();
                    Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(backCallback, mapData, true);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(exitDialogCallback);
            }
        }

    /**
     * The lifecycle methods below forward the activity callbacks to the SDK; the host activity
     * must call each one.
     */
    public static void onStart() {
            PoolSdkHelper.onStart();
    }

    public static void onStop() {
            PoolSdkHelper.onStop();
    }

    /**
     * Order matters: SDK and analytics are destroyed, the role exit is reported, the Lua destroy
     * handle is called, and then System.exit(0) ends the process, so nothing after it runs.
     */
    public static void onDestroy() {
            PoolSdkHelper.onDestroy();
            sSdkStatListener.onDestroy();
            if (sSdkStatRoleInfo != null) {
                sSdkStatListener.exitGame(sSdkStatRoleInfo);
                sSdkStatRoleInfo = null;
            }
            if (YouAiSDKHelper.appDestoryCallback > 0) {
                Map<String, String> mapData = new HashMap<String, String>();
                Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.appDestoryCallback, mapData, false);
            }
            System.exit(0);
    }

    /**
     * A pending resume handle is called once on the UI thread and then set to 0, so Lua must
     * register it again for the next resume.
     */
    public static void onResume() {
            PoolSdkHelper.onResume();
            sSdkStatListener.onResume();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (YouAiSDKHelper.mPermissionsResumeCallback != 0) {
                        Map<String, String> mapData = new HashMap<String, String>();
                        Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.mPermissionsResumeCallback, mapData, true);
                        YouAiSDKHelper.mPermissionsResumeCallback = 0;
                    }
                }
            });
    }
    public static void onPause() {
            PoolSdkHelper.onPause();
    }

    public static void onRestart() {
            PoolSdkHelper.onRestart();
    }
    public static void onNewIntent(Intent intent) {
            PoolSdkHelper.onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            PoolSdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
            PoolSdkHelper.onConfigurationChanged(newConfig);
    }

    /**
     * A role is built from the parameters only when none exists. An existing role is kept even if
     * these parameters name a different one.
     */
    public static void paySuccess(String param) {
        Log.d("youaisdk", "paySuccess");
        Bundle bParam = parseParams(param);
        String roleId = bParam.getString("roleid");
        String roleName = bParam.getString("rolename");
        String roleLevel = bParam.getString("rolelevel");
        String serverName = bParam.getString("servername");
        if(sSdkStatRoleInfo == null) {
            sSdkStatRoleInfo = new SdkStatRoleInfo();
            sSdkStatRoleInfo.setServerName(serverName);
            sSdkStatRoleInfo.setRoleName(roleName);
            sSdkStatRoleInfo.setRoleLevel(roleLevel);
            sSdkStatRoleInfo.setRoleId(roleId);
        }
        paySuccessHelper(activity, sSdkStatListener, sSdkStatRoleInfo, param);
    }
    /**
     * The submit methods below pass the current role, which may be null, to the base-class
     * helpers.
     */
    public static void submitPayForCoins(String param) {
        submitPayForCoinsHelper(sSdkStatListener, sSdkStatRoleInfo, param);
    }
    public static void submitConsumeCoins(String param) {
        submitConsumeCoinsHelper(sSdkStatListener, sSdkStatRoleInfo, param);
    }
    public static void submitGainCoins(String param) {
        submitGainCoinsHelper(sSdkStatListener, sSdkStatRoleInfo, param);
    }
    public static void submitGainItems(String param) {
        submitGainItemsHelper(sSdkStatListener, sSdkStatRoleInfo, param);
    }
    public static void submitUseItems(String param) {
        submitUseItemsHelper(sSdkStatListener, sSdkStatRoleInfo, param);
    }
    public static void submitStartActivity(String param) {
        submitStartActivityHelper(sSdkStatListener, sSdkStatRoleInfo, param);
    }
    public static void submitFinishActivity(String param) {
        submitFinishActivityHelper(sSdkStatListener, sSdkStatRoleInfo, param);
    }

//  check  permission
    public static void initPermissionsData() {
        // These strings are the only values checkPermission returns.
        mPermissionCheckResult = new HashMap<String,String>();
        mPermissionCheckResult.put("has_permission","true");
        mPermissionCheckResult.put("no_permission","false");
        mPermissionCheckResult.put("no_permission_not_request","false_not_request");
        mPermissionCheckResult.put("alway_no_permission","alway_false");
        mPermissionCheckResult.put("null_permission","null");

        // Request codes are hexadecimal, so 0x1010 is 4112, not 1010; the reverse map stores
        // "4112". READ_PHONE_NUMBERS and READ_PHONE_STATE both resolve to READ_PHONE_STATE, under
        // codes 4097 and 4116.
        setPermissionData("READ_PHONE_NUMBERS", Manifest.permission.READ_PHONE_STATE, 0x1001);
        setPermissionData("GET_ACCOUNTS",Manifest.permission.GET_ACCOUNTS,0x1002);
        setPermissionData("RECORD_AUDIO",Manifest.permission.RECORD_AUDIO,0x1003);
        setPermissionData("WRITE_EXTERNAL_STORAGE",Manifest.permission.WRITE_EXTERNAL_STORAGE,0x1004);
        setPermissionData("READ_EXTERNAL_STORAGE",Manifest.permission.READ_EXTERNAL_STORAGE,0x1005);
        setPermissionData("CALL_PHONE",Manifest.permission.CALL_PHONE,0x1006);
        setPermissionData("READ_CALENDAR",Manifest.permission.READ_CALENDAR,0x1007);
        setPermissionData("WRITE_CALENDAR",Manifest.permission.WRITE_CALENDAR,0x1008);
        setPermissionData("CAMERA",Manifest.permission.CAMERA,0x1009);
        setPermissionData("READ_CONTACTS",Manifest.permission.READ_CONTACTS,0x1010);
        setPermissionData("WRITE_CONTACTS",Manifest.permission.WRITE_CONTACTS,0x1011);
        setPermissionData("ACCESS_FINE_LOCATION",Manifest.permission.ACCESS_FINE_LOCATION,0x1012);
        setPermissionData("ACCESS_COARSE_LOCATION",Manifest.permission.ACCESS_COARSE_LOCATION,0x1013);
        setPermissionData("READ_PHONE_STATE",Manifest.permission.READ_PHONE_STATE,0x1014);
        setPermissionData("READ_CALL_LOG",Manifest.permission.READ_CALL_LOG,0x1015);
        setPermissionData("WRITE_CALL_LOG",Manifest.permission.WRITE_CALL_LOG,0x1016);
        setPermissionData("ADD_VOICEMAIL",Manifest.permission.ADD_VOICEMAIL,0x1017);
        setPermissionData("USE_SIP",Manifest.permission.USE_SIP,0x1018);
        setPermissionData("PROCESS_OUTGOING_CALLS",Manifest.permission.PROCESS_OUTGOING_CALLS,0x1019);
        setPermissionData("SEND_SMS",Manifest.permission.SEND_SMS,0x1020);
        setPermissionData("RECEIVE_SMS",Manifest.permission.RECEIVE_SMS,0x1021);
        setPermissionData("READ_SMS",Manifest.permission.READ_SMS,0x1022);
        setPermissionData("RECEIVE_WAP_PUSH",Manifest.permission.RECEIVE_WAP_PUSH,0x1023);
        setPermissionData("RECEIVE_MMS",Manifest.permission.RECEIVE_MMS,0x1024);
    }

    /**
     * Both maps are created on first use. Reusing a name overwrites its forward entry, but the old
     * request code still maps to that name.
     */
    public static void setPermissionData(String permissionName , String permissionString ,  int requestCode ){
        if(mPermissionData == null) {
            mPermissionData = new HashMap<String, Map<String, String> >();
        }
        Map<String,String> data = new HashMap<String,String>();
        data.put("permission",permissionString);
        data.put("request_code",String.valueOf(requestCode));
        mPermissionData.put(permissionName,data);

        if(mPermissionRequestCodeToKey == null) {
            mPermissionRequestCodeToKey = new HashMap<String,String>();
        }
        mPermissionRequestCodeToKey.put(String.valueOf(requestCode),permissionName);

    }

    /**
     * Returns "null" for an unknown name. Otherwise it returns "true" if granted. If not granted
     * and isFirst is false, no rationale means "alway_false". Otherwise the result is "false", or
     * "false_not_request" when isFirst is false and either RomUtil check matches. For example,
     * isFirst false with a rationale shown gives "false" on other devices.
     */
    public static String checkPermission(String permissionName , boolean isFirst){

        String result = mPermissionCheckResult.get("null_permission");
        Map<String,String> permissionData = mPermissionData.get(permissionName);

        String permissionPort = null;
        if(permissionData != null) {
            permissionPort = permissionData.get("permission");
        }
        if(permissionPort == null) {
            return result;
        }
        boolean selfGranted = PermissionPageUtils.selfPermissionGranted(permissionPort, activity.getApplicationContext());
        if(selfGranted) {
            result = mPermissionCheckResult.get("has_permission");
        }else {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after the user chose not to be asked again, so isFirst is what tells the two apart.
            boolean neverAsk = ActivityCompat.shouldShowRequestPermissionRationale(activity , permissionPort);
            if(isFirst == false && neverAsk== false) {
                result = mPermissionCheckResult.get("alway_no_permission");
            }else {
                if(isFirst == false && (RomUtil.isVivo() || RomUtil.isOppo())) {
                    result = mPermissionCheckResult.get("no_permission_not_request");
                }else {
                    result = mPermissionCheckResult.get("no_permission");
                }
            }
        }
        return result;
    }
    /**
     * Reads permissionName and isFirst from a parameter string; isFirst is true only for the exact
     * text "true", and a missing isFirst throws NullPointerException.
     */
    public static String checkPermission(String param) {
        Bundle bParam = parseParams(param);
        String permissionStr =  bParam.getString("permissionName");
        String isFirstStr =  bParam.getString("isFirst");
        boolean isFirst = isFirstStr.equals("true");
        return checkPermission(permissionStr,isFirst);
    }
    /**
     * Maps the request code back to its name; an unknown code gives "null".
     */
    public static String checkPermission(int requestCode ,boolean isFirst){
        String permissionName = mPermissionRequestCodeToKey.get(String.valueOf(requestCode));

        if(permissionName != null) {
            return checkPermission(permissionName , isFirst);
        }
        return mPermissionCheckResult.get("null_permission");
    }

    public static void openPermissionPage(){
        if(permissionPageUtils == null) {
            return ;
        }
        permissionPageUtils.jumpPermissionPage();
    }

    /**
     * The argument is the same parameter string that checkPermission(String) takes, not a bare
     * name. It returns early for an unknown name or a granted permission; otherwise it requests
     * one permission, and the answer arrives in onRequestPermissionsResult.
     */
    public static void requestPermission(String permissionStr) {
        String reuslt = checkPermission(permissionStr);

        Bundle bParam = parseParams(permissionStr);
        String permissionName =  bParam.getString("permissionName");

        Map<String,String> permissionData = mPermissionData.get(permissionName);
        if(permissionData == null || reuslt.equals(mPermissionCheckResult.get("has_permission"))) {
            return ;
        }

        String permission = permissionData.get("permission");
        int requestCode = Integer.parseInt(permissionData.get("request_code"));

        String[] permissions = new String[1];
        permissions[0] = permission;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The checkPermission result is not passed on: Lua gets an empty map and must query
     * checkPermission itself. The handle stays registered and is called for every result.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults){

        String permissionName = mPermissionRequestCodeToKey.get(String.valueOf(requestCode));
        if(permissionName != null) {
            checkPermission(requestCode ,false);
        }
        if (YouAiSDKHelper.mRequestPermissionsCallback != 0) {
            Map<String, String> mapData = new HashMap<String, String>();
            Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(YouAiSDKHelper.mRequestPermissionsCallback, mapData, false);
        }
    }


    /**
     * The old handle is released only when it differs from the new one, so registering the same
     * handle again does not invalidate it.
     */
    public static void setRequestPermissionsCallback(final int requestPermissionsCallback) {
        Log.d("youaisdk", "setRequestPermissionsCallback");
        if (YouAiSDKHelper.mRequestPermissionsCallback != 0 && YouAiSDKHelper.mRequestPermissionsCallback != requestPermissionsCallback) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(YouAiSDKHelper.mRequestPermissionsCallback);
        }
        YouAiSDKHelper.mRequestPermissionsCallback = requestPermissionsCallback;
    }

    public static void setPermissionsResumeCallback(int permissionsResumeCallback) {
        Log.d("youaisdk", "setPermissionsResumeCallback");
        if (YouAiSDKHelper.mPermissionsResumeCallback != 0 && YouAiSDKHelper.mPermissionsResumeCallback != permissionsResumeCallback) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(YouAiSDKHelper.mPermissionsResumeCallback);
        }
        YouAiSDKHelper.mPermissionsResumeCallback = permissionsResumeCallback;
    }

    public static void setShowPermissionsTipsCallback(final int showPermissionsTipsCallback) {
        Log.d("youaisdk", "setShowPermissionsTipsCallback");
        if (YouAiSDKHelper.mShowPermissionsTipsCallback != 0 && YouAiSDKHelper.mShowPermissionsTipsCallback != showPermissionsTipsCallback) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(YouAiSDKHelper.mShowPermissionsTipsCallback);
        }
        YouAiSDKHelper.mShowPermissionsTipsCallback = showPermissionsTipsCallback;
    }
}
