/*
 * Account actions plus role reporting: upgrade, createPlayer and upLoadRoleInfo each take the role
 * as PlayerParams.
 */
package com.bribenex.sdk;

/**
 * The channel's account component (type 1).
 */
public interface IUser {
    void login();
    void login(int flag);
    void logout();
    void exit();
    void userCenter();
    void doSdkAntiAddictionQuery();
    void show();
    void hide();
    void upgrade(PlayerParams data);
    void createPlayer(PlayerParams data);
    void upLoadRoleInfo(PlayerParams data);
}
