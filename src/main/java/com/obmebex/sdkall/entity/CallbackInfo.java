/*
 * Login result for the game; QYManager fills statusCode 0, platformId, timestamp and sign.
 */
package com.obmebex.sdkall.entity;

/** 登录成功后交给游戏的信息 */
public class CallbackInfo {
	public int statusCode;
	public String userId;
	public String platformUserId;
	public String platformId;
	public String desc;
	public String timestamp;
	public String sign;
}
