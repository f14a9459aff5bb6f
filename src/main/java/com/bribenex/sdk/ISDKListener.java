/*
 * Callbacks for login, logout, pay, exit and anti-addiction results. FSDKListener implements each
 * one by logging it, and payDatas passes pay details as a string map.
 */
package com.bribenex.sdk;

import java.util.Map;

/**
 * What the channel's components report to the game through SDK.
 */
public interface ISDKListener {
    void onResult(int code, String msg);
    void onLoginResult(LoginResult result);
    void logoutCallBack(int state, String msg);
    void payCallBack(int state, String msg, String info);
    void payDatas(Map<String, String> datas);
    void exitGameCallBack(int state, String msg);
    void antiAddictionCallBack(int state, String msg);
}
