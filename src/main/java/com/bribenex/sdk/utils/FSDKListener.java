/*
 * Implements every ISDKListener callback by writing one debug log line and nothing more; a
 * subclass overrides the ones the game reacts to. init only stores the activity.
 */
package com.bribenex.sdk.utils;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.ISDKListener;
import com.bribenex.sdk.LoginResult;

import java.util.Map;

/**
 * Base of the game's SDK listener: each report is logged; the game overrides what it acts on.
 */
public class FSDKListener implements ISDKListener {
    private static final String TAG = "FSDKListener";
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + ": " + msg);
    }

    @Override
    public void onLoginResult(LoginResult result) {
        // Logs only the uid, and logs "null" when the result itself is null, so a missing result
        // does not throw here.
        Log.d(TAG, "onLoginResult " + (result != null ? result.getUid() : null));
    }

    @Override
    public void logoutCallBack(int state, String msg) {
        Log.d(TAG, "logoutCallBack " + state + ": " + msg);
    }

    @Override
    public void payCallBack(int state, String msg, String info) {
        // info is left out of the log line; only state and msg are written.
        Log.d(TAG, "payCallBack " + state + ": " + msg);
    }

    @Override
    public void payDatas(Map<String, String> datas) {
        // Relies on the map's toString, so it logs something like {a=1}.
        Log.d(TAG, "payDatas " + datas);
    }

    @Override
    public void exitGameCallBack(int state, String msg) {
        Log.d(TAG, "exitGameCallBack " + state + ": " + msg);
    }

    @Override
    public void antiAddictionCallBack(int state, String msg) {
        Log.d(TAG, "antiAddictionCallBack " + state + ": " + msg);
    }
}
