/*
 * Static front door that sends a game's SDK calls to one channel proxy obtained from
 * PoolProxyChannel.getInstance(). init stores the activity and init listener in static fields,
 * reads orientation and config, runs the proxy's onCreate, sends open reports, then shows a splash
 * whose finish delivers the init-success callback. Lifecycle methods pass the stored activity to
 * the proxy and do nothing while the proxy is null, which is the case before init and after
 * onDestroy. User actions such as login, pay, logout and role submission are posted to the stored
 * activity's UI thread, and only log when no activity is stored. Pay can run an age-based
 * anti-addiction check before ordering, and reflective helpers call proxy methods by name.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.sybevio.app.sdk.PoolProxyChannel;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 联运SDK统一调用代理类
 */
public class PoolSdkHelper {

    /**
     * Checked in the splash finish callback: the init-success callback fires only while this is
     * false.
     */
    public static boolean hasInit = false;
    protected static boolean isDebug = false;
    /**
     * Activity the SDK is bound to. It is set by init and by the four-argument permission handler,
     * and cleared by onDestroy. Every UI-thread dispatch and most proxy calls use it.
     */
    protected static Activity context;
    /**
     * Channel implementation behind every call. It is created by init, applicationStart or the
     * permission handler, and nulled by onDestroy. Methods without a null check, such as
     * setPayListener, hasChannelCenter and hasSwitchAccount, therefore require it to exist.
     */
    private static PoolProxy gameProxy;

    private static final String SDK_VERSION = "V:20210301";

    public static boolean needShowThirdSdkSplash = false;
    public static long thirdSdkSplashShowTime = 2000;

    /**
     * Init listener kept here so anti-addiction pay rejections can report
     * POOLSDK_ANTIADDICTION_PAY to the game.
     */
    protected static PoolSDKCallBackListener mCallBackListener;

