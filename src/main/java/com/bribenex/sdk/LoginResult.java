/*
 * A plain holder with a getter and a setter per field and no checks. FSDKListener reads the uid
 * when it logs a login.
 */
package com.bribenex.sdk;

/**
 * A verified channel login, as the channel reports it to the game.
 */
public class LoginResult {
    /**
     * Every field starts null and stays null until its setter runs, so a reader must expect null
     * for anything the channel left out.
     */
    private String channel;
    private String sid;
    private String uid;
    private String accessToken;
    private String expansion;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpansion() {
        return expansion;
    }

    public void setExpansion(String expansion) {
        this.expansion = expansion;
    }
}
