/*
 * A plain holder of an order's fields, with setters and, for most fields, getters. Nothing is
 * validated or derived, and IPay.pay takes the object whole. Unset ints read 0 and unset strings
 * read null, so a consumer cannot tell an unset level or price from zero.
 */
package com.bribenex.sdk;

/**
 * One order, as the game hands it to the channel's pay component.
 */
public class PayParams {
    /**
     * A whole int, so whatever unit the order uses must already be applied by the caller; no
     * rounding or conversion happens here.
     */
    private int price;
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * roleLevel and vipLevel read 0 when never set, the same as a real level 0.
     */
    private int roleLevel;
    private int vipLevel;
    /**
     * A String, so the rate passes through as text; nothing here parses it or computes with it.
     */
    private String exchangeRate;
    private String productId;
    private String productName;
    private String channel;
    private String partyName;
    private String deviceId;
    /**
     * Set by whoever builds the order and returned as given; no id is generated here.
     */
    private String orderId;
    private String extension;
    /**
     * Stored as given, like extension; nothing here joins or parses the two.
     */
    private String extension2;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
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

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }
}
