/*
 * Central singleton that holds the host Activity, Application, config data and game identifiers,
 * and relays events between the game and the platform components. Setup runs in order:
 * setApplication, then initAllConfigs to load config data, then init, which reads game meta-data
 * and builds the user and pay components through FUser and FPay. Results from components come back
 * through onResult, payCallBack and similar methods, which forward to the ISDKListener only when
 * one is set. sendLog fills a parameter map and hands it to the ISDKLogListener. The Activity
 * lifecycle methods forward to the IActivityListener.
 */
package com.bribenex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bribenex.sdk.components.FPay;
import com.bribenex.sdk.components.FUser;
import com.bribenex.sdk.utils.ChannelUtils;
import com.bribenex.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class SDK {

    /**
     * FUser and FPay pass TYPE_LOGIN and TYPE_PAY to ComponentFactory.initComponent to choose
     * which component to build. sendLog also tags every log with TYPE_LOGIN.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_MENU = 3;

    /**
     * The three listeners stay null until set. Every dispatch method checks for null and drops the
     * event without error.
     */
    private ISDKListener listener = null;
    private ISDKLogListener logListener = null;
    private IActivityListener activityCallback = null;
    /**
     * Set by init. runOnMainThread's fallback and the network lookup in sendLog both use it.
     */
    private Activity context;
    /**
     * Null until initAllConfigs runs. getCurrChannel, getChannelName and getSDKParams all read it.
     */
    private SDKConfigData developInfo;
    private static SDK instance = null;
    /**
     * gameID and gameKey come from init; version, device id and channel come from gameExtendInfo.
     * Each is null until its setter runs.
     */
    private String gameID, gameKey, gameVersion, gameChannel, gameDeviceId;
    private Application application;
    private String isDebug;

    private SDK() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static SDK getInstance() {
        if (instance == null)
            instance = new SDK();
        return instance;
    }

    /**
     * Falls back to "0" both when the config is not loaded yet and when it has no K_Channel key,
     * so callers always get a non-null string here.
     */
    public String getCurrChannel() {
        if (developInfo != null)
            if (developInfo.contains("K_Channel")) {
                return developInfo.getString("K_Channel");
            } else {
                return "0";
            }
        else
            return "0";
    }

    public void setSDKListener(ISDKListener listener) {
        this.listener = listener;
    }

    public void setLogListener(ISDKLogListener logListener) {
        this.logListener = logListener;
    }

    /**
     * Sets both listeners in one call; either argument may be null, which turns that kind of
     * dispatch off.
     */
    public void setSDKAndLogListener(ISDKListener listener, ISDKLogListener logListener) {
        this.listener = listener;
        this.logListener = logListener;
    }

    public void setActivityCallback(IActivityListener activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Initializes the component factory first, then takes the config data from that same factory,
     * so the channel lookups work after this.
     */
    public void initAllConfigs(Context context) {
        ComponentFactory.getInstance().init(context);
        developInfo = ComponentFactory.getInstance().getSDKConfigData(context);
    }

    /**
     * GAMEID and GAMEKEY are read from the Application given to setApplication, so that call must
     * come first. The Activity is stored before the user and pay components are built.
     */
    public void init(Activity context) {
        this.context = context;
        gameID = SDKTools.getMetaData(application, "GAMEID");
        gameKey = SDKTools.getMetaData(application, "GAMEKEY");
        FUser.getInstance().init();
        FPay.getInstance().init();
    }

    /**
     * Bound to the main looper when the singleton is constructed.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * 切换至主线程异步执行方法
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            // post always queues the runnable, so it runs later even when the caller is already on
            // the main thread.
            mainThreadHandler.post(runnable);
        } else {
            if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Every result is logged at error level before it is forwarded, even when no listener is set.
     */
    public void onResult(int code, String msg) {
        Log.e("SDKFinal Action Result:", "code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * The datas methods send progress markers through onResult with code 1, in the form
     * "datas_<gameID>_<channelName>_<step>". Step 1 is init, 2 is login, 3 is login success, 4 is
     * pay and 5 is pay success. For example, gameID "100" and channel name "abc" give
     * "datas_100_abc_3" from datasLoginSuccess. They depend on config loaded by initAllConfigs.
     */
    public void datasInit() {
        if (listener != null) {
            getInstance().onResult(1, "datas_" + getInstance().getGameID() + "_" + getInstance().getChannelName() + "_1");
        }
    }

    public void datasLogin() {
        if (listener != null) {
            getInstance().onResult(1, "datas_" + getInstance().getGameID() + "_" + getInstance().getChannelName() + "_2");
        }
    }

    public void datasLoginSuccess() {
        if (listener != null) {
            getInstance().onResult(1, "datas_" + getInstance().getGameID() + "_" + getInstance().getChannelName() + "_3");
        }
    }

    public void datasPay() {
        if (listener != null) {
            getInstance().onResult(1, "datas_" + getInstance().getGameID() + "_" + getInstance().getChannelName() + "_4");
        }
    }

    public void datasPaySuccess() {
        if (listener != null) {
            getInstance().onResult(1, "datas_" + getInstance().getGameID() + "_" + getInstance().getChannelName() + "_5");
        }
    }

    /**
     * 传递游戏版本、设备唯一标示符和游戏渠道
     */
    public void gameExtendInfo(String version, String deviceid, String channel, String... data) {
        // These values are read later by sendLog as gamechannel, deviceid and gameversion; the
        // extra data arguments are not stored.
        gameVersion = version;
        gameDeviceId = deviceid;
        gameChannel = channel;
    }

    public void sendLoginResultLog() {
        sendLog(null);
    }

    /**
     * Does nothing without a log listener. A map passed in is changed in place. Some keys are
     * always overwritten: time, idfa, imei, gamechannel, sdkchannel, ostype, network, gameid and
     * openid. Others are filled only when missing or empty: flag, deviceid, version, gameversion,
     * account and birth.
     */
    public void sendLog(Map<String, String> mParam) {
        if (logListener != null) {
            if (mParam == null) {
                // A null map is replaced so sendLoginResultLog can send a log made only of
                // defaults.
                mParam = new HashMap<String, String>();
            }
            mParam.put("time", SDKTools.getTime());

            String flag = mParam.get("flag");
            // A caller's flag is kept, so "2000" stays "2000", while a missing or empty flag
            // becomes "1030".
            if (TextUtils.isEmpty(flag)) {
                mParam.put("flag", "1030");
            }

            mParam.put("idfa", "");
            mParam.put("imei", "");
            mParam.put("gamechannel", getGameChannel());

            mParam.put("sdkchannel", getInstance().getCurrChannel());
            mParam.put("ostype", SDKTools.getOsType());

            String deviceid = mParam.get("deviceid");
            if (TextUtils.isEmpty(deviceid)) {
                mParam.put("deviceid", getGameDeviceId());
            }

            String verison = mParam.get("version");
            if (TextUtils.isEmpty(verison)) {
                mParam.put("version", "");
            }
            String gameversion = mParam.get("gameversion");
            if (TextUtils.isEmpty(gameversion)) {
                mParam.put("gameversion", getGameVersion());
            }

            // Uses the Activity stored by init.
            mParam.put("network", SDKTools.getNetType(context));
            mParam.put("gameid", getInstance().getGameID());

            mParam.put("openid", "");
            String account = mParam.get("account");
            if (TextUtils.isEmpty(account)) {
                mParam.put("account", "");
            }
            String birth = mParam.get("birth");
            if (TextUtils.isEmpty(birth)) {
                mParam.put("birth", "");
            }
            // Always sent with TYPE_LOGIN, whatever the flag says.
            logListener.onSendLog(TYPE_LOGIN, mParam);
        }
    }

    /**
     * Like onResult, logs the code and message first, then forwards to the listener's logout
     * callback.
     */
    public void onLogoutCallBack(int code, String msg) {
        Log.e("SDKFinal Action Result:", "code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.logoutCallBack(code, msg);
        }
    }

    public void antiAddictionCallBack(int code, String msg) {
        Log.e("SDKFinal Action Result:", "code:" + code + ";msg:" + msg);
        if (listener != null)
            listener.antiAddictionCallBack(code, msg);
    }

    public void onExitGameCallBack(int code, String msg) {
        Log.e("SDKFinal Action Result:", "code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.exitGameCallBack(code, msg);
        }
    }

    /**
     * Unlike the code-and-message callbacks, login results, pay callbacks and pay data are
     * forwarded without logging.
     */
    public void onLoginResult(LoginResult result) {
        if (listener != null) {
            listener.onLoginResult(result);
        }
    }

    public void payCallBack(int retStatus, String retMessage, String orderID) {
        if (listener != null) {
            listener.payCallBack(retStatus, retMessage, orderID);
        }
    }

    public void payDatas(Map<String, String> datas) {
        if (listener != null) {
            listener.payDatas(datas);
        }
    }

    /**
     * Activity状态监听
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host Activity calls these forwarders from its own lifecycle methods; each one does
        // nothing when no activity callback is set.
        if (activityCallback != null)
            activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (activityCallback != null)
            activityCallback.onBackPressed();
    }

    public void onPause() {
        if (activityCallback != null)
            activityCallback.onPause();
    }

    public void onResume() {
        if (activityCallback != null)
            activityCallback.onResume();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (activityCallback != null)
            activityCallback.onRestoreInstanceState(savedInstanceState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null)
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null)
            activityCallback.onNewIntent(intent);
    }

    public void onStop() {
        if (activityCallback != null)
            activityCallback.onStop();
    }

    public void onDestroy() {
        if (activityCallback != null)
            activityCallback.onDestroy();
    }

    public void onRestart() {
        if (activityCallback != null)
            activityCallback.onRestart();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (activityCallback != null)
            activityCallback.onSaveInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null)
            activityCallback.onConfigurationChanged(newConfig);
    }

    public void onStart() {
        if (activityCallback != null)
            activityCallback.onStart();
    }

    // ----------getter----------

    public Application getApplication() {
        return this.application;
    }

    public String getChannelName() {
        // Maps the raw K_Channel value through ChannelUtils. Unlike getCurrChannel, it has no
        // fallback for config that is missing.
        return ChannelUtils.getInstance().getChannel(developInfo.getString("K_Channel"));
    }

    public Activity getContext() {
        return this.context;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    public String getGameDeviceId() {
        return gameDeviceId;
    }

    public SDKConfigData getSDKParams() {
        // Null before initAllConfigs has run.
        return developInfo;
    }

    public String getIsDebug() {
        return isDebug;
    }

    /**
     * get游戏id
     */
    public String getGameID() {
        return gameID;
    }

    /**
     * get游戏 key
     */
    public String getGameKey() {
        return gameKey;
    }

    /**
     * get游戏版本
     */
    public String getGameVersion() {
        return gameVersion;
    }

}
