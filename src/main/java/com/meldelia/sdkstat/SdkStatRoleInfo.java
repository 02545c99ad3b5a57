/*
 * Mutable holder for the server name, role name, role level and role id that the statistics
 * listener prints with each role event. Every field starts null and is kept as a string, the level
 * included.
 */
package com.meldelia.sdkstat;

public class SdkStatRoleInfo {
    private String serverName;
    private String roleName;
    private String roleLevel;
    private String roleId;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
