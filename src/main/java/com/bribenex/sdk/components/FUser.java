/*
 * User-feature front end, a singleton created on first use that owns a single IUser component
 * built by ComponentFactory for TYPE_LOGIN. SDK.init calls init. Every method after that first
 * checks that the component exists, then forwards its call and arguments unchanged, covering
 * login, logout, exit, user center, the anti-addiction query, float show and hide, and role
 * reports.
 */
package com.bribenex.sdk.components;

import android.util.Log;

import com.bribenex.sdk.ComponentFactory;
import com.bribenex.sdk.IUser;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;

public class FUser {

    private static FUser instance = null;
    private IUser userComponent;

    private FUser() {
    }

    public void init() {
        // Calling init again replaces the component with a newly built one.
        userComponent = (IUser) ComponentFactory.getInstance().initComponent(SDK.TYPE_LOGIN);
    }

    public static FUser getInstance() {
        if (instance == null)
            instance = new FUser();
        return instance;
    }

    /**
     * 登录
     */
    public void login() {
        // Calls made before init, or when the factory gave no component, are logged at info level
        // and dropped rather than throwing. The same guard repeats in each method below.
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.login();
    }

    /**
     * 登录
     */
    public void login(int loginFlag) {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        // The flag is passed through unchanged; its meaning is defined by the IUser component.
        userComponent.login(loginFlag);
    }

    /**
     * 注销
     */
    public void logout() {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.logout();
    }

    /**
     * 退出游戏
     */
    public void exit() {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.exit();
    }

    /**
     * 个人信息
     */
    public void userCenter() {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.userCenter();
    }


    /**
     * 查询防沉迷
     */
    public void doSdkAntiAddictionQuery() {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.doSdkAntiAddictionQuery();
    }

    /**
     * 显示浮点
     */
    public void show() {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.show();
    }

    /**
     * 隐藏浮点
     */
    public void hide() {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.hide();
    }

    /**
     * 升级信息上报
     */
    public void upgrade(PlayerParams data) {
        // The PlayerParams object goes to the component as is; this method neither checks nor
        // copies it.
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.upgrade(data);
    }

    /**
     * 创建角色信息上报
     */
    public void createPlayer(PlayerParams data) {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.createPlayer(data);
    }

    /**
     * 上报角色信息登录
     */
    public void upLoadRoleInfo(PlayerParams data) {
        if (userComponent == null) {
            Log.i("FUser", "userComponent is null");
            return;
        }
        userComponent.upLoadRoleInfo(data);
    }

}
