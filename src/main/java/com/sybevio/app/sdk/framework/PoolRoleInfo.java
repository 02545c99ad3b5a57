package com.sybevio.app.sdk.framework;

import android.os.Bundle;

/**
 * 角色信息
 */
public class PoolRoleInfo {
	/**
	 * All string fields stay null when the constructor's JSON lacks the key; the long fields
	 * (roleCTime, roleChangeTime, power) stay 0.
	 */
	private String callType;								// 角色信息类型
	private String roleID;									// 角色ID
	private String roleName;								// 角色名称
	private String roleLevel;								// 角色等级
	private String roleSex;									// 角色性别
	private String serverID;								// 服务器id
	private String serverName;								// 服务器名称
	private String custom;									// 自定义内容
	private long roleCTime;									// 角色创建时间
	private String partyName;								// 所属帮派
	private String roleType;								// 用户类型
	private long roleChangeTime;							// 转向存档时间
	private String vipLevel;								// Vip等级
	private String diamond;									// 钻石
	private String moneyType;								// 游戏货币类型
	private long power;										// 战力值
	private String partyId;									// 帮派ID
	private String professionId;							// 职业ID
	private String professionName;							// 职业名称
	private String reborn;									// 是否重生
	private String checkPointId;							// 关卡ID
	private String checkPointName;							// 关卡名称
	
	/**
	 * callType values are compared as strings, so "1" must be passed as the string "1", not the
	 * int 1. They run from "1" (enter game) to "9" (checkpoint end).
	 */
	public static final String Type_EnterGame = "1";
	public static final String Type_CreateRole = "2";
	public static final String Type_RoleUpgrade = "3";
	public static final String Type_SelectServer = "4";
	public static final String Type_ExitServer = "5";
	public static final String Type_Change_RoleName = "6";
	public static final String Type_SelectRole = "7";
	public static final String Type_CheckPoint_Start = "8";
	public static final String Type_CheckPoint_End = "9";
	
	public PoolRoleInfo() {}
	
	/**
	 * Builds the object from a JSON string by way of a Bundle. Keys are matched exactly: most are
	 * all lowercase ("roleid", "rolectime"), but partyId, professionId, professionName,
	 * checkPointId and checkPointName keep camel case, so renaming either side breaks the match.
	 */
	public PoolRoleInfo(String info){
		Bundle bundle = PoolUtils.parseJsonString2Bundle(info);
		this.callType = bundle.getString("calltype");
		this.roleID = bundle.getString("roleid");
		this.roleName = bundle.getString("rolename");
		this.roleLevel = bundle.getString("rolelevel");
		this.roleSex = bundle.getString("rolesex");
		this.serverID = bundle.getString("serverid");
		this.serverName = bundle.getString("servername");
		// Bundle.getLong returns 0 when the key is absent or not stored as a long, so a missing
		// time cannot be told apart from an explicit 0.
		this.roleCTime = bundle.getLong("rolectime");
		this.partyName = bundle.getString("partyname");
		this.roleType = bundle.getString("roletype");
		this.roleChangeTime = bundle.getLong("rolechangetime");
		this.vipLevel = bundle.getString("viplevel");
		this.diamond = bundle.getString("diamond");
		this.moneyType = bundle.getString("moneytype");
		this.custom = bundle.getString("custom");
		this.power = bundle.getLong("power");
		// These camel-case keys differ in style from the lowercase keys above. A sender that
		// writes "partyid" leaves partyId null.
		this.partyId = bundle.getString("partyId");
		this.professionId = bundle.getString("professionId");
		this.professionName = bundle.getString("professionName");
		this.reborn = bundle.getString("reborn");
		this.checkPointId = bundle.getString("checkPointId");
		this.checkPointName = bundle.getString("checkPointName");
	}

	/**
	 * 逐个展示角色信息
	 * @return 展示字符串
	 */
	public String verboseInfo() {
		// Multi-line dump for logs, one "name = value" per line, with "null" for unset strings.
		// power comes before moneyType and custom comes last with no trailing newline, which is
		// not the field order.
		StringBuilder builder = new StringBuilder();
		builder.append("callType = ").append(this.callType).append("\n")
		.append("roleId = ").append(this.roleID).append("\n")
		.append("roleName = ").append(this.roleName).append("\n")
		.append("roleLevel = ").append(this.roleLevel).append("\n")
		.append("roleSex = ").append(this.roleSex).append("\n")
		.append("serverID = ").append(this.serverID).append("\n")
		.append("serverName = ").append(this.serverName).append("\n")
		.append("roleCTime = ").append(this.roleCTime).append("\n")
		.append("partyName = ").append(this.partyName).append("\n")
		.append("roleType = ").append(this.roleType).append("\n")
		.append("roleChangeTime =").append(this.roleChangeTime).append("\n")
		.append("vipLevel = ").append(this.vipLevel).append("\n")
		.append("diamond = ").append(this.diamond).append("\n")
		.append("power = ").append(this.power).append("\n")
		.append("moneyType = ").append(this.moneyType).append("\n")
		.append("partyId = ").append(this.partyId).append("\n")
		.append("professionId = ").append(this.professionId).append("\n")
		.append("professionName = ").append(this.professionName).append("\n")
		.append("reborn = ").append(this.reborn).append("\n")
		.append("checkPointId = ").append(this.checkPointId).append("\n")
		.append("checkPointName = ").append(this.checkPointName).append("\n")
		.append("custom = ").append(this.custom);
		return builder.toString();
	}

