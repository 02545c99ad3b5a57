/*
 * Mutable bean carrying one payment request: order, amount, product, role and free-form callback
 * and extra strings, plus pay type, extra-charge, rate and game-gold values.
 */
package com.obmebex.sdkall.entity;

public class QYPayInfo {
	/**
	 * cpOrderId and the other strings stay null until set; nothing here checks them or gives them
	 * defaults.
	 */
	private String cpOrderId;
	/**
	 * The amount is in fen, hundredths of a yuan, so 600 stands for 6 yuan.
	 */
	private int money;// 单位:分
	private String productId;
	private String productName;
	private String roleId;
	private String roleName;
	private String callBackStr;
	private String exStr;
	/**
	 * These four fields have setters but no getters in this class, so code holding a QYPayInfo can
	 * write them but not read them back.
	 */
	private int payType;
	private int moreCharge;
	private int rate;
	private String gameGold;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getCallBackStr() {
		return callBackStr;
	}

	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}

	public String getExStr() {
		return exStr;
	}

	public void setExStr(String exStr) {
		this.exStr = exStr;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setMoreCharge(int moreCharge) {
		this.moreCharge = moreCharge;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}
}
