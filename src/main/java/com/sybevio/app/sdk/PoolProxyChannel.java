/*
 * Adapts the game's pooled SDK interface to the QYManager channel SDK: lifecycle calls are
 * forwarded one-to-one, and login, payment, role reporting, exit and logout are routed to that
 * SDK. Results come back through the single mListener callback object, which turns QY status codes
 * into calls on the listeners inherited from PoolProxy. A successful QY login is followed by a
 * server-side check through PoolLoginChecker. Payment first creates an order on the game server
 * and only then opens the QY payment, so onCreate must run before login, and login must succeed
 * before pay, because pay reads the sdkUserId that loginCheck stores.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.content.Intent;

import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSDKCode;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolProxyChannel extends PoolProxy {

    /**
     * Lazily created by getInstance; the second null check inside the lock keeps two threads that
     * both saw null from building two instances.
     */
    private static PoolProxyChannel instance;
    /**
     * Holds the activity from the most recent login call; onActivityResult forwards this activity
     * instead of receiving one from its caller.
     */
    public static Activity context = null;

    public static PoolProxyChannel getInstance() {
        if (null == instance) {
            synchronized (PoolProxyChannel.class) {
                if (null == instance) {
                    instance = new PoolProxyChannel();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private so other code normally goes through getInstance.
     */
    PoolProxyChannel() {
    }

    @Override
    public void getChannelParams() {

    }


    @Override
    public void onStart(Activity act) {
        QYManager.getInstace().onStart(act);
    }

    @Override
    public void onStop(Activity act) {
        QYManager.getInstace().onStop(act);
    }

    @Override
    public void onResume(Activity act) {
        QYManager.getInstace().onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        QYManager.getInstace().onPause(act);
    }

    @Override
    public void onRestart(Activity act) {
        QYManager.getInstace().onReStart(act);
    }

    @Override
    public void onDestroy(Activity act) {
        QYManager.getInstace().sdkDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        QYManager.getInstace().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        QYManager.getInstace().onNewIntent(act, intent);
    }


    /**
     * All three return true, so the framework relies on the channel's own logout, exit dialog and
     * account switch.
     */
    @Override
    public boolean hasLogout() {
        return true;
    }

    @Override
    public boolean hasExitDialog() {
        return true;
    }

    @Override
    public boolean hasSwitchAccount() {
        return true;
    }


    @Override
    public void onCreate(Activity act) {
        // The flag is set before QY init reports back, so it marks that init was started, not that
        // it succeeded; the outcome arrives later in mListener.onInit.
        PoolSdkHelper.hasInit = true;
        SdkInitInfo sdkinfo = new SdkInitInfo();

        sdkinfo.setmCtx(act);
        // Only the exact string "true" under the key "isDebugModle" turns debug mode on; a missing
        // key or any other value leaves it off.
        boolean isDebugModle = "true".equals(PoolSdkConfig.getConfigByKey("isDebugModle"));
        sdkinfo.setDebugModle(isDebugModle);
        QYManager.getInstace().init(sdkinfo, mListener);


    }

    @Override
    public void login(Activity act, String custom) {
        // Kept so loginCheck can pass the caller's custom string back through the login info once
        // the asynchronous QY login finishes.
        loginCustomString = custom;
        context = act;
        QYManager.getInstace().login();
    }

    /**
     * Runs only from mListener.onLogin with status 0. It stores the QY userId as sdkUserId, which
     * later becomes the buyer id in pay.
     */
    private void loginCheck(CallbackInfo callBackInfo) {
        PoolLoginInfo poolLoginInfo = createLoginInfo();
        sdkUserId = callBackInfo.userId;
        // The token is left empty; the QY callback fields, including sign and timestamp, go to the
        // checker as JSON in the "other" field instead.
        poolLoginInfo.setToken("");
        poolLoginInfo.setTimestamp(callBackInfo.timestamp);
        poolLoginInfo.setOpenId(sdkUserId);
        poolLoginInfo.setCustom(loginCustomString);
        JSONObject obj = new JSONObject();
        try {
            // The keys, including "platfromId", are read by whatever consumes the "other" payload,
            // so renaming them changes that contract. If put throws, the object built so far is
            // still sent.
            obj.put("statusCode", callBackInfo.statusCode);
            obj.put("userId", callBackInfo.userId);
            obj.put("platformUserId", callBackInfo.platformUserId);
            obj.put("platfromId", callBackInfo.platformId);
            obj.put("desc", callBackInfo.desc);
            obj.put("timestamp", callBackInfo.timestamp);
            obj.put("sign", callBackInfo.sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PoolSdkLog.logError("loginCheck---" + obj.toString());
        poolLoginInfo.setOther(obj.toString());
        PoolLoginChecker loginChecker = new PoolLoginChecker(poolLoginInfo, loginListener);
        loginChecker.startCheck();

    }


    /**
     * The order is created on the game server with sdkUserId and the create-order URL; the QY
     * payment opens only from onCreateOrderSuccess.
     */
    @Override
    public void pay(Activity act, final PoolPayInfo poolPayInfo) {

        PoolPayCreateOrder mPoolPayCreateOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
        PoolSdkLog.logInfo("[MO] PoolPayCreateOrder " + 111);

        mPoolPayCreateOrder.createOrder(act, new PoolPayOrderListener() {

            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {
                PoolSdkLog.logInfo("[MO] PoolPayCreateOrder success" + poolOrderInfo.getQueryId());

                QYPayInfo payinfo = new QYPayInfo();
                payinfo.setProductName(poolPayInfo.getProductName());
                payinfo.setRoleId(poolPayInfo.getRoleID());
                String mCpOrderId = poolOrderInfo.getQueryId();

                payinfo.setCpOrderId(mCpOrderId);
                payinfo.setProductId(poolPayInfo.getProductID());
                payinfo.setRoleName(poolPayInfo.getRoleName());
                // The amount string is parsed as whole units and multiplied by 100, so "6" becomes
                // 600. A value such as "6.5" makes parseInt throw inside this callback.
                payinfo.setMoney(Integer.parseInt(poolPayInfo.getAmount()) * 100);
                payinfo.setPayType(0);

                payinfo.setMoreCharge(0);

                // The server query id is used three times, as the cp order id, the extra string
                // and the callback string, so each payment result can be matched to the server
                // order.
                payinfo.setExStr(poolOrderInfo.getQueryId());

                payinfo.setRate(Integer.parseInt(poolPayInfo.getExchange()));
                payinfo.setGameGold(poolPayInfo.getProductName());
                payinfo.setCallBackStr(mCpOrderId);

                QYManager.getInstace().pay(payinfo);


            }

            @Override
            public void onCreateOrderFailed(String errorMsg) {
                PoolSdkLog.logInfo("[MO] PoolPayCreateOrder fail" + errorMsg);
                // A failed order creation never reaches QY; it is reported straight to the pay
                // listener along with the caller's custom string.
                if (null != payListenter) {

                    payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
                }
            }
        });
    }


    @Override
    public void showExitDialog(Activity act) {
        QYManager.getInstace().sdkExit();
    }


    @Override
    public void submitRoleData(Activity mActivivity,
                               PoolRoleInfo poolRoleInfo) {

        String type = poolRoleInfo.getCallType();

        RoleInfos sd = new RoleInfos();

        sd.setRoleName(poolRoleInfo.getRoleName());
        sd.setRoleId(poolRoleInfo.getRoleID());
        sd.setRoleLevel(poolRoleInfo.getRoleLevel());
        sd.setServerName(poolRoleInfo.getServerName());
        sd.setServerId(poolRoleInfo.getServerID());
        sd.setPartyName(poolRoleInfo.getPartyName());
        sd.setVip(poolRoleInfo.getVipLevel());
        sd.setBalance(poolRoleInfo.getDiamond());
        sd.setRoleUpLevelTime("" + poolRoleInfo.getRoleChangeTime());
        sd.setCreateRoleTime("" + poolRoleInfo.getRoleCTime());
        sd.setFightPower(String.valueOf(poolRoleInfo.getPower()));

        // Call type "1" maps to info type 1, "3" to 2 and "2" to 0. Any other value leaves the
        // info type unset, and the data is sent to QY either way.
        if (type.equals("1")) {
            sd.setInfoType(1);
        } else if (type.equals("3")) {
            sd.setInfoType(2);
        } else if (type.equals("2")) {
            sd.setInfoType(0);
        }
        QYManager.getInstace().sdkRoleInfo(sd);

    }

    /**
     * No channel center is offered, which is why openChannelCenter does nothing.
     */
    @Override
    public boolean hasChannelCenter(Activity act) {
        return false;
    }

    @Override
    public void openChannelCenter(Activity act) {

    }


    @Override
    public void logout(Activity act) {
        QYManager.getInstace().logout();
    }


    @Override
    public void switchAccount(Activity act) {
        QYManager.getInstace().sdkSwitchUser();
    }


    /**
     * Registered with QY in onCreate. In every callback here, status 0 means success and any other
     * value means failure or cancel.
     */
    private final SDKListener mListener = new SDKListener() {

        @Override
        public void onInit(int statusCode) {
            if (statusCode == 0) {
                callBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_INIT_SUCCESS, "初始化成功");
            } else {
                callBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_INIT_FAIL, "初始化失败");
            }
        }

        @Override
        public void onLogin(Object infos, int statusCode) {
            // On success the opaque result is cast to CallbackInfo; on failure its toString text
            // becomes the failure message.
            if (statusCode == 0) {
                CallbackInfo info = (CallbackInfo) infos;
                PoolSdkLog.logInfo("QYSDK登录成功");
                PoolProxyChannel.this.loginCheck(info);
            } else {
                PoolSdkLog.logInfo("QYSDK登录失败");
                if (PoolProxyChannel.this.loginListener != null) {
                    loginListener.onLoginFailed(infos.toString());
                }
            }
        }

        @Override
        public void onExit(int statusCode) {
            PoolSdkLog.logInfo("exitcode:" + statusCode);
            // On a confirmed exit the SDK is destroyed before the game is told, so it is torn down
            // before the app closes.
            if (0 == statusCode) {
                QYManager.getInstace().sdkDestroy();
                PoolProxyChannel.this.exitDialogListener.onDialogResult(PoolSDKCode.EXIT_SUCCESS,
                        "退出成功");
            } else {
                PoolProxyChannel.this.exitDialogListener.onDialogResult(PoolSDKCode.EXIT_CANCEL,
                        "取消退出");
            }
        }

        @Override
        public void onLogout(int logoutCode) {
            // Only a zero code is reported; a failed logout is dropped without notifying the
            // listener.
            if (logoutCode == 0) {
                if (PoolProxyChannel.this.logoutListener != null) {
                    PoolProxyChannel.this.logoutListener.onLogoutSuccess();
                }
            }
        }

        @Override
        public void onPay(int statusCode) {

            // No order data comes back here, so success and failure carry only fixed text and, on
            // failure, the QY status code.
            if (0 == statusCode) {

                payListenter.onPaySuccess("支付成功");

            } else {
                payListenter.onPayFailed("支付失败", "errcode:" + statusCode);
            }

        }
    };


}
