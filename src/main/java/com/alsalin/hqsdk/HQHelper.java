/*
 * Connects the caller's account-and-pay interface to an external SDK reached through the SDK,
 * FUser and FPay singletons. The constructor binds an FSDKListener to the activity and registers
 * it. After that, results for login, logout, payment, exit and anti-addiction arrive
 * asynchronously in that listener. The listener updates the shared fields isLogin, id, token, sid
 * and age, and passes results on to the IEventListener. setOnEventListener must run before the SDK
 * raises a login, logout or pay callback, because those callbacks use eventListener without a null
 * check. pay and uploadPlayerData turn JSON strings into PayParams and PlayerParams for the SDK,
 * and the lifecycle methods are passed straight to SDK.
 */
package com.alsalin.hqsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.components.FPay;
import com.bribenex.sdk.components.FUser;
import com.bribenex.sdk.utils.FSDKListener;
import com.alsalin.sdkbase.AbstractAccountPayImpl;
import com.alsalin.sdkbase.IEventListener;
import com.alsalin.sdkbase.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HQHelper extends AbstractAccountPayImpl {
    private static final String TAG = "HQHelper";
    /**
     * Read only by supportSDKType, which scans it in full. Order does not matter, so 85 placed
     * after 107 changes no result.
     */
    private static final int[] supportSDKs = { 10, 13, 14, 16, 17, 18, 19, 20,
                                               21, 22, 23, 24, 25, 26, 27, 28,
                                               29, 30, 31, 32, 33, 34, 35, 36,
                                               37, 38, 39, 40, 41, 42, 43, 44,
                                               45, 46, 47, 48, 49, 50, 51, 52,
                                               53, 54, 55, 56, 57, 58, 59, 60,
                                               61, 63, 79, 99, 107, 85 };

    /**
     * Channel strings for which hasExitUI answers false. They are compared as text against the
     * string that SDK.getCurrChannel returns, not against getChannelId's integer.
     */
    private static final String[] noExitUISDKs = {
        "1000",
        "1007",
        "1010",
        "1014",
        "1043",
        "1048",
        "1050",
        "1013"
    };

    /**
     * Mirrors the last setIconVisible call rather than querying the SDK. It starts as true, before
     * any call has been made.
     */
    private boolean floatIconVisible = true;

    private Activity activity;

    private IEventListener eventListener;

    /**
     * lastSDKType is the type of the latest real login attempt. The constructor restores it from
     * SharedPreferences, with -1 when nothing is stored, and onLoginResult saves it after a
     * successful login only for types 13 and 14. localSdkType is the type most recently passed to
     * login(int).
     */
    private int lastSDKType;
    private int localSdkType;

    /**
     * Session values: onLoginResult sets them and logoutCallBack clears id and token. logout(int)
     * clears only isLogin, so id and token stay until the SDK's logout callback arrives.
     */
    private String token;
    private String id;
    private String sid;
    private boolean isLogin = false;

    /**
     * antiAddictionCallBack sets getAge to false and getAge() sets it back to true. age stays 0
     * until the first successful anti-addiction result is parsed.
     */
    private boolean getAge = true;
    private int age;

    /**
     * pay records these for payCallBack. productIndex receives the same itemId string as
     * productId, which is why payCallBack can parse it as an int.
     */
    private String productId;
    private String productIndex;
    private String productPrice;

    private String currency;
    private String orderId;

    /**
     * True once a role has been reported as entering the game in this session. logout(int) resets
     * it, and uploadPlayerData reads it for channels 1016 and 1001 to choose between a first-entry
     * report and a later one.
     */
    private boolean enterGame = false;
    /**
     * Request code passed with the batched permission request.
     */
    private static final int NEW_PERMISS_STATE  =    1245431;

    /**
     * Static, so it is shared by every instance. requestReadPhonePermission appends each
     * permission that is not yet granted, then requests the whole list in one call.
     */
    private static ArrayList<String> permiss = new ArrayList<>();

    @Override
    public void onNewIntent(Intent intent)
    {
        Log.e(TAG, "onNewIntent");
        SDK.getInstance().onNewIntent(intent);
    }

    /**
     * The player data last sent on channel 1001. exitGameCallBack sends it again with type "4"
     * just before the process ends.
     */
    private PlayerParams lastPlayerParams;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // Only forwards to the base class. Permission results, including those for NEW_PERMISS_STATE,
    // get no handling of their own here.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    
        }



    /**
     * Maps a package name to a channel ID that getChannelId returns instead of the SDK's channel.
     * The static block at the end of the class fills it.
     */
    private static Map<String, Integer> channelMap = new HashMap<>();



    /**
     * Returns false only when channelId matches an entry of noExitUISDKs exactly. For example
     * "1007" gives false and "1001" gives true. A null channelId matches nothing under
     * TextUtils.equals, so it gives true.
     */
    private boolean hasExitUI(String channelId) {
        Log.e(TAG, "hasExitUI log 1 channelId = " + channelId);
        for (String id : noExitUISDKs) {
            Log.e(TAG, "hasExitUI log 2 channelId = " + channelId);
            if (TextUtils.equals(channelId, id)) {
                Log.e(TAG, "hasExitUI log 3 channelId = " + channelId);
                return false;
            }
        }
        Log.e(TAG, "hasExitUI log 4 channelId = " + channelId);
        return true;
    }

    /**
     * Returns the cached session at once when a login of the same type already succeeded;
     * otherwise it starts a new SDK login whose result arrives in onLoginResult. For example,
     * after a successful type 13 login, login(13) calls onLogin straight away with the stored id
     * and token. login(14) instead sets lastSDKType to 14 and calls FUser.login(1).
     */
    private void login() {
        Log.e(TAG, "login log 1 sdkType = " + localSdkType);
        Log.e(TAG, "login log 2 lastSDKType = " + lastSDKType);
        if (isLogin && localSdkType == lastSDKType) {
            Log.e(TAG, "login log 3 lastSDKType = " + lastSDKType);
            eventListener.onLogin(lastSDKType, 0, id, "", token);
        }else {
            Log.e(TAG, "login log 4 lastSDKType = " + lastSDKType);
            // Set before the SDK call so that onLoginResult reports this attempt's type and, on
            // success, saves it.
            lastSDKType = localSdkType;
            if (lastSDKType == 14) {
                Log.e(TAG, "login log 5 lastSDKType = " + lastSDKType);
                FUser.getInstance().login(1);
            } else {
                Log.e(TAG, "login log 6 lastSDKType = " + lastSDKType);
                FUser.getInstance().login(0);
            }
        }
    }

    /**
     * Runs every asynchronous SDK result. Each handler updates the shared session fields first and
     * then reports to eventListener, so code that reacts to the event sees the new state.
     */
    private FSDKListener isdkListener = new FSDKListener(){

        @Override
        public void logoutCallBack(int state, String msg) {
            Log.e(TAG, "HQHelper logoutCallBack");
            // Session state is cleared before onSDKSwitchAccount fires, so isLogin() returns false
            // and getUid() returns null inside that event.
            isLogin = false;
            id = null;
            token = null;
            super.logoutCallBack(state, msg);
            eventListener.onSDKSwitchAccount();
        }

        @Override
        public void payCallBack(int state, String msg, String info) {
            // SDK state 1 becomes result code 0, and any other state becomes 1. pay must have run
            // first: before that productIndex is null and Integer.parseInt throws
            // NumberFormatException.
            if (1 == state) {
                eventListener.onPay(0, "", activity.getPackageName(), productId, Integer.parseInt(productIndex), "", token, "", "", productPrice, currency);
            } else {
                eventListener.onPay(1, "", activity.getPackageName(), productId, Integer.parseInt(productIndex), "", token, "", "", productPrice, currency);
            }
            super.payCallBack(state, msg, info);
        }

        @Override
        public void onLoginResult(LoginResult login) {
            Log.e("onLoginResult", "onLoginResult log 1");
            if(login != null){
                // One specific package takes the SDK uid as the player id, while every other
                // package takes the sid. sid below always takes the uid.
                if (activity.getPackageName().equals("com.alsalin.modernship2.m4399")) {
                    id = login.getUid();
                } else {
                    id = login.getSid();
                }
                token = login.getAccessToken();
                sid = login.getUid();
                // A result with no id is reported as a failure with code 4 and null id and token,
                // the same as a null result.
                if(null == id){
                    Log.e("onLoginResult", "onLoginResult log 8");
                    eventListener.onLogin(lastSDKType, 4, null, null, null);
                    isLogin = false;
                }else{
                    Log.e("onLoginResult", "onLoginResult log 2");
                    eventListener.onLogin(lastSDKType, 0, id, "", token);

                    Log.e("onLoginResult", "onLoginResult log 3 sid = " + login.getSid());
                    Log.e("onLoginResult", "onLoginResult log 4 channel = " + login.getChannel());
                    Log.e("onLoginResult", "onLoginResult log 5 expansion = " + login.getExpansion());
                    Log.e("onLoginResult", "onLoginResult log 6 accessToken = " + (token != null ? "<hidden>" : "null"));
                    Log.e("onLoginResult", "onLoginResult log 7 gameID = " + SDK.getInstance().getGameID());
                    isLogin = true;
                    // Only types 13 and 14 are saved, so after a restart the constructor restores
                    // lastSDKType only for those types. commit writes synchronously.
                    if (lastSDKType == 13 || lastSDKType == 14) {
                        SharedPreferences.Editor editor = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
                        editor.putInt("lastSDKType", lastSDKType);
                        editor.commit();
                    }
                }
                Log.e("onLoginResult", "onLoginResult log 11");
                // Runs for every non-null login result, even one with no id. Its answer arrives in
                // antiAddictionCallBack.
                FUser.getInstance().doSdkAntiAddictionQuery();
            }else{
                Log.e("onLoginResult", "onLoginResult log 9");
                eventListener.onLogin(lastSDKType, 4, null, null, null);
                isLogin = false;
            }
            Log.e("onLoginResult", "onLoginResult log 10");
            super.onLoginResult(login);
        }

        @Override
        public void exitGameCallBack(int state, String msg)
        {
            Log.e("exitGameCallBack", "exitGameCallBack");
            {
                // Only state 1 exits. Channel 1001's last role data is sent with type "4", then
                // the activity finishes and the process is killed at once. Any other state leaves
                // the game running.
                if (1 == state)
                {
                    if (null != lastPlayerParams) {
                        Log.e("uploadPlayerData","type = 4");
                        lastPlayerParams.setType("4");
                        FUser.getInstance().upLoadRoleInfo(lastPlayerParams);
                    }
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }

        @Override
        public void antiAddictionCallBack(int state, final String msg) {
            Log.e(TAG, "antiAddictionCallBack: " + msg);
            if(state==1){// the first comma-separated field of msg is the player's age

                // For example, msg "18,..." gives age 18. A first field that is not numeric throws
                // NumberFormatException out of the callback. getAge is set to false whatever the
                // state is.
                String[] ag = msg.split(",");
                age = Integer.parseInt(ag[0]);
            }
            getAge = false;
        }
    };

    /**
     * The order matters. The listener is bound to the activity first, and a failure there is
     * logged and rethrown, so no half-built helper is returned. lastSDKType is restored from
     * storage, and the listener is registered before SDK.init so that results from init can reach
     * it.
     */
    public HQHelper(Activity activity,Intent intent) {
        Log.e(TAG, "In HQHelper construct");
        this.activity = activity;
        try {
            isdkListener.init(activity);
        } catch (Exception e) {
            Log.e(TAG, "HQHelper init failed.");
            e.printStackTrace();
            throw e;
        }
        lastSDKType = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt("lastSDKType", -1);

        SDK.getInstance().setSDKListener(isdkListener);
        SDK.getInstance().init(activity);
    }

    /**
     * On API 23 and above, checks eight permissions and collects the ones not granted. It then
     * issues a single requestPermissions call with NEW_PERMISS_STATE. Below API 23 it does
     * nothing.
     */
    private void requestReadPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (activity.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                permiss.add(Manifest.permission.READ_PHONE_STATE);
            }
            boolean account = (activity.getPackageManager().checkPermission(Manifest.permission.GET_ACCOUNTS, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!account) {
                permiss.add(Manifest.permission.GET_ACCOUNTS);
            }
            boolean read = (activity.getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!read) {
                permiss.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            boolean write = (activity.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!write) {
                permiss.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            boolean contact = (activity.getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!contact) {
                permiss.add(Manifest.permission.READ_CONTACTS);
            }
            boolean sms = (activity.getPackageManager().checkPermission(Manifest.permission.SEND_SMS, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!sms) {
                permiss.add(Manifest.permission.SEND_SMS);
            }
            boolean storage = (activity.getPackageManager().checkPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!storage) {
                permiss.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }
            boolean state = (activity.getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!state) {
                permiss.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            // Skips the request when every permission is already granted.
            if (!permiss.isEmpty()) {
                activity.requestPermissions(permiss.toArray(new String[]{}),NEW_PERMISS_STATE);
            }
        }
    }

    @Override
    public boolean isLogin() {
        Log.e(TAG, "isLogin = " + isLogin);
        return isLogin;
    }

    @Override
    public void login(int sdktype) {
        // Stores the requested type; login() compares it with lastSDKType to decide whether the
        // cached session can be reused.
        localSdkType = sdktype;
        login();
    }

    @Override
    public void logout(int type) {
        // The local flags are cleared right away, so isLogin() is false before the SDK confirms.
        // enterGame is reset so the next role upload counts as a first entry.
        FUser.getInstance().logout();
        isLogin = false;
        enterGame = false;
    }

    @Override
    public boolean hasExitUI() {
        // Decides from the SDK's current channel string, not from the channelMap override.
        return hasExitUI(SDK.getInstance().getCurrChannel());
    }

    @Override
    public void exitSDK() {
        FUser.getInstance().exit();
    }

    @Override
    public boolean hasFloatIcon() {
        // A floating icon is always reported as available, on every channel.
        return true;
    }

    @Override
    public void setIconVisible(boolean visible) {
        if(visible){
            FUser.getInstance().show();
            floatIconVisible = true;
        }else{
            FUser.getInstance().hide();
            floatIconVisible = false;
        }
    }

    @Override
    public boolean isFloatIconVisible() {
        return floatIconVisible;
    }

    @Override
    public int getAge() {
        // Returns the last parsed age, which is 0 before any anti-addiction result, and sets
        // getAge back to true.
        getAge = true;
        return age;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUid() {
        return id;
    }

    @Override
    public String getUsername() {
        // The SDK login gives no username, so the value is always empty.
        return "";
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        SDK.getInstance().onPause();
    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop");
        SDK.getInstance().onStop();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        Log.e(TAG, "------------onResume log 1----------");
       // The Throwable is never thrown. It exists only to print the call stack that led to
       // onResume, and then the call is passed to the SDK.
       Throwable th =  new Throwable();
        th.printStackTrace();
        Log.e(TAG, "------------onResume log 2----------");
        SDK.getInstance().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        Log.e(TAG, "onSaveInstanceState");
        SDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestart()
    {
        Log.e(TAG, "onRestart");
        SDK.getInstance().onRestart();
    }
    @Override
    public void onStart()
    {
        Log.e(TAG, "onStart");
        SDK.getInstance().onStart();
    }

    @Override
    public void onDestroy()
    {
        Log.e(TAG, "onDestroy");
        SDK.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged");
        SDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.e(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setOnEventListener(IEventListener l) {
        this.eventListener = l;
    }

    @Override
    public boolean supportSDKType(int type) {
        // A linear scan. For example 85 gives true and 11 gives false.
        for (int sdkType : supportSDKs) {
            if (sdkType == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getChannelId() {
        // A package found in channelMap returns its mapped value without asking the SDK for its
        // channel at all.
        String packageName = activity.getPackageName();
        Log.e(TAG, "channgleId--packageName:" + packageName);
        // A package listed in channelMap overrides the channel the SDK reports. Otherwise the SDK
        // channel string must be numeric, or Integer.parseInt throws NumberFormatException.
        if (channelMap.containsKey(packageName)) {
            Log.e(TAG, "channgleId:" + channelMap.get(packageName));
            return channelMap.get(packageName);
        }
        int channel = Integer.parseInt(SDK.getInstance().getCurrChannel());
        Log.e(TAG, "channgleId--getCurrChannel:" + channel);
        return channel;
    }

    @Override
    public String sdkName() {
        // Fixed identity. Type 10 is also listed in supportSDKs.
        return "hqfy2";
    }

    @Override
    public int sdkType() {
        return 10;
    }

    @Override
    public void pay(int itemIndex, String price, String currency, String extern) {
        // Builds the SDK order from extern, records the product fields that payCallBack will need,
        // and starts the payment. Its result arrives later in payCallBack. An immediate failure is
        // reported only when a JSON key is missing or has the wrong type.
        JSONObject sExtInfo = null;
        try {
            sExtInfo = new JSONObject(extern);
        } catch (JSONException e) {
            e.printStackTrace();
            // Read as empty, so the first required key below refuses the payment.
            sExtInfo = new JSONObject();
        }

        PayParams params = new PayParams();

        // price is in hundredths and integer division drops the remainder. For example "1999"
        // becomes 19. A price that is not numeric throws NumberFormatException, which the
        // JSONException handler does not catch.
        int realprice = Integer.parseInt(price) / 100;
        params.setPrice(realprice);
        Log.e("PayParams","PayParams price = " + realprice);
        params.setBuyNum( 1);
        try{
            // Each required getString or getInt call throws JSONException when its key is missing
            // or has the wrong type, and control goes straight to the handler at the end.
            String uid = sExtInfo.getString("uid");

            String region = String.valueOf(sExtInfo.getInt("serverId"));
            String itemId = String.valueOf(sExtInfo.getInt("itemId"));
            String channelId = String.valueOf(getChannelId());

            // Cut to at most 10 characters before it goes into extension.
            String deviceId = Utils.getDeviceId(activity);
            if (deviceId.length() > 10) {
                deviceId = deviceId.substring(0, 10);
            }

            // Cut to 5 characters. For example manufacturer "Acme" and model "X1" give "Acme_X1",
            // which becomes "Acme_".
            String deviceType = Build.MANUFACTURER + "_" + Build.MODEL;
            if (deviceType.length() > 5) {
                deviceType = deviceType.substring(0, 5);
            }

            String level = String.valueOf(sExtInfo.getInt("level"));
            String vipLevel = String.valueOf(sExtInfo.getInt("vipLevel"));

            int worldType = sExtInfo.getInt("worldType");
            String subPackage = "1";
            // Ten comma-separated fields, with worldType prefixed by G. For example uid "u1",
            // region "3", itemId "7", channel "1075", device "abcdefghij", type "Acme_", level
            // "20", vip "2" and worldType 1 give "u1,3,7,1075,abcdefghij,Acme_,20,2,G1,1".
            String extension = String.format("%s,%s,%s,%s,%s,%s,%s,%s,G%d,%s",
                  uid, region, itemId, channelId, deviceId, deviceType, level, vipLevel, worldType, subPackage);
            Log.e(TAG, "extension = " + extension + ", length = " + extension.length());
            // The device clock in milliseconds is the default. A timeStamp in extern is read as
            // seconds and scaled, so 12 becomes "12000".
            String timeStamp = String.valueOf(System.currentTimeMillis());
            if (sExtInfo.has("timeStamp")) {
                long time = sExtInfo.getLong("timeStamp") * 1000L;
                timeStamp = String.valueOf(time);
            }
            // The chosen millisecond value is passed to ServerTime before the order is built.
            ServerTime.setServerTime(Long.parseLong(timeStamp));
            // A UUID string is 36 characters long, so the cut always applies. The order ID becomes
            // its first 12 characters followed by the current milliseconds, for example
            // "1a2b3c4d-5e6" plus the clock value.
            orderId = UUID.randomUUID().toString();
            if (orderId.length() > 12) {
                orderId = orderId.substring(0, 12);
            }
            orderId += String.valueOf(System.currentTimeMillis());
            // The SDK product ID is one-based, so itemIndex 0 is sent as "1".
            String newItemId = String.valueOf(itemIndex + 1);

            Log.e("PayParams","PayParams uid = " + uid);
            Log.e("PayParams","PayParams region = " + region);
            Log.e("PayParams","PayParams itemId = " + itemId);
            Log.e("PayParams","PayParams newItemId = " + newItemId);
            Log.e("PayParams","PayParams payway = " + channelId);
            Log.e("PayParams","PayParams deviceId = " + deviceId);
            Log.e("PayParams","PayParams deviceType = " + deviceType);
            Log.e("PayParams","PayParams level = " + level);
            Log.e("PayParams","PayParams vipLevel = " + vipLevel);
            Log.e("PayParams","PayParams subPackage = " + subPackage);
            Log.e("PayParams","PayParams extension = " + extension);
            Log.e("PayParams","PayParams exchangeRate = " + (SDK.getInstance().getCurrChannel().equals("1043") ? "10":String.valueOf(sExtInfo.getInt("exchangeRate"))));
            Log.e("PayParams","PayParams itemName = " + sExtInfo.getString("itemName"));
            Log.e("PayParams","PayParams partyName = " + "无");
            Log.e("PayParams","PayParams roleName = " + sExtInfo.getString("roleName"));

            Log.e("PayParams","PayParams serverName = " + sExtInfo.getString("serverName"));
            Log.e("PayParams","PayParams orderId = " + orderId);
            Log.e("PayParams","PayParams timeStamp = " + timeStamp);

            // Channel 1043 always uses server ID "1", and every other channel uses the serverId
            // from extern.
            params.setServerId(SDK.getInstance().getCurrChannel().equals("1043") ? "1":region);
            params.setRoleId(uid);
            // exchangeRate is read even on channels 1043 and 1004, whose rate is then forced to
            // "10", so extern must still carry the key or the whole payment is refused by the
            // JSONException handler.
            String currRate = String.valueOf(sExtInfo.getInt("exchangeRate"));
            params.setExchangeRate(SDK.getInstance().getCurrChannel().equals("1043") ? "10":(SDK.getInstance().getCurrChannel().equals("1004") ? "10" : currRate));
            params.setProductId(newItemId);
            params.setProductName(sExtInfo.getString("itemName"));

            params.setChannel(SDK.getInstance().getCurrChannel());
            params.setPartyName("无");
            params.setRoleName(sExtInfo.getString("roleName"));
            params.setServerName(sExtInfo.getString("serverName"));
            params.setVipLevel(sExtInfo.getInt("vipLevel"));
            params.setRoleLevel(Integer.parseInt(level));
            params.setDeviceId(deviceId);
            params.setExtension2(timeStamp);
            params.setOrderId(orderId);
            params.setExtension(extension);
            // These are stored only after every key has parsed, right before FPay.pay.
            // productPrice keeps the raw hundredths string, not realprice.
            this.productId = itemId;
            productIndex = productId;
            this.productPrice = price;
            this.currency = currency;
            FPay.getInstance().pay(params);

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or mistyped key fails the payment, as code 1 like a failed bill.
            eventListener.onPay(1, "", activity.getPackageName(), String.valueOf(itemIndex), itemIndex, "", token, "", "", price, currency);
        }

    }

    @Override
    public void uploadPlayerData(String jsonData) {
        String deviceInfo;
        String userId;
        int serverId;
        String serverName;
        String roleId;
        String roleName;
        int level;
        int vipLevel;
        long power;
        long balance;
        boolean createRole = false;
        String partyName;

        JSONObject params;

        try {
            params = new JSONObject(jsonData);
            serverId = params.getInt("serverId");
            serverName = params.getString("serverName");
            roleId = params.getString("roleId");
            roleName = params.getString("roleName");
            level = params.getInt("level");
            vipLevel = params.getInt("vipLevel");
            userId = params.getString("openid");
            String deviceId = Utils.getDeviceId(activity);
            // deviceInfo carries the registration time from regtime, not device data.
            deviceInfo = String.valueOf(params.getLong("regtime"));
            String channel = SDK.getInstance().getCurrChannel();
            power = params.has("power") ? params.getLong("power") : 0;
            balance = params.has("balance") ? params.getLong("balance") : 0;
            createRole = params.has("createRole") ? params.getBoolean("createRole") : false;

            if (params.has("partyName")) {
                partyName = params.getString("partyName");
            } else {
                partyName = "无";
            }

            Log.e("uploadPlayerData", "uploadPlayerData, serverId = "+ serverId);
            Log.e("uploadPlayerData", "uploadPlayerData, serverName = "+ serverName);
            Log.e("uploadPlayerData", "uploadPlayerData, roleId = "+ roleId);
            Log.e("uploadPlayerData", "uploadPlayerData, roleName = "+ roleName);
            Log.e("uploadPlayerData", "uploadPlayerData, level = "+ level);
            Log.e("uploadPlayerData", "uploadPlayerData, vipLevel = "+ vipLevel);
            Log.e("uploadPlayerData", "uploadPlayerData, openid = "+ userId);
            Log.e("uploadPlayerData", "uploadPlayerData, deviceId = "+ deviceId);
            Log.e("uploadPlayerData", "uploadPlayerData, deviceInfo = "+ deviceInfo);
            Log.e("uploadPlayerData", "uploadPlayerData, channel = "+ channel);
            Log.e("uploadPlayerData", "uploadPlayerData, partyName = "+ partyName);

            Log.e("uploadPlayerData", "uploadPlayerData, power = "+ power);
            Log.e("uploadPlayerData", "uploadPlayerData, balance = "+ balance);
            Log.e("uploadPlayerData", "uploadPlayerData, gender = "+ "无");
            Log.e("uploadPlayerData", "uploadPlayerData, createRole = "+ createRole);
            PlayerParams params_hq = new PlayerParams();

            params_hq.setServerId(String.valueOf(serverId));
            params_hq.setServerName(serverName);
            params_hq.setRoleId(roleId);
            params_hq.setRoleName(roleName);
            params_hq.setRoleLevel(level);
            params_hq.setVipLevel(vipLevel);
            params_hq.setUserId(userId);
            params_hq.setDeviceId(deviceId);
            params_hq.setDeviceInfo(deviceInfo);
            params_hq.setChannel(channel);
            params_hq.setPartyName(partyName);

            try{
                // Channel 1016: creating a role sends both createPlayer and an upload and marks
                // the session as entered. Otherwise only the first upload of the session is sent,
                // and later calls without createRole send nothing.
                if (getChannelId() == 1016) {
                    if (createRole) {
                        enterGame = true;
                        FUser.getInstance().createPlayer(params_hq);
                        FUser.getInstance().upLoadRoleInfo(params_hq);
                    } else {
                        if (!enterGame) {
                            enterGame = true;
                            FUser.getInstance().upLoadRoleInfo(params_hq);
                        }
                    }
                } else if (getChannelId() == 1001) { //渠道1001
                    // Only this channel sends power, gender and balance.
                    params_hq.setPower(power);
                    params_hq.setGender("无");
                    params_hq.setBalance(String.valueOf(balance));

                    // Type codes: "3" for role creation, "1" for the first entry of the session,
                    // "2" for any later update. The params are kept so exitGameCallBack can send
                    // type "4".
                    if (createRole) {
                        enterGame = true;
                        Log.e("uploadPlayerData","type = 3");
                        params_hq.setType("3");
                        FUser.getInstance().createPlayer(params_hq);
                        FUser.getInstance().upLoadRoleInfo(params_hq);
                    } else {
                        if (!enterGame) {
                            enterGame = true;
                            Log.e("uploadPlayerData","type = 1");
                            params_hq.setType("1");
                            FUser.getInstance().upLoadRoleInfo(params_hq);
                        } else {
                            Log.e("uploadPlayerData","type = 2");
                            params_hq.setType("2");
                            FUser.getInstance().upLoadRoleInfo(params_hq);
                        }
                    }
                    lastPlayerParams = params_hq;
                } else if (getChannelId() == 1006) { //对应uc渠道
                    Log.e("uploadPlayerData","uploadPlayerData for uc");
                    // Always sent as type "2", with no role creation call and no enterGame
                    // tracking.
                    params_hq.setType("2");
                    FUser.getInstance().upLoadRoleInfo(params_hq);
                } else {
                    // Other channels send "3" for role creation and "2" otherwise, on every call.
                    if (createRole) {
                        params_hq.setType("3");
                    } else {
                        params_hq.setType("2");
                    }
                    FUser.getInstance().upLoadRoleInfo(params_hq);
                }
            } catch (Exception e) {
                Log.e("uploadPlayerData","failed to upLoadPlayerData");
                e.printStackTrace();
            }
        } catch (JSONException e) {
            Log.e("uploadPlayerData","failed to parse json data : " + jsonData);
            e.printStackTrace();
        }
    }


    static {
        // Packages listed here get a fixed channel ID from getChannelId, whatever channel the SDK
        // reports.
        channelMap.put("com.alsalin.modernship.localpioneer", 1077);
        channelMap.put("com.alsalin.modernship2.jinli.am", 1010);
        channelMap.put("com.alsalin.modernship2.letv", 1036);
        channelMap.put("com.alsalin.modernship.kukupao", 1076);
        channelMap.put("com.alsalin.modernship.hqbaidu", 4018);
        channelMap.put("com.alsalin.modernship.hqtoutiao", 4019);
        channelMap.put("com.alsalin.modernship.taptap", 1075);
        channelMap.put("com.alsalin.modernship.hunfu", 1102);
        channelMap.put("com.alsalin.modernship.wuwei", 1103);
        channelMap.put("com.alsalin.modernship.hykb", 1210);
    }
}
