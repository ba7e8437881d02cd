/*
 * The player's role as the game reports it through setRoleData, built with chained setters. The
 * occasion tells when it was reported (createRole, enterGame, updates, exitGame).
 */
package cn.dallevan.channel.ysdk.bean;

/**
 * 角色数据
 */
public class RoleData {

    /**
     * Every field is a String, even level and money, so each is stored and printed exactly as
     * given.
     */
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String occasion;
    private String unionName;
    private String gameMoney;

    public RoleData setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public RoleData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleData setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public RoleData setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public RoleData setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    /**
     * The only getter, so occasion is the one field that can be read back apart from through
     * toString.
     */
    public String getOccasion() {
        return occasion;
    }

    /**
     * Like every setter here, it returns this so calls can be chained, and it stores null as is.
     */
    public RoleData setOccasion(String occasion) {
        this.occasion = occasion;
        return this;
    }

    public RoleData setUnionName(String unionName) {
        this.unionName = unionName;
        return this;
    }

    public RoleData setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
        return this;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, and a field that was never set prints as
        // null.
        return "RoleData{roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverID=" + serverID + ", serverName=" + serverName + ", occasion=" + occasion
                + ", unionName=" + unionName + ", gameMoney=" + gameMoney + "}";
    }
}
