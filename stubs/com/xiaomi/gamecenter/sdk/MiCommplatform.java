package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Xiaomi game SDK's platform, which signs the player in, bills and shows the exit
 * dialog; none of them can be had here. Login answers with the account that setAccount gave, under
 * a new session each time, which VerifyServer then accepts for that uid (unless
 * setSessionExpired(true)), or with the code that setLoginCode gave (-12 cancelled). Billing
 * answers unpaid (-18003) until a test's own call setPaid(true). The exit dialog answers confirmed
 * (10001).
 */
public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();

    /** uid to {session, age, adult} of the last session issued to it */
    final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private String uid = "20001";
    private String nickname = "tanker";
    private String age = "18";
    private String adult = "1";
    private int loginCode = 0;
    private boolean sessionExpired = false;
    private boolean paid = false;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void setAccount(String uid, String nickname, String age, String adult) {
        this.uid = uid;
        this.nickname = nickname;
        this.age = age;
        this.adult = adult;
    }

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    public void setSessionExpired(boolean sessionExpired) {
        this.sessionExpired = sessionExpired;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    /**
     * Calls the listener at once on the caller's thread and ignores the activity, while the real
     * SDK shows its login screen first and answers later.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginCode != 0) {
            Log.i(TAG, "miLogin answers " + loginCode);
            listener.finishLoginProcess(loginCode, null);
            return;
        }
        String session = UUID.randomUUID().toString();
        if (sessionExpired) {
            sessions.remove(uid);
        } else {
            sessions.put(uid, new String[]{session, age, adult});
        }
        Log.i(TAG, "miLogin uid=" + uid);
        listener.finishLoginProcess(0, new MiAccountInfo(uid, session, nickname));
    }

    /**
     * Answers at once without any payment screen; buyInfo is only logged.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + " paid=" + paid);
        listener.finishPayProcess(paid ? 0 : -18003);
    }

    /**
     * Always answers 10001 without showing the exit dialog.
     */
    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit confirmed");
        listener.onExit(10001);
    }
}
