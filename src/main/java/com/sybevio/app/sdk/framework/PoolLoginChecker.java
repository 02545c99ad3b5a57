/*
 * Verifies a completed login against a configured server on a background thread, then reports the
 * outcome to a listener. startCheck shows a loading dialog, builds the check URL from config and
 * posts the JSON from collectParameters as a single "data" form field. When the reply has code 1,
 * its server-issued fields overwrite the same PoolLoginInfo that was passed in, and that object
 * goes to onLoginSuccess; any other code or exception becomes an onLoginFailed message prefixed
 * "loginCheckFailed|". On success it also sets the static PoolReport.open_id and
 * PoolSdkAntiAddiction.userAntiAddictionOpenID. Listener callbacks run on the worker thread, not
 * the UI thread.
 */
package com.sybevio.app.sdk.framework;

import java.util.HashMap;

import org.json.JSONObject;

public class PoolLoginChecker {

    /**
     * Sent to the server, then updated in place from the reply; onLoginSuccess receives this same
     * object.
     */
    private PoolLoginInfo loginInfo;
    /**
     * May be null; each callback is guarded, so the check still runs without a listener.
     */
    private PoolLoginListener poolLoginListener;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        this.loginInfo = info;
        this.poolLoginListener = listener;
    }

    /**
     * Wraps the JSON text as the only form parameter. If any lookup or put throws, the error is
     * logged and the fields added so far are still sent, so the post can carry a partial object.
     */
    private HashMap<String, String> collectParameters() {
        JSONObject data = new JSONObject();
        try {

            data.put("gameSimpleName", this.loginInfo.getGameSimpleName());
            data.put("sdkSimpleName", this.loginInfo.getSdkSimpleName());
            data.put("sdkVersionCode", this.loginInfo.getSdkVersionCode());
            data.put("openId", this.loginInfo.getOpenID());
            // The login token travels under the key "sign".
            data.put("sign", this.loginInfo.getToken());
            data.put("timestamp", this.loginInfo.getTimestamp());
            data.put("userType", this.loginInfo.getUserType());
            data.put("other", this.loginInfo.getOther());

            data.put("di", Installation.reportDeviceId(PoolSdkHelper.context));
            data.put("nt", PoolReport.GetNetworkType());
            data.put("gv", PoolReport.getVersion());
            data.put("rl", PoolReport.getPhoneResolution());

            data.put("imei", PoolUtils.getIMEI(PoolSdkHelper.context));
            data.put("c1", PoolSdkConfig.getConfigByKey("channelparameter1"));
            data.put("c2", PoolSdkConfig.getConfigByKey("channelparameter2"));

            // Two build-info strings joined by a pipe, e.g. "A|B".
            data.put("ot", PoolReport.getBuildInfo() + "|" + PoolReport.getBuildInfo3());


        } catch (Exception e) {
            PoolSdkLog.logError("collect Parameters error", e);
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("data", data.toString());
        PoolSdkLog.logInfo("Post data:" + data.toString());
        return parameters;
    }

    /**
     * Returns at once, and results arrive later through the listener.
     */
    public void startCheck() {
        PoolSdkDialog.showLoadingDialog(PoolSdkHelper.context, PoolSDKCode.POOLSDK_LOGIN_CHECK_LOADING_MSG);
        new Thread(new Runnable() {


            @Override
            public void run() {
                String loginCheckUrl = PoolSdkConfig.getConfigByKey("logincheckurl");
                if (loginCheckUrl.substring(loginCheckUrl.length() - 1).equals("/")) {
                    loginCheckUrl = loginCheckUrl.substring(0, loginCheckUrl.length() - 1);
                }
                loginCheckUrl = String.format("%s/%s/%s/%s", loginCheckUrl, PoolSdkConfig.getConfigByKey("gamesimplename")
                        , PoolSdkConfig.getConfigByKey("sdksimplename"), PoolSdkConfig.getConfigByKey("sdkversioncode"));
                PoolSdkLog.logError("loginCheckUrl:" + loginCheckUrl);
                PoolReport.reportEventWithEventType("SDKLoginSuccess&&startLoginCheck");

                try {

                    String result = OkHttpClientManager.getInstance().reportPost(loginCheckUrl, collectParameters());
                    PoolSdkLog.logInfo("=== 登录验证结果 " + result);

                    // A non-JSON reply or a missing "code" or "message" key throws and is reported
                    // as a failure by the catch.
                    JSONObject resultJSONObject = new JSONObject(result);
                    int code = resultJSONObject.getInt("code");
                    loginInfo.setMsg(resultJSONObject.getString("message"));
                    if (code == 1) {
                        PoolSdkLog.logInfo("验证成功 " + resultJSONObject.toString());
                        String serverSign = resultJSONObject.getString("serverSign");
                        String other = resultJSONObject.getString("other");
                        String openid = resultJSONObject.getString("openId");
                        // Published statically so later requests can use the verified openId;
                        // PoolPayCreateOrder sends it as "userId".
                        PoolReport.open_id = openid;
                        String timestamp = resultJSONObject.getString("timestamp");
                        final String userType = resultJSONObject.getString("userType");
                        // Keyed as userType and openId joined by an underscore, e.g. "2_abc".
                        PoolSdkAntiAddiction.userAntiAddictionOpenID = userType + "_" + openid;
                        // Stored before the callback so the listener sees the server's values
                        // rather than the ones sent.
                        loginInfo.setTimestamp(timestamp);
                        loginInfo.setServerSign(serverSign);
                        loginInfo.setOther(other);
                        loginInfo.setOpenId(openid);
                        loginInfo.setUserType(userType);

                        if (poolLoginListener != null) {
                            poolLoginListener.onLoginSuccess(loginInfo);
                        }
                        PoolReport.reportEventWithEventType("loginCheckSuccess");
                    } else {
                        if (poolLoginListener != null) {
                            poolLoginListener.onLoginFailed("loginCheckFailed|" + loginInfo.getMsg());
                        }
                    }
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (poolLoginListener != null) {
                        poolLoginListener.onLoginFailed("loginCheckFailed|" + ex.toString());
                    }
                    return;
                } finally {
                    // Runs on every exit from the try, including the returns and the exception
                    // path, so the loading dialog is dismissed each time.
                    PoolSdkDialog.dismissLoadingDialog();
                }
            }
        }).start();
    }
}