    /**
     * Reads orientation from the stored static context rather than the parameter, so the public
     * init must assign context before calling this. The config is read before getChannelParams,
     * and the SDKinit report is sent before the proxy's onCreate.
     */
    @Deprecated
    private static void init(Activity context) {
        // 获取渠道中心参数（聚合sdk、config配置、manifest配置）
        int orientation = PoolSdkHelper.context.getResources().getConfiguration().orientation;
        // Any other orientation value leaves PoolUtils.isLandscape as it was.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PoolUtils.isLandscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            PoolUtils.isLandscape = false;
        }
        //多语言适配
        PoolUtils.AdaptMultipleLanguages(context);
        // 获取通用渠道中心参数
        PoolSdkConfig.readPoolSdkConfigData(PoolSdkHelper.context);
        gameProxy.getChannelParams();
        PoolReport.reportEventWithEventType("SDKinit");
        gameProxy.onCreate(PoolSdkHelper.context);
        PoolReport.activeHandler();
        PoolReport.reportOpenSDK();
    }

    /**
     * Runs the full init first, so the proxy has already received onCreate before the saved state
     * is restored into it.
     */
    public static void init(final Activity context, final PoolSDKCallBackListener callBackListener, Bundle savedInstanceState) {

        init(context, callBackListener);

        onRestoreInstanceState(savedInstanceState);
    }

    public static void init(final Activity context, final PoolSDKCallBackListener callBackListener) {

        Log.i(PoolSdkLog.LOG_TAG, SDK_VERSION);

        // Both context and the proxy must be set here because the private init uses them.
        PoolSdkHelper.context = context;
        gameProxy = PoolProxyChannel.getInstance();

        final PoolSplashView splashView = new PoolSplashView();
        // The listener goes to the proxy and is also kept in mCallBackListener for anti-addiction
        // rejections.
        gameProxy.setPoolSDKCallBackListener(callBackListener);

        mCallBackListener = callBackListener;

        init(context);

        // The splash is shown only after init has finished. If showing it throws, the error is
        // printed and swallowed, and the success callback from onFinish is then not delivered from
        // here.
        try {
            splashView.showSplashView(context, new PoolSplashListener() {

                @Override
                public void onFinish() {
                    // Success is reported only if hasInit is still false and a listener was given.
                    if (!hasInit) {
                        if (callBackListener != null) {
                            callBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_INIT_SUCCESS, "初始化成功");
                        }
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("splash error:" + e.toString());
        }
    }

    public static void onStart() {

        if (gameProxy != null) {
            gameProxy.onStart(PoolSdkHelper.context);
        }
    }

    public static void onStop() {

        if (gameProxy != null) {
            gameProxy.onStop(PoolSdkHelper.context);
        }
    }

    /**
     * After this, context and proxy are null. Later lifecycle calls become no-ops and UI actions
     * just log "context is null". The pay-order confirm handler is torn down even when the proxy
     * was already null.
     */
    public static void onDestroy() {

        if (gameProxy != null) {
            gameProxy.onDestroy(PoolSdkHelper.context);
            PoolSdkHelper.context = null;
            PoolSdkHelper.gameProxy = null;
        }
        PoolPayOrderConfirmHandler.getInstance().destrory();
    }

    /**
     * Also resumes the anti-addiction user timer, but only while a proxy exists; onPause mirrors
     * this.
     */
    public static void onResume() {
        if (gameProxy != null) {
            gameProxy.onResume(PoolSdkHelper.context);
            PoolSdkAntiAddiction.onResumeAntiAddictionUserTimer(PoolSdkHelper.context);
        }
    }

    public static void onPause() {
        if (gameProxy != null) {
            gameProxy.onPause(PoolSdkHelper.context);
            PoolSdkAntiAddiction.onPauseAntiAddictionUserTimer(PoolSdkHelper.context);
        }
    }

    public static void onRestart() {
        if (gameProxy != null) {
            gameProxy.onRestart(PoolSdkHelper.context);
        }
    }

    public static void onNewIntent(Intent intent) {
        if (gameProxy != null) {
            gameProxy.onNewIntent(PoolSdkHelper.context, intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (gameProxy != null) {
            gameProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        if (gameProxy != null) {
            gameProxy.onConfigurationChanged(newConfig);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        if (gameProxy != null) {
            gameProxy.onSaveInstanceState(outState);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        if (gameProxy != null) {
            gameProxy.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        if (gameProxy != null) {
            gameProxy.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (gameProxy != null) {
            gameProxy.onWindowAttributesChanged(params);
        }
    }

    /**
     * Unlike the other lifecycle methods, this creates the proxy if it is missing, so a permission
     * result that arrives before init still reaches a proxy.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (gameProxy == null) {
            gameProxy = PoolProxyChannel.getInstance();
        }
        gameProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Rebinds the stored context to the given activity before forwarding, which affects every
     * later call that uses context.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PoolSdkHelper.context = activity;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*
     * 用户登录
     */
    public static void login(final String paramCustom, final PoolLoginListener poolLoginListener) {
        // The open-login report is sent even when no activity is stored and the login itself is
        // skipped.
        PoolReport.reportEventWithEventType("openSDKLogin");
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PoolSdkLog.logInfo("[接收登录自定义参数]:" + paramCustom);
                    // Wrapper around the caller's listener. Success is passed straight through. On
                    // failure the caller first gets the raw message, then a report is sent:
                    // "timeout" is reported as "SDKLoginFailed|timeout", while a message already
                    // containing "|" such as "net|timeout" is reported unchanged.
                    PoolLoginListener userListener = new PoolLoginListener() {

                        @Override
                        public void onLoginSuccess(PoolLoginInfo poolLoginInfo) {
                            poolLoginListener.onLoginSuccess(poolLoginInfo);
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            poolLoginListener.onLoginFailed(msg);
                            if (!msg.contains("|")) {
                                msg = "SDKLoginFailed|" + msg;
                            }
                            PoolReport.reportEventWithEventType(msg);
                        }
                    };
                    // The wrapper is registered before login so the proxy's result goes through
                    // it.
                    gameProxy.setLoginListener(userListener);
                    gameProxy.login(PoolSdkHelper.context, paramCustom);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper login context is null");
        }

    }

    /*
     * 支付
     */
    public static void setPayListener(PoolPayListener poolPayListener) {
        gameProxy.setPayListener(poolPayListener);
    }

    /*
     * 支付
     */
    private static void usePoolSDKAntiPay(final Activity activity, final PoolPayInfo poolPayInfo) {
        // The amount must be an integer string; otherwise parseInt throws before any age branch
        // runs. The parsed value is used in the limit checks below.
        final int payMoney = Integer.parseInt(poolPayInfo.getAmount());
        // Branches on the stored age category. Adults ("成年") pay directly. Guests ("游客") and
        // under-8s are rejected with a toast, the init callback and, if set, the channel listener.
        // Every other category triggers an asynchronous user-info lookup.
        if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("成年")) {
            gameProxy.pay(PoolSdkHelper.context, poolPayInfo);
        } else if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("游客")) {
            final String extMessage = "根据国家相关规定，请您完成实名认证。";
            PoolSdkAntiAddiction.makeToastToUser(activity, extMessage);
            mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
            if (PoolSdkAntiAddiction.mChannelListener != null) {
                PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
            }
        } else if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("未成年小于8岁")) {
            final String extMessage = "根据国家规定，未成年小于8周岁用户，无法充值";
            PoolSdkAntiAddiction.makeToastToUser(activity, extMessage);
            mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
            if (PoolSdkAntiAddiction.mChannelListener != null) {
                PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
            }
        } else {
            // The lookup returns payData, which is added to this order's amount and checked
            // against the cumulative caps named in the messages below.
            final PoolSdkAntiAddictionUserInfo userInfo = new PoolSdkAntiAddictionUserInfo(new PoolSdkAntiAddictionUserInfoListener() {

                @Override
                public void onResult(String s) {

                }

                @Override
                public void onSuccess(int tcode, int payData, String paySign) {
                    // If the category is neither minor band, onSuccess neither pays nor calls
                    // back.
                    if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("未成年8到16岁")) {
                        // For ages 8 to 16, the order is rejected if it is over 50, if the order
                        // plus payData is over 200, or if payData alone is over 200. For example,
                        // 30 plus 180 gives 210 and is rejected, while 30 plus 150 gives 180 and
                        // goes ahead. The non-short-circuit | evaluates all three tests.
                        if (payMoney > 50 | payMoney + payData > 200 | payData > 200) {
                            final String extMessage = "根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元";
                            PoolSdkAntiAddiction.makeToastToUser(activity, extMessage);
                            mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
                            if (PoolSdkAntiAddiction.mChannelListener != null) {
                                PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
                            }
                        } else {
                            payOnUiThread(activity, poolPayInfo);
                        }
                    } else if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("未成年16到18岁")) {
                        // For ages 16 to 18 the caps are 100 and 400. For example, 100 plus 300
                        // gives exactly 400, which is not over 400, so payment proceeds.
                        if (payMoney > 100 | payMoney + payData > 400 | payData > 400) {
                            final String extMessage = "根据国家规定，未成年16到18岁用户，单次充值上限100元，每月累计充值上限400元";
                            PoolSdkAntiAddiction.makeToastToUser(activity, extMessage);
                            mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
                            if (PoolSdkAntiAddiction.mChannelListener != null) {
                                PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY, extMessage);
                            }
                        } else {
                            payOnUiThread(activity, poolPayInfo);
                        }
                    }
                }

                @Override
                public void onFail(String s) {
                    // A failed lookup does not block the order: payment goes ahead.
                    payOnUiThread(activity, poolPayInfo);
                }
            });
            // Starts the lookup; the outcome arrives only through the listener above, and the
            // thread comment below says it comes back on a worker thread.
            userInfo.getUserInfo();
        }
    }

    // 防沉迷查询在工作线程回调，下单(含加载框)须回到UI线程
    private static void payOnUiThread(final Activity activity, final PoolPayInfo poolPayInfo) {
        // Posts to the given activity's thread but passes the stored context to the proxy.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameProxy.pay(PoolSdkHelper.context, poolPayInfo);
            }
        });
    }

    /*
     * 支付
     */
    public static void pay(final PoolPayInfo poolPayInfo, final PoolPayListener poolPayListener) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pay listener is registered before any anti-addiction branch, so it is in
                    // place even for orders that are rejected.
                    gameProxy.setPayListener(poolPayListener);
                    //防沉迷使用PoolSDK和渠道相结合
                    if (PoolSdkAntiAddiction.isUseAntiAddiction) {
                        if (PoolSdkAntiAddiction.isUsePoolSDKAntiAddictionPayCheck) {
                            usePoolSDKAntiPay(PoolSdkHelper.context, poolPayInfo);
                        } else {
                            gameProxy.pay(PoolSdkHelper.context, poolPayInfo);
                        }
                    } else {
                        gameProxy.pay(PoolSdkHelper.context, poolPayInfo);
                    }
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper pay context is null");
        }
    }

    /*
     * 是否有渠道中心
     */
    public static boolean hasChannelCenter() {
        return gameProxy.hasChannelCenter(PoolSdkHelper.context);
    }

    public static boolean enterAmount() {
        // Forwards to the proxy method spelled enterAmout.
        return gameProxy.enterAmout();
    }

    /*
     * 打开渠道中心
     */
    public static void openChannelCenter() {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    PoolSdkLog.logInfo("打开渠道中心");
                    gameProxy.openChannelCenter(PoolSdkHelper.context);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper openChannelCenter context is null");
        }
    }

    public static void openForum() {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PoolSdkLog.logInfo("打开论坛");
                    gameProxy.openForum(PoolSdkHelper.context);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper openForum context is null");
        }
    }

    public static String callFunc(String methodName, Map<Object, Object> extData) {
        String ret = null;
        try {
            // Looks up a public method on the proxy's runtime class that takes exactly one Map and
            // casts its result to String. A missing method, an invocation error or a failed cast
            // is printed and yields null.
            Method callFunc = PoolSdkHelper.gameProxy.getClass().getMethod(methodName, Map.class);
            ret = (String) callFunc.invoke(PoolSdkHelper.gameProxy, extData);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 执行SDK的方法，如果有返回值返回对应值，否则返回null
     */
    public static Object callFunction(String methodName, Map<Object, Object> extData) {
        Object ret = null;
        try {
            // A null extData selects the no-argument overload, so a Map-taking method cannot be
            // called with a null map. Methods returning void also yield null.
            if (extData == null) {
                Method m;
                m = PoolSdkHelper.gameProxy.getClass().getMethod(methodName);
                ret = m.invoke(PoolSdkHelper.gameProxy);
            } else {
                Method callFunc = PoolSdkHelper.gameProxy.getClass().getMethod(methodName, Map.class);
                ret = callFunc.invoke(PoolSdkHelper.gameProxy, extData);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断SDK是否实现了对应无参的方法，如果实现返回true，否则返回false
     */

    public static boolean hasFunction(String methodName) {
        // The method is actually invoked and its result used. True comes back only when a
        // no-argument method exists and returns true; a missing method, a non-boolean result or a
        // null result (which fails to unbox) gives false.
        boolean ret = true;
        try {
            Method callFunc = PoolSdkHelper.gameProxy.getClass().getMethod(methodName);
            ret = (boolean) callFunc.invoke(PoolSdkHelper.gameProxy);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> properties) {

        // Uses the explicitly passed context, not the stored activity.
        if (PoolSdkHelper.gameProxy != null) {
            PoolSdkHelper.gameProxy.trackEvent(context, eventName, properties);
        }
    }

    public static void setLogoutCallback(final PoolLogoutListener poolLogoutListener) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is set inside the posted runnable, so it is not in place until
                    // the UI thread runs it.
                    gameProxy.setLogoutListener(poolLogoutListener);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper setLogoutCallback context is null");
        }
    }

    public static PoolLogoutListener getLogoutListener() {
        // Reads the proxy's field directly, which requires init to have created the proxy;
        // getInitListener works the same way.
        return gameProxy.logoutListener;
    }

    public static PoolSDKCallBackListener getInitListener() {
        return gameProxy.callBackListener;
    }

    public static void submitRoleData(final PoolRoleInfo poolRoleInfo, final PoolRoleListener poolRoleListener) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is set and the data submitted before any reporting. A call type
                    // of "1" reports enter-game and "3" reports role-upgrade; for both, the role
                    // level must parse as an integer. Any other non-empty type reports nothing.
                    gameProxy.setRoleDataListener(poolRoleListener);
                    gameProxy.submitRoleData(PoolSdkHelper.context, poolRoleInfo);
                    String dataType = poolRoleInfo.getCallType();
                    // An empty call type returns here, so onRoleDataSuccess is not called for it.
                    if (TextUtils.isEmpty(dataType)) {
                        // 没有必要参数不处理
                        return;
                    } else if ("1".equalsIgnoreCase(dataType)) {
                        PoolReport.reportRoleDataEvent(PoolReport.ENTERGAME, poolRoleInfo.getRoleID(), poolRoleInfo.getRoleName(), Integer.valueOf(poolRoleInfo.getRoleLevel()),
                                poolRoleInfo.getServerID(), poolRoleInfo.getServerName());
                    } else if ("3".equalsIgnoreCase(dataType)) {
                        PoolReport.reportRoleDataEvent(PoolReport.ROLE_UPGRADE, poolRoleInfo.getRoleID(), poolRoleInfo.getRoleName(), Integer.valueOf(poolRoleInfo.getRoleLevel()),
                                poolRoleInfo.getServerID(), poolRoleInfo.getServerName());
                    }
                    // Success goes to the caller right after submission, without waiting for any
                    // proxy result.
                    poolRoleListener.onRoleDataSuccess(poolRoleInfo.getCustom());
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper submitRoleData context is null");
        }
    }

    public static void expansionInterface(final String paramCustom, final PoolExpansionListener poolExpansionListener) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PoolSdkLog.logInfo("[接收扩展接口参数]:" + paramCustom);
                    gameProxy.setExpansionListener(poolExpansionListener);
                    gameProxy.expansionInterface(PoolSdkHelper.context, paramCustom);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper expansionInterface context is null");
        }

    }

    /**
     * 是否实现注销功能
     */
    public static boolean hasLogout() {
        // The only capability check with a null guard: before init it logs and returns false.
        if (gameProxy != null) {
            return gameProxy.hasLogout();
        }
        PoolSdkLog.logError("sdk not init");
        return false;
    }

    /**
     * 注销
     */
    public static void logout(final Activity paramActivity) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the passed activity, not the stored one; switchAccount does the same.
                    gameProxy.logout(paramActivity);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper logout context is null");
        }
    }

    public static boolean hasSwitchAccount() {
        return gameProxy.hasSwitchAccount();
    }

    /**
     * 切换账号
     */
    public static void switchAccount(final Activity paramActivity) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameProxy.switchAccount(paramActivity);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper switchAccount context is null");
        }
    }

    public static boolean hasExitDialog() {
        return gameProxy.hasExitDialog();
    }

    /**
     * 玩家要退出游戏是否
     */
    public static void showExitDialog(final PoolExitDialogListener exitDialogListener) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameProxy.setExitDialogListener(exitDialogListener);
                    gameProxy.showExitDialog(PoolSdkHelper.context);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper showExitDialog context is null");
        }
    }

    /**
     * 退出游戏是否
     */
    public static void exitGame(final PoolExitListener poolExitListener) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameProxy.setExitListener(poolExitListener);
                    gameProxy.exitGame(PoolSdkHelper.context);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper exitGame context is null");
        }
    }

    /*
     * 分享
     */
    public static void openShareSDK(final String jsonString, final int callbackFunction) {
        if (PoolSdkHelper.context != null) {
            PoolSdkHelper.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sharing goes through PoolSdkShare with the stored activity rather than
                    // through the proxy.
                    PoolSdkShare.openShareSDK(PoolSdkHelper.context, jsonString, callbackFunction);
                }
            });
        } else {
            PoolSdkLog.logInfo("PoolSdkHelper openShareSDK context is null");
        }
    }

    /*
     * 管理中心获取游戏渠道号
     */
    public static String getGameChannelId() {
        // Values come from the config loaded by readPoolSdkConfigData during init; the
        // channelparameter getters read the cp config instead.
        return PoolSdkConfig.getConfigByKey("gamechannelid");
    }

    /*
     * 管理中心获取合作方参数
     */
    public static String getChannelParameter1() {
        return PoolSdkConfig.getCpConfigByKey("channelparameter1");
    }

    public static String getChannelParameter2() {
        return PoolSdkConfig.getCpConfigByKey("channelparameter2");
    }

    /*
     * 管理中心获取custom参数
     */
    public static String getCustomValue() {
        return PoolSdkConfig.getConfigByKey("custom");
    }

    /*
     * 管理中心获取userType值
     */
    public static String getUserType() {
        return PoolSdkConfig.getConfigByKey("usertype");
    }

    public static void reportChat(String serverId, String roleId, String roleName, String roleClass,
                                  int roleLevel, String vipLevel, String chatContent) {

        // Only chat content, role id, role name, level and server id are forwarded; the remaining
        // two slots get empty strings.
        PoolReport.reportChat(chatContent, "", roleId, roleName, roleLevel, serverId, "");
    }

    public static void paymentSuccess(Activity context, String channelOrderId) {
        if (PoolSdkHelper.gameProxy != null) {
            PoolSdkHelper.gameProxy.paymentSuccess(context, channelOrderId);
        }
    }

    public static String getAndroidManifestMeta(String key) {
        // Uses the stored context, so it depends on init having run. The two getters below take an
        // explicit activity instead.
        return PoolUtils.getManifestMeta(context, key);
    }

    public static String getGameChannelIdFromManifest(Activity activity) {
        return PoolUtils.getManifestMeta(activity, "POOLSDK_CHANNEL_ID");
    }

    public static String getCustomValueFromManifest(Activity activity) {
        return PoolUtils.getManifestMeta(activity, "POOLSDK_CUSTOM_ID");
    }

    /**
     * Returns an empty string when no proxy exists.
     */
    public static String verifyRealName(Activity activity) {
        if (PoolSdkHelper.gameProxy != null) {
            return PoolSdkHelper.gameProxy.verifyRealName(activity);
        }
        return "";
    }

    /**
     * Creates the proxy if needed so this can run from an Application before any activity init.
     */
    public static void applicationStart(Application context) {
        if (gameProxy == null) {
            gameProxy = PoolProxyChannel.getInstance();
        }
        gameProxy.applicationStart(context);
    }

    /**
     * 防沉迷初始化
     */
    public static void startAntiAddiction(final Activity activity) {
        // Ignored before a proxy exists. Otherwise it switches anti-addiction on for later pay
        // calls and passes the proxy's real-name result to setUserAntiAddictionInfo.
        if (gameProxy == null) {
            return;
        }
        PoolSdkAntiAddiction.isUseAntiAddiction = true;
        String idCard = gameProxy.verifyRealName(activity);
        PoolSdkAntiAddiction.setUserAntiAddictionInfo(activity, idCard);
    }

    public static void setUserIDInfo(String userType, String paySign, final PoolSdkAntiAddictionUserInfoListener mListener) {
        // Only onResult is forwarded to the caller's listener; onSuccess and onFail are ignored.
        // The paySign given to setUserIDInfo is the outer parameter, not the one shadowed inside
        // onSuccess.
        PoolSdkAntiAddictionUserInfo userInfo = new PoolSdkAntiAddictionUserInfo(new PoolSdkAntiAddictionUserInfoListener() {
            @Override
            public void onResult(String s) {
                if (mListener != null) {
                    mListener.onResult(s);
                }
            }

            @Override
            public void onSuccess(int tcode, int payData, String paySign) {

            }

            @Override
            public void onFail(String s) {

            }
        });
        userInfo.setUserIDInfo(userType, paySign);
    }
}
