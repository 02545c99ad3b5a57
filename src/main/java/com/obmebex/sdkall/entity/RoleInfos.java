/*
 * Mutable role snapshot that the game passes through QYManager.sdkRoleInfo to the channel adapter.
 * The base adapter only logs its type, id, name, level and server id. infoType is a plain int with
 * no range check, so values outside the listed 0 to 2 are stored as given. The text fields,
 * including level and times, are strings that start null.
 */
package com.obmebex.sdkall.entity;

public class RoleInfos {
	private int infoType;// 0:创建角色 1:进入游戏 2:角色升级
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	private String partyName;
	private String vip;
	private String balance;
	private String roleUpLevelTime;
	private String createRoleTime;
	private String fightPower;

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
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

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCreateRoleTime() {
		return createRoleTime;
	}

	public void setCreateRoleTime(String createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setRoleUpLevelTime(String roleUpLevelTime) {
		this.roleUpLevelTime = roleUpLevelTime;
	}

	public void setFightPower(String fightPower) {
		this.fightPower = fightPower;
	}
}
