package com.sybevio.app.sdk.framework;

/**
 * 支付信息
 */
public class PoolPayInfo {
	private String amount;									// 支付金额（元）
	private String serverID;								// 服务器ID
	private String serverName;								// 服务器名称
	private String roleID;									// 角色ID
	private String roleName;								// 角色名称
	private String roleLevel;								// 角色等级
	private String productID;								// 商品ID
	private String productName;								// 商品名称
	private String productDesc;								// 商品描述
	private String custom;									// 自定义字段
	private String exchange;								// 兑换比例
	private String otherInfo;								// 其他信息
	private String timestamp;								// 时间戳
	private String tSign;									// 时间戳签名

	/**
	 * 获取支付金额（元）
	 * @return 支付金额（元）
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 设置支付金额（元）
	 * @param amount 支付金额（元）
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 获取服务器ID
	 * @return 服务器ID
	 */
	public String getServerID() {
		return serverID;
	}

	/**
	 * 设置服务器ID
	 * @param serverID 服务器ID
	 */
	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	/**
	 * 获取服务器名称
	 * @return 服务器名称
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * 设置服务器名称
	 * @param serverName 服务器名称
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * 获取角色ID
	 * @return 角色ID
	 */
	public String getRoleID() {
		return roleID;
	}

	/**
	 * 设置角色ID
	 * @param roleID 角色ID
	 */
	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	/**
	 * 获取角色名称
	 * @return 角色名称
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * 设置角色名称
	 * @param roleName 角色名称
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * 获取角色等级
	 * @return 角色等级
	 */
	public String getRoleLevel() {
		return roleLevel;
	}

	/**
	 * 设置角色等级
	 * @param roleLevel 角色等级
	 */
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/**
	 * 获取商品ID
	 * @return 商品ID
	 */
	public String getProductID() {
		return productID;
	}

	/**
	 * 设置商品ID
	 * @param productID 商品ID
	 */
	public void setProductID(String productID) {
		this.productID = productID;
	}

	/**
	 * 获取商品名称
	 * @return 商品名称
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * 设置商品名称
	 * @param productName 商品名称
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 获取商品描述
	 * @return 商品描述
	 */
	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * 设置商品描述
	 * @param productDesc 商品描述
	 */
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/**
	 * 获取自定义字段
	 * @return 自定义字段
	 */
	public String getCustom() {
		return custom;
	}

	/**
	 * 设置自定义字段
	 * @param custom 自定义字段
	 */
	public void setCustom(String custom) {
		this.custom = custom;
	}

	/**
	 * 获取兑换比例
	 * @return 兑换比例
	 */
	public String getExchange() {
		return exchange;
	}

	/**
	 * 设置兑换比例
	 * @param exchange 兑换比例
	 */
	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	/**
	 * 获取其他信息
	 * @return 其他信息
	 */
	public String getOtherInfo() {
		return otherInfo;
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
	 * 获取时间戳签名
	 * @return 时间戳签名
	 */
	public String getTSign() {
		return tSign;
	}

}
