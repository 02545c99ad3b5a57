/*
 * Holds one set of string credentials and settings for a channel, such as app id, key, secret and
 * extension data. Each field starts as an empty string, so a getter returns "" until its setter
 * runs. Setters store the given value as is, null included.
 */
package com.sybevio.app.sdk.framework;

public class PoolChannelParams {
    private String appId = "";
    private String appKey = "";
    private String gameId = "";
    private String merchantId = "";
    private String appSecret = "";
    private String appExt = "";

    public PoolChannelParams() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public String getAppExt() {
        return this.appExt;
    }
}
