/*
 * Collects a role's fields through setters, each of which overwrites its field with no checks.
 * IUser's upgrade, createPlayer and upLoadRoleInfo take the whole object. Unset strings stay null
 * and unset numbers stay 0.
 */
package com.bribenex.sdk;

/**
 * A player's role, as the game reports it to the channel.
 */
public class PlayerParams {
    /**
     * type is free text here; nothing checks its value.
     */
    private String type;
    private String userId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Both levels read 0 until set, the same as level 0.
     */
    private int roleLevel;
    private int vipLevel;
    private String partyName;
    private String channel;
    private String deviceId;
    private String deviceInfo;
    /**
     * A long, so values past the int limit of 2,147,483,647 still fit, such as 3,000,000,000.
     */
    private long power;
    private String gender;
    /**
     * Kept as a String, so the balance passes through as text with no arithmetic here.
     */
    private String balance;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
