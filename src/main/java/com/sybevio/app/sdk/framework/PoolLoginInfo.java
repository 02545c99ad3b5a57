package com.sybevio.app.sdk.framework;

/**
 * 登录信息
 */
public class PoolLoginInfo {
	private String gameSimpleName;							// 游戏简称
	private String sdkSimpleName;							// 渠道简称
	private String sdkVersionCode;							// 渠道版本号
	private String openId;									// 用户ID
	private String token;									// 渠道token
	private String timestamp;								// 时间戳
	private String userType;								// 用户类型
	private String serverSign;								// 服务器签名
	private String other;									// 其他信息
	private String custom;									// 登录自定义参数
	private String msg;										// 登录验证消息

	/**
	 * 获取游戏简称
	 * @return 游戏简称
	 */
	public String getGameSimpleName() {
		return gameSimpleName;
	}

	/**
	 * 设置游戏简称
	 * @param gameSimpleName 游戏简称
	 */
	public void setGameSimpleName(String gameSimpleName) {
		this.gameSimpleName = gameSimpleName;
	}

	/**
	 * 获取渠道简称
	 * @return 渠道简称
	 */
	public String getSdkSimpleName() {
		return sdkSimpleName;
	}

	/**
	 * 设置渠道简称
	 * @param sdkSimpleName 渠道简称
	 */
	public void setSdkSimpleName(String sdkSimpleName) {
		this.sdkSimpleName = sdkSimpleName;
	}

	/**
	 * 获取渠道版本号
	 * @return 渠道版本号
	 */
	public String getSdkVersionCode() {
		return sdkVersionCode;
	}

	/**
	 * 设置渠道版本号
	 * @param sdkVersionCode 渠道版本号
	 */
	public void setSdkVersionCode(String sdkVersionCode) {
		this.sdkVersionCode = sdkVersionCode;
	}

	/**
	 * 获取用户ID
	 * @return 用户ID
	 */
	public String getOpenID() {
		return openId;
	}

	/**
	 * 设置用户ID
	 * @param openId 用户ID
	 */
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * 获取渠道token
	 * @return 渠道token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * 设置渠道token
	 * @param token 渠道token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 获取时间戳
	 * @return 时间戳
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * 设置时间戳
	 * @param timestamp 时间戳
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 获取用户类型
	 * @return 用户类型
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * 设置用户类型
	 * @param userType 用户类型
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * 获取服务器签名
	 * @return 服务器签名
	 */
	public String getServerSign() {
		return serverSign;
	}

	/**
	 * 设置服务器签名
	 * @param serverSign 服务器签名
	 */
	public void setServerSign(String serverSign) {
		this.serverSign = serverSign;
	}

	/**
	 * 获取其他信息
	 * @return 其他信息
	 */
	public String getOther() {
		return other;
	}

	/**
	 * 设置其他信息
	 * @param other 其他信息
	 */
	public void setOther(String other) {
		this.other = other;
	}

	/**
	 * 设置登录自定义参数
	 * @param custom 登录自定义参数
	 */
	public void setCustom(String custom) {
		this.custom = custom;
	}

	/**
	 * 获取登录验证消息
	 * @return 登录验证消息
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 设置登录验证消息
	 * @param msg 登录验证消息
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