	/**
	 * 获取角色信息类型
	 * @return 角色信息类型
	 */
	public String getCallType() {
		return callType;
	}

	/**
	 * 设置角色信息类型
	 * @param callType 角色信息类型
	 */
	public void setCallType(String callType) {
		this.callType = callType;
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
	 * 获取角色性别
	 * @return 角色性别
	 */
	public String getRoleSex() {
		return roleSex;
	}

	/**
	 * 设置角色性别
	 * @param roleSex 角色性别
	 */
	public void setRoleSex(String roleSex) {
		this.roleSex = roleSex;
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
	 * 获取角色创建时间
	 * @return 角色创建时间
	 */
	public long getRoleCTime() {
		return roleCTime;
	}

	/**
	 * 设置角色创建时间
	 * @param roleCTime 角色创建时间
	 */
	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	/**
	 * 获取帮派名称
	 * @return 帮派名称
	 */
	public String getPartyName() {
		return partyName;
	}

	/**
	 * 设置帮派名称
	 * @param partyName 帮派名称
	 */
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	/**
	 * 获取用户类型
	 * @return 用户类型
	 */
	public String getRoleType() {
		return roleType;
	}

	/**
	 * 设置用户类型
	 * @param roleType 用户类型
	 */
	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	/**
	 * 获取转向存档时间
	 * @return 转向存档时间
	 */
	public long getRoleChangeTime() {
		return roleChangeTime;
	}

	/**
	 * 设置转向存档时间
	 * @param roleChangeTime 转向存档时间
	 */
	public void setRoleChangeTime(long roleChangeTime) {
		this.roleChangeTime = roleChangeTime;
	}

	/**
	 * 获取VIP等级
	 * @return VIP等级
	 */
	public String getVipLevel() {
		return vipLevel;
	}

	/**
	 * 设置VIP等级
	 * @param vipLevel VIP等级
	 */
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	/**
	 * 获取钻石
	 * @return 钻石
	 */
	public String getDiamond() {
		return diamond;
	}

	/**
	 * 设置钻石
	 * @param diamond 钻石
	 */
	public void setDiamond(String diamond) {
		this.diamond = diamond;
	}

	/**
	 * 获取游戏货币类型
	 * @return 游戏货币类型
	 */
	public String getMoneyType() {
		return moneyType;
	}

	/**
	 * 设置游戏货币类型
	 * @param moneyType 游戏货币类型
	 */
	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	/**
	 * 获取战力值
	 * @return 战力值
	 */
	public long getPower() {
		return power;
	}

	/**
	 * 设置战力值
	 * @param power 战力值
	 */
	public void setPower(long power) {
		this.power = power;
	}

	/**
	 * 获取帮派ID
	 * @return 帮派ID
	 */
	public String getPartyId() {
		return partyId;
	}

	/**
	 * 设置帮派ID
	 * @param partyId 帮派ID
	 */
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	/**
	 * 获取职业ID
	 * @return 职业ID
	 */
	public String getProfessionId() {
		return professionId;
	}

	/**
	 * 设置职业ID
	 * @param professionId 职业ID
	 */
	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	/**
	 * 获取职业名称
	 * @return 职业名称
	 */
	public String getProfessionName() {
		return professionName;
	}

	/**
	 * 设置职业名称
	 * @param professionName 职业名称
	 */
	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	/**
	 * 获取是否重生标记
	 * @return 是否重生标记
	 */
	public String getReborn() {
		return reborn;
	}

	/**
	 * 设置是否重生标记
	 * @param reborn 是否重生标记
	 */
	public void setReborn(String reborn) {
		this.reborn = reborn;
	}

	/**
	 * 获取关卡ID
	 * @return 关卡ID
	 */
	public String getCheckPointId() {
		return checkPointId;
	}

	/**
	 * 设置关卡ID
	 * @param checkPointId 关卡ID
	 */
	public void setCheckPointId(String checkPointId) {
		this.checkPointId = checkPointId;
	}

	/**
	 * 获取关卡名称
	 * @return 关卡名称
	 */
	public String getCheckPointName() {
		return checkPointName;
	}

	/**
	 * 设置关卡名称
	 * @param checkPointName 关卡名称
	 */
	public void setCheckPointName(String checkPointName) {
		this.checkPointName = checkPointName;
	}

}
