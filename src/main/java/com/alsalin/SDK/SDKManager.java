/*
 * Acts as a static hub between the game's script side and pluggable platform modules. init reads
 * class names from string-array resources, builds each module by reflection and sorts the modules
 * into lists by role. Later calls look a module up by a numeric type and usually post the work to
 * the UI thread. Requests that expect an answer first store a script callback id in a slot for
 * their kind. The shared listener then turns the module's result into JSON, hands it with that id
 * to the registered ISDKEventListener and clears the slot. Lifecycle calls fan out to the module
 * lists, and onStart/onStop bind and unbind a notification service whose Messenger carries notify,
 * cancel and push-state messages.
 */
package com.alsalin.SDK;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alsalin.sdkbase.IAccountPayFunc;
import com.alsalin.sdkbase.ICrashReportFunc;
import com.alsalin.sdkbase.IEventListener;
import com.alsalin.sdkbase.IForumFunc;
import com.alsalin.sdkbase.IPayFunc;
import com.alsalin.sdkbase.IPushFunc;
import com.alsalin.sdkbase.IRecordEventFunc;
import com.alsalin.sdkbase.ISDKFunc;
import com.alsalin.sdkbase.IServiceFunc;
import com.alsalin.sdkbase.Utils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so one set of modules, one activity and one host listener serve the whole
 * process; calling init again replaces them.
 */
public class SDKManager {
    private static final String TAG = "SDKManager";

    /**
     * Module lists are filled by init in the order of the resource arrays. Lookups return the
     * first match, so that order decides which module answers a type that several modules support.
     */
    private static ArrayList<ISDKFunc> sdkIns = new ArrayList<>();
    private static ArrayList<IPayFunc> payIns = new ArrayList<>();
    /**
     * Holds modules that act as both sdk and pay modules. findSDKByType and findPayByType search
     * this list after their own, and lifecycle calls reach it right after sdkIns.
     */
    private static ArrayList<IAccountPayFunc> accountPayFuncs = new ArrayList<>();
    private static ArrayList<IForumFunc> forumIns = new ArrayList<>();
    private static ArrayList<IRecordEventFunc> recordEventIns = new ArrayList<>();
    private static ArrayList<IPushFunc> pushIns = new ArrayList<>();
    private static ArrayList<ICrashReportFunc> crashIns = new ArrayList<>();
    private static ArrayList<IServiceFunc> serviceIns = new ArrayList<>();

    /**
     * Set by init or setActivity. Nearly every method dereferences it without a check, so calls
     * made before init fail.
     */
    private static Activity activity;
    /**
     * Receives every result from listener, which calls it without a null check. init must
     * therefore set it before any module reports back.
     */
    private static ISDKEventListener sdkEventListener;
    /**
     * Kept from init only so that getsavedInstanceState can hand it out later.
     */
    private static Bundle savedInstanceState;

    /**
     * Each slot holds at most one pending script callback id for its kind, with -1 meaning none. A
     * new request overwrites an id that is still unanswered, so only the latest caller gets the
     * result. listener resets the slot to -1 after answering.
     */
    private static int loginLuaCallback = -1;
    private static int logoutLuaCallback = -1;
    private static int payLuaCallback = -1;
    private static int shareLuaCallback = -1;
    private static int unlockAchievementLuaCallback = -1;
    private static int submitScoreLuaCallback = -1;
    private static int getAdIdLuaCallback = -1;
    private static int superLoginLuaCallback = -1;

    /**
     * Cache for getAdId. It stays null until a module returns a non-null id; after that, getAdId
     * and asyncGetAdId both answer from the cache without asking the module again.
     */
    private static String adid = null;
    /**
     * Taken from ids[12] in init and sent to the notification service as an extra in onStart; it
     * is -1 until init runs.
     */
    private static int notificationIconId = -1;

    /**
     * Set only while a connection to the notification service is live. notify, cancelNotification
     * and the push-state branch of dispatchGameEvent silently drop their message while it is null,
     * for example right after onStart and before the connection arrives.
     */
    private static Messenger messenger = null;

    /**
     * Bound in onStart and unbound in onStop. It only tracks the service's Messenger; all sends go
     * through the binder the service returns.
     */
    private static ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
        }
    };

    /**
     * Replaces only the activity; the module lists and the host listener stay as init left them.
     */
    public static void setActivity(Activity act) {
        activity = act;
    }

    /**
     * Maps the four names that isAppInstalled accepts to package names. Any other name is reported
     * as not installed without asking the package manager.
     */
    private static Map<String, String> appName2PackageName = new HashMap<>();
    static {
        appName2PackageName.put("facebook", "com.facebook.katana");
        appName2PackageName.put("twitter", "com.twitter.android");
        appName2PackageName.put("lobi", "com.kayac.nakamap");
        appName2PackageName.put("bahamute", "tw.com.gamer.android.activecenter");
    }

    /**
     * Implemented by the host to receive results. Each result method gets the callback id that was
     * pending when the module answered, plus a JSON object built by listener.
     */
    public interface ISDKEventListener {
        void onSDKExit();
        void onSDKSwitchAccount();
        void onLogin(int luaCallback, JSONObject result);
        void onLogout(int luaCallback, JSONObject result);
        void onPay(int luaCallback, JSONObject result);
        void onShare(int luaCallback, JSONObject result);
        void onUnlockAchievement(int luaCallback, JSONObject result);
        void onSubmitScore(int luaCallback, JSONObject result);
        void onGetAdId(int luaCallback, JSONObject result);
        void onDestroyPayLuaCallBack(int payLuaCallback);
    }

    /* ISDKEventListener adapter */
    public abstract static class ISDKEventImpl implements ISDKEventListener {

    }

    /**
     * The single listener given to every sdk, pay and account-pay module in init. Each result
     * method returns early when its slot is -1, so results nobody asked for are dropped. Otherwise
     * it builds a JSON object, passes it with the pending id to sdkEventListener and then clears
     * the slot.
     */
    private static IEventListener listener = new IEventListener() {
        @Override
        public void onSDKExit() {
            // Passed straight to the host with no slot check, so exit notices arrive even when
            // nothing was requested.
            sdkEventListener.onSDKExit();
        }

        @Override
        public void onSDKSwitchAccount() {
            // Clears every pending callback id before telling the host. Answers to requests made
            // under the old account then fall on the -1 checks and are dropped.
            refreshLuaCallback();
            Log.e("onSDKSwitchAccount","onSDKSwitchAccount");
            sdkEventListener.onSDKSwitchAccount();
        }
        @Override
        public void destroyPayLuaCallBack(){
        }

        @Override
        public void onLogin(int sdkType, int code, String uid, String username, String token) {
            Log.e("onLogin","--------------1");
            // Dropped when no login is pending. In that case the first_login flag below is not
            // written either, even for a successful login.
            if (loginLuaCallback == -1) return;
            Log.e("onLogin","--------------2");
            try {
                JSONObject result = new JSONObject();
                result.put("code", code);
                Log.e("onLogin","--------------3");
                // Account fields are added only on success. A failure result carries just code and
                // sdkType, for example code 3 from login when no module matches.
                if (code == 0) {
                    result.put("id", uid);
                    result.put("name", username);
                    result.put("token", token);
                }
                result.put("sdkType", sdkType);
                Log.e("onLogin","--------------4"+":sdkEventListener:"+sdkEventListener);
                Log.e("onLogin","--------------5");
                sdkEventListener.onLogin(loginLuaCallback, result);
                Log.e("onLogin","--------------6");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("onLogin","--------------5");
            // Cleared after the host call, so a second onLogin from the module for the same
            // request is ignored.
            loginLuaCallback = -1;
            // Records a successful login. init reads this flag for the module whose sdkType
            // matches its type argument and passes the flag's negation to setAutoLogin.
            if (code == 0) {
                Log.e("onLogin","--------------8");
                activity.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putBoolean("first_login", true).apply();
                Log.e("onLogin","--------------9");
            }
        }

        @Override
        public void onLogout(int sdkType) {
            if (logoutLuaCallback == -1) return;
            try {
                JSONObject result = new JSONObject();
                result.put("code", 0);
                result.put("sdkType", sdkType);
                sdkEventListener.onLogout(logoutLuaCallback, result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logoutLuaCallback = -1;
        }

        @Override
        public void onPay(int code, String orderId, String packageName, String productId, int productIndex, String purchaseTime, String token, String purchaseSignature, String purchaseOriginalJson, String extra1, String extra2) {
            // Delegates to the twelve-argument form with an empty payload, so both paths build the
            // same result.
            onPay(code, orderId, packageName, productId, productIndex, purchaseTime, token, purchaseSignature, purchaseOriginalJson, extra1, extra2, "");
        }

        @Override
        public void onPay(int code, String orderId, String packageName, String productId, int productIndex, String purchaseTime, String token, String purchaseSignature, String purchaseOriginalJson, String extra1, String extra2, String payload) {
            // Unlike the other results, the code goes under the key onPay, and the purchase
            // details are added only when it is 0. Example: a failed purchase answered with code 3
            // becomes {"onPay":3}.
            if (payLuaCallback == -1) return;
            JSONObject result = new JSONObject();
            try{
                result.put("onPay",code);
                if(code == 0){
                    result.put("orderId", orderId);
                    result.put("packageName", packageName);
                    result.put("productId", productId);
                    result.put("productIndex", productIndex);
                    result.put("purchaseTime", purchaseTime);
                    result.put("token", token);
                    result.put("purchaseSignature", purchaseSignature);
                    result.put("purchaseOriginalJson", purchaseOriginalJson);
                    result.put("payload", payload);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent outside the try block, so the host is answered even when building the object
            // failed part way.
            sdkEventListener.onPay(payLuaCallback, result);
            payLuaCallback = -1;
        }

        @Override
        public void onShare(int sdkType, int code, String caption, String content, String url) {
            // Echoes the request text back along with the code, including on the failure code 3
            // that share sends when no module matches.
            if (shareLuaCallback == -1) return;
            JSONObject result = new JSONObject();
            try {
                result.put("code", code);
                result.put("sdkType", sdkType);
                result.put("caption", caption);
                result.put("content", content);
                result.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sdkEventListener.onShare(shareLuaCallback, result);
            shareLuaCallback = -1;
        }

        @Override
        public void onUnlockAchievement(int sdkType, int code) {
            // Only sdkType and code are sent. unlockAchievement itself calls this with 0 or 3.
            if (unlockAchievementLuaCallback == -1) return;
            JSONObject result = new JSONObject();
            try {
                result.put("sdkType", sdkType);
                result.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sdkEventListener.onUnlockAchievement(unlockAchievementLuaCallback, result);
            unlockAchievementLuaCallback = -1;
        }

        @Override
        public void onSubmitScore(int sdkType, int code, String leaderboardId, int score) {
            // submitScore calls this with 0 right after handing the score to the module, or with 6
            // when no module with leaderboard support matches.
            if (submitScoreLuaCallback == -1) return;
            JSONObject result = new JSONObject();
            try {
                result.put("code", code);
                result.put("sdkType", sdkType);
                result.put("leaderboardId", leaderboardId);
                result.put("score", score);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sdkEventListener.onSubmitScore(submitScoreLuaCallback, result);
            submitScoreLuaCallback = -1;
        }

        @Override
        public void onGetAdId(String adid) {
            // The id here may be empty, when getAdId found no module or the module returned null.
            if (getAdIdLuaCallback == -1) return;
            JSONObject json = new JSONObject();
            try {
                json.put("adid", adid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sdkEventListener.onGetAdId(getAdIdLuaCallback, json);
            getAdIdLuaCallback = -1;
        }

   };

    /* 静态方法区 */
    public static boolean isSupportShare(int sdkType) {
        // Reports only that some module matches the type; it does not ask the module whether it
        // can share.
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        return isdkFunc != null;
    }

    public static boolean isSupportLeaderboard(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        // Same check as isSupportAchievement: one capability flag on the module covers both
        // leaderboards and achievements.
        return isdkFunc != null && isdkFunc.supportAchievementsAndLeaderboards();
    }

    public static boolean isSupportAchievement(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        return isdkFunc != null && isdkFunc.supportAchievementsAndLeaderboards();
    }

    /**
     * False when no module matches; otherwise the module's own login state.
     */
    public static boolean isLogin(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        if (isdkFunc != null)
            return isdkFunc.isLogin();
        else return false;
    }

    /**
     * Each account getter returns an empty string unless a module matches and reports that it is
     * logged in, so the missing-module path never yields null.
     */
    public static String getSID(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        if (isdkFunc != null && isdkFunc.isLogin())
            return isdkFunc.getUid();
        else return "";
    }

    public static String getToken(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        if (isdkFunc != null && isdkFunc.isLogin())
            return isdkFunc.getToken();
        else return "";
    }

    public static String getUsername(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        if (isdkFunc != null && isdkFunc.isLogin())
            return isdkFunc.getUsername();
        else return "";
    }

    /**
     * Asks the module for its stored record of a previous valid login, not whether it is logged in
     * right now.
     */
    public static boolean lastLogin(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        if (isdkFunc != null)
            return isdkFunc.hasValidateLogin();
        else return false;
    }

    /**
     * Matches forum modules by exact sdkType equality, not through supportSDKType. It returns true
     * as soon as the open is posted, before the open has run.
     */
    public static boolean openForum(int sdkType) {
        final IForumFunc iForumFunc = findForumByType(sdkType);
        if (iForumFunc != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iForumFunc.openForum();
                }
            });
            return true;
        }
        return false;
    }

    //顾客服务
    public static void openService() {
        // Always uses the first registered service module and ignores types. With no service
        // module the posted task does nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(serviceIns != null && !serviceIns.isEmpty()){
                    IServiceFunc iServiceFunc = serviceIns.get(0);
                    if(iServiceFunc != null){
                        iServiceFunc.openService();
                    }
                }
            }
        });
    }

    //顾客服务按钮显示
    public static void setServiceIconVisible(final boolean visible){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(serviceIns != null && !serviceIns.isEmpty()){
                    IServiceFunc iServiceFunc = serviceIns.get(0);
                    if(iServiceFunc != null){
                        iServiceFunc.setIconVisible(visible);
                    }
                }
            }
        });
    }

    //顾客服务按钮状态
    public static void setServiceIconState(final int state){
        // Checks the list on the calling thread and posts only when a module exists, whereas the
        // two service methods above check inside the posted task.
        if(serviceIns != null && !serviceIns.isEmpty()){
            final IServiceFunc iServiceFunc = serviceIns.get(0);
            if(iServiceFunc != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iServiceFunc.setServiceIconState(state);
                    }
                });
            }
        }
    }

    /**
     * Besides answering, it immediately opens the module's store page on the calling thread when a
     * module matches.
     */
    public static boolean isSupportGotoAppStore(int sdkType){
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        if (isdkFunc != null) {
            isdkFunc.gotoAppStore();
            return true;
        }else {
            return false;
        }
    }

    public static boolean isFloatIconVisible(int sdkType) {
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        return isdkFunc != null && isdkFunc.isFloatIconVisible();
    }

    /**
     * With a url, the page opens through an ACTION_VIEW intent for any type. With an empty or null
     * url, only type 2 acts: the pay module for type 11 is tried first and the type 2 module
     * second. Any other type with an empty url does nothing.
     */
    public static void gotoAppStore(final int sdkType, final String url){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(url)){
                    if(sdkType == 2){
                        IPayFunc iPayFunc = findPayByType(11);
                        if(iPayFunc != null){
                            iPayFunc.gotoAppStore();
                        }else{
                            ISDKFunc isdkFunc = findSDKByType(2);
                            if (isdkFunc != null) {
                                isdkFunc.gotoAppStore();
                            }
                        }
                    }
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Posted to the UI thread; nothing happens when no module matches. exitSDK, comment and
     * showNotice below follow the same pattern.
     */
    public static void setFloatIconVisible(final int sdkType, final boolean visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null) isdkFunc.setIconVisible(visible);
            }
        });
    }

    public static boolean hasFloatIcon(int sdkType){
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        return isdkFunc != null && isdkFunc.hasFloatIcon();
    }

    public static void exitSDK(final int sdkType){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null) isdkFunc.exitSDK();
            }
        });
    }

    public static void comment(final int sdkType){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null) isdkFunc.comment();
            }
        });
    }

    public static void showNotice(final int sdkType, final String noticeTypeId, final String id){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null) isdkFunc.showNotice(noticeTypeId, id);
            }
        });
    }

    /**
     * Returns false when no module matches the type.
     */
    public static boolean hasExitUI(int sdkType){
        ISDKFunc isdkFunc = findSDKByType(sdkType);
        if (isdkFunc != null) return isdkFunc.hasExitUI();
        return false;
    }

    /**
     * Stores the callback id before posting, so a module that answers synchronously inside login
     * already finds it. Without a matching module, failure code 3 goes straight to listener on the
     * UI thread.
     */
    public static void login(final int sdkType, int luaCallback) {
        loginLuaCallback = luaCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"run: "+sdkType);
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null)
                {
                    Log.e(TAG,"run: 2");
                    isdkFunc.login(sdkType);
                }
                else {
                    listener.onLogin(sdkType, 3, "", "", "");
                }
            }
        });
    }

    public static void logout(final int sdkType, int luaCallback) {
        logoutLuaCallback = luaCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a module, onLogout still reports code 0, because that method always puts
                // 0.
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null) isdkFunc.logout(sdkType);
                else listener.onLogout(sdkType);
            }
        });
    }

    /**
     * The last module visited wins: sdkIns first, then accountPayFuncs. Example: two sdk modules
     * returning "a" and "b" with no account-pay module give "b"; with no modules the result stays
     * an empty string.
     */
    public static String getSid() {
        String sid = "";
        for (ISDKFunc isdkFunc : sdkIns) {
            sid = isdkFunc.getSid();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            sid = iAccountPayFunc.getSid();
        }
        return sid;
    }

    public static void superAccountLogin(final int luaCallback) {
        superLoginLuaCallback = luaCallback;
    }

    /**
     * productId must be a decimal integer string, because both paths call Integer.parseInt on it.
     * For example, "7" is sent to the module as 7, and the failure path reports code 3 with
     * product index 7.
     */
    public static void purchase(final int sdkType, final String productId, final String price,
                                final String currency, final String productName, int luaCallback) {
        payLuaCallback = luaCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IPayFunc payFunc = findPayByType(sdkType);
                if (payFunc != null)
                    payFunc.pay(Integer.parseInt(productId), price, currency, productName);
                else listener.onPay(3, "", activity.getPackageName(), productId, Integer.parseInt(productId), "", "", "", "", "", "");
            }
        });
    }

    /**
     * Always returns 0. Whether a recording module matched shows only in the log line.
     */
    public static int recordEvent(final int sdkType, final String eventName, final String param) {
        boolean result = false;
        String sdkName = "unknow";
        IRecordEventFunc iREF = findRecordByType(sdkType);
        if (iREF != null) {
            iREF.recordEvent(eventName, param);
            result = true;
            sdkName = iREF.sdkName();
        }
        Log.e(TAG, "SDKRecordManager recordEvent sdkName = " + sdkName
                + ", eventType = " + eventName + ", event = " + param
                + ", result = " + result);
        return 0;
    }

    /**
     * The argument order changes on the way through: the module receives price, item, currency,
     * info.
     */
    public static int recordPurchase(int sdkType, int price, String currency, String purchaseItem, String purchaseInfo) {
        Log.e(TAG, "recordPurchase sdkType = " + sdkType + ", price = " + price + ", currency = "
                + currency + ", itemId = " + purchaseItem + ", event = " + purchaseInfo);
        IRecordEventFunc func = findRecordByType(sdkType);
        if (func != null) func.recordPurchase(price, purchaseItem, currency, purchaseInfo);
        return 0;
    }

    /**
     * Also forwards the player id, and returns 0 in every case.
     */
    public static int recordEvent2(final int sdkType, final String eventName, final String playerId, final String param) {
        boolean result = false;
        String sdkName = "unknow";
        IRecordEventFunc iREF = findRecordByType(sdkType);
        if (iREF != null) {
            iREF.recordEvent2(eventName, playerId, param);
            result = true;
            sdkName = iREF.sdkName();
        }
        Log.e(TAG, "SDKRecordManager recordEvent sdkName = " + sdkName
                + ", eventType = " + eventName + ", event = " + playerId
                + ", result = " + result);
        return 0;
    }

    /**
     * Same routing as recordPurchase, with the extra string passed last.
     */
    public static int recordPurchase2(int sdkType, int price, String currency, String purchaseItem, String purchaseInfo, String extra) {
        Log.e(TAG, "recordPurchase2 sdkType = " + sdkType + ", price = " + price + ", currency = "
                + currency + ", itemId = " + purchaseItem + ", event = " + purchaseInfo + "extra = " + extra);
        IRecordEventFunc func = findRecordByType(sdkType);
        if (func != null) func.recordPurchase2(price, purchaseItem, currency, purchaseInfo, extra);
        return 0;
    }

    /**
     * Skips the type lookup and sends the event to every recording module under a fixed event
     * name; the next two methods do the same with their own names.
     */
    @Deprecated
    public static void recordFirstTimeEvent(final String event) {
        deprecatedMethodWarning("recordFirstTimeEvent");
        for (IRecordEventFunc recordEventIn : recordEventIns) {
            recordEventIn.recordEvent("FIRST_TIME_EXPERIENCES", event);
        }
    }

    @Deprecated
    public static void recordRetention(final String event) {
        deprecatedMethodWarning("recordRetention");
        for (IRecordEventFunc recordEventIn : recordEventIns) {
            recordEventIn.recordEvent("RETENTIONS", event);
        }
    }

    @Deprecated
    public static void recordPurchase(final String event) {
        deprecatedMethodWarning("recordPurchase");
        for (IRecordEventFunc recordEventIn : recordEventIns) {
            recordEventIn.recordEvent("PURCHASE", event);
        }
    }

    /**
     * Maps the two recognised tags to types 1 and 2; any other tag gives false.
     */
    @Deprecated
    public static boolean isLogin(String pluginTAG) {
        deprecatedMethodWarning("isLogin");
        if (TextUtils.equals(pluginTAG, "facebook")) {
            return isLogin(1);
        } else if (TextUtils.equals(pluginTAG, "google_plus")) {
          return isLogin(2);
        }
        return false;
    }


    /**
     * Shows the event in a long toast and records nothing.
     */
    @Deprecated
    public static void trackEvent(String event) {
        deprecatedMethodWarning("trackEvent");
        Toast.makeText(activity, "Deprecated recordEvent interface, event = " + event, Toast.LENGTH_LONG).show();
    }

    @Deprecated
    public static void pay(final int productIndex, final String apporderId, final String ui, int luaCallback) {
        deprecatedMethodWarning("pay");
        Log.d(TAG, "currency = " + ui);
        payLuaCallback = luaCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes to the pay module for type 2, with ui passed as the currency argument and an
                // empty product name; without one the answer is code 3, as in purchase.
                IPayFunc payFunc = findPayByType(2);
                if (payFunc != null) payFunc.pay(productIndex, apporderId, ui, "");
                else listener.onPay(3, "", activity.getPackageName(), "", productIndex, "", "", "", "", "", "");
            }
        });
    }

    @Deprecated
    public static void doConsumeGoods() {
        deprecatedMethodWarning("doConsumeGoods");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IPayFunc payFunc = findPayByType(2);
                if(payFunc != null){
                    payFunc.doConsumeGoods();
                }
            }
        });
    }

    /**
     * Sets the pay slot so that a result from the rebuy reaches the host, but calls the module on
     * the caller's thread. With no type 2 pay module the slot stays set until another pay result
     * or an account switch clears it.
     */
    @Deprecated
    public static void doAutoRebuyGoods(int luaCallback) {
        deprecatedMethodWarning("doAutoRebuyGoods");
        payLuaCallback = luaCallback;
        IPayFunc payFunc = findPayByType(2);
        if (payFunc != null) payFunc.doAutoRebuyGoods();
    }

    /**
     * The module gets the absolute path of snapshot.png in the app's files directory; the code
     * does not check whether that file exists.
     */
    public static void share(final int sdkType, final String caption, final String content, final String url, int luaCallback) {
        shareLuaCallback = luaCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null) {
                    File file = new File(activity.getFilesDir(), "snapshot.png");
                    isdkFunc.share(caption, content, url, file.getAbsolutePath());
                }else listener.onShare(sdkType, 3, caption, content, url);
            }
        });
    }

    /**
     * Reports code 0 right after handing the id to the module, without waiting for the module's
     * own outcome. Code 3 is sent when no module matches or the module lacks achievement support.
     */
    public static void unlockAchievement(int sdkType, final String achievementId, int luaCallback) {
        Log.e(TAG,"unlockAchievemnt log 1 achievementId = " + achievementId );
        unlockAchievementLuaCallback = luaCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null && isdkFunc.supportAchievementsAndLeaderboards()) {
                    Log.e(TAG,"unlockAchievemnt log 2 achievementId = " + achievementId );
                    isdkFunc.unlockAchievement(achievementId);
                    Log.e(TAG,"unlockAchievemnt log 3 achievementId = " + achievementId );
                    listener.onUnlockAchievement(sdkType, 0);
                } else listener.onUnlockAchievement(sdkType, 3);
            }
        });
    }

    /**
     * Ignores platform and always uses the type 2 module; no result is sent.
     */
    @Deprecated
    public static void unlockAchievementAt(String platform, final int index) {
        deprecatedMethodWarning("unlockAchievementAt");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(2);
                if (isdkFunc != null) isdkFunc.unlockAchievementAt(index);
            }
        });
    }

    /**
     * Offers the data to the module found for each listed type, in order, and skips types with no
     * module. A module that supports more than one listed type receives the data once per such
     * type.
     */
    public static void uploadPlayerData(final String jsonStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int[] types = {10, 64, 83, 84, 16, 77, 110, 108, 112, 113, 117, 123};
                for (int type : types) {
                    ISDKFunc isdkFunc = findSDKByType(type);
                    if (isdkFunc != null) isdkFunc.uploadPlayerData(jsonStr);
                }
            }
        });
    }

    /**
     * Success code 0 is reported as soon as the module accepts the call. Failure uses code 6, not
     * the 3 used by the other requests.
     */
    public static void submitScore(final int sdkType, final String leaderboardId, final int score, int luaCallback) {
        Log.e(TAG,"submitScore log 1 sdkType = " + sdkType);
        Log.e(TAG,"submitScore log 2 leaderboardId sdkType = " + leaderboardId);
        Log.e(TAG,"submitScore log 3 submitScore score = " + score);
        submitScoreLuaCallback = luaCallback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(sdkType);
                if (isdkFunc != null && isdkFunc.supportAchievementsAndLeaderboards()) {
                    Log.e(TAG,"submitScore log 4 sdkType = " + sdkType);
                    isdkFunc.submitScore(leaderboardId, score);
                    listener.onSubmitScore(sdkType, 0, leaderboardId, score);
                } else listener.onSubmitScore(sdkType, 6, leaderboardId, score);
            }
        });
    }

    @Deprecated
    public static void submitScoreAt(String platform, final int index, final int score) {
        deprecatedMethodWarning("submitScoreAt");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ISDKFunc isdkFunc = findSDKByType(2);
                if (isdkFunc != null) isdkFunc.submitScoreAt(index, score);
            }
        });
    }

    /**
     * Each lifecycle method below passes the call to the lists in the same order: sdk,
     * account-pay, pay, recording, then service. Forum, push and crash modules get only the calls
     * whose loops name them.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onWindowFocusChanged(hasFocus);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onWindowFocusChanged(hasFocus);
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onWindowFocusChanged(hasFocus);
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onWindowFocusChanged(hasFocus);
        }
        for (IServiceFunc func : serviceIns){
            func.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onPause() {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onPause();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onPause();
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onPause();
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onPause();
        }
        for (IServiceFunc func : serviceIns) {
            func.onPause();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onNewIntent(intent);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onNewIntent(intent);
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onNewIntent(intent);
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onNewIntent(intent);
        }
        for (IServiceFunc func : serviceIns) {
            func.onNewIntent(intent);
        }
    }

    public static void onDestroy() {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onDestroy();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onDestroy();
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onDestroy();
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onDestroy();
        }
        for (IServiceFunc func : serviceIns) {
            func.onDestroy();
        }
    }

    public static void onRestart() {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onRestart();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onRestart();
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onRestart();
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onRestart();
        }
        for (IServiceFunc func : serviceIns) {
            func.onRestart();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onSaveInstanceState(outState);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onSaveInstanceState(outState);
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onSaveInstanceState(outState);
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onSaveInstanceState(outState);
        }
        for (IServiceFunc func : serviceIns) {
            func.onSaveInstanceState(outState);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onRestoreInstanceState(savedInstanceState);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onRestoreInstanceState(savedInstanceState);
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onRestoreInstanceState(savedInstanceState);
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onRestoreInstanceState(savedInstanceState);
        }
        for (IServiceFunc func : serviceIns) {
            func.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Unlike the lifecycle calls, the event reaches every module list, including push, crash and
     * forum modules.
     */
    public static void dispatchGameEvent(String event, String msg) {
        Log.e(TAG, "dispatchGameEvent: event = " + event + ", params = " + msg);

        for (ISDKFunc isdkFunc : sdkIns) {
             isdkFunc.dispatchGameEvent(event, msg);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.dispatchGameEvent(event, msg);
        }
        for (IPushFunc pushFunc : pushIns) {
            pushFunc.dispatchGameEvent(event, msg);
        }
        for (IServiceFunc serviceFunc : serviceIns) {
            serviceFunc.dispatchGameEvent(event, msg);
        }
        for (ICrashReportFunc crashReportFunc : crashIns) {
            crashReportFunc.dispatchGameEvent(event, msg);
        }
        for (IRecordEventFunc recordEventFunc : recordEventIns) {
            recordEventFunc.dispatchGameEvent(event, msg);
        }
        for (IForumFunc forumFunc : forumIns) {
            forumFunc.dispatchGameEvent(event, msg);
        }
        // The push-state event also goes to the notification service: a msg such as {"state":true}
        // becomes a message with what -1 and arg1 1, and false gives arg1 0. Bad JSON or a missing
        // state key throws JSONException, which is caught, and nothing is sent while messenger is
        // null.
        if (event.equals("change_push_state")) {
            try {
                JSONObject json = new JSONObject(msg);
                boolean state = json.getBoolean("state");
                if (messenger != null) {
                    Message message = Message.obtain();
                    message.what = -1;
                    message.arg1 = state ? 1 : 0;

                    try {
                        messenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onConfigurationChanged(newConfig);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onConfigurationChanged(newConfig);
        }

        for (IPayFunc payFunc : payIns) {
            payFunc.onConfigurationChanged(newConfig);
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onConfigurationChanged(newConfig);
        }
        for (IServiceFunc func : serviceIns) {
            func.onConfigurationChanged(newConfig);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onActivityResult(requestCode, resultCode, data);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onActivityResult(requestCode, resultCode, data);
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onActivityResult(requestCode, resultCode, data);
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onActivityResult(requestCode, resultCode, data);
        }
        for (IServiceFunc func : serviceIns) {
            func.onActivityResult(requestCode, resultCode, data);
        }
        for (IForumFunc func : forumIns) {
            func.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for (IServiceFunc func : serviceIns) {
            func.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for (IForumFunc func : forumIns) {
            func.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onStart() {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onStart();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onStart();
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onStart();
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onStart();
        }
        for (IServiceFunc func : serviceIns) {
            func.onStart();
        }
        // After the modules, the notification service is started and bound, with the activity's
        // class name and the icon id as extras. Starting it as well as binding means it is not
        // tied only to the binding that onStop releases.
        Intent intent = new Intent(activity, NotificationService.class);
        intent.putExtra("clazz_name", activity.getClass().getName());
        intent.putExtra("icon_id", notificationIconId);
        activity.startService(intent);
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);

    }

    public static void onStop() {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onStop();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onStop();
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onStop();
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onStop();
        }
        for (IServiceFunc func : serviceIns) {
            func.onStop();
        }
        // Pairs with the bind in onStart, so each onStop expects an earlier onStart.
        activity.unbindService(connection);

    }

    public static void onResume() {
        for (ISDKFunc isdkFunc : sdkIns) {
            isdkFunc.onResume();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            iAccountPayFunc.onResume();
        }
        for (IPayFunc payFunc : payIns) {
            payFunc.onResume();
        }
        for (IRecordEventFunc func : recordEventIns) {
            func.onResume();
        }
        for (IServiceFunc func : serviceIns) {
            func.onResume();
        }
    }

    @Deprecated
    public static void onForceUpdate(String url) {
        deprecatedMethodWarning("onForceUpdate");
        // Delegates to gotoAppStore with type 2, so an empty url falls through to the store
        // lookups described there.
        gotoAppStore(2, url);
    }

    public static void asyncGetAdId(final int luaCallback) {
        getAdIdLuaCallback = luaCallback;
        // Stores the id even when it is -1. A cached id is answered at once on the calling thread.
        if (adid != null) {
            if (luaCallback != -1) listener.onGetAdId(adid);
        } else {
            // fetch the ad id on a background thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With luaCallback -1 nothing is fetched or sent; otherwise the result is
                    // delivered from this background thread, not the UI thread.
                    if (luaCallback != -1) {
                        // getAdId caches a found id itself; an empty answer is not kept.
                        String id = SDKManager.getAdId();
                        listener.onGetAdId(id);
                    }
                }
            }).start();
        }
    }

    /**
     * Asks only the type 2 module. A null from it keeps the cache null and returns an empty
     * string, so the next call asks again. Any non-null id, even an empty one, stays cached.
     */
    public static String getAdId() {
        if (adid != null) return adid;

        ISDKFunc isdkFunc = findSDKByType(2);
        if (isdkFunc != null) {
            adid = isdkFunc.getAdId();
            if(adid == null){
                Log.e(TAG, "getAdId isdkFunc getAdId is null");
                return "";
            }
            return adid;
        }else return "";
    }

    /**
     * idfa is always an empty string here; the other three values come from Utils. If a put fails,
     * the method returns an empty string instead of partial JSON.
     */
    public static String getDeviceInfo() {
        String deviceInfo = "";
        JSONObject json = new JSONObject();
        try {
            json.put("idfa", "");
            json.put("rand_uuid", Utils.getRandomUUID(activity));
            json.put("imei", Utils.getDeviceId(activity));
            json.put("adid", Utils.getAdId(activity));
            deviceInfo = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "getDeviceInfo : " + deviceInfo);
        return deviceInfo;
    }

    public static String getDeviceId() {
        return Utils.getDeviceId(activity);
    }

    @Deprecated
    public static void gotoAppStore() {
        deprecatedMethodWarning("gotoAppStore");
        gotoAppStore(2, "");
    }

    /**
     * Uses the activity's own package and returns 0 when the package manager does not know it.
     */
    public static int getSystemVersioncode() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isAppInstalled(final String appName) {
        Log.e(TAG, " log 1 appName = " + appName);
        if (appName2PackageName.containsKey(appName)) {
            Log.e(TAG, " log 2 appName = " + appName);
            try {
                Log.e(TAG, " log 3 appName = " + appName);
                // A NameNotFoundException here means the mapped package is not installed.
                activity.getPackageManager().getApplicationInfo(appName2PackageName.get(appName), 0);
                Log.e(TAG, " log 4 appName = " + appName);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, " log 5 appName = " + appName);
                e.printStackTrace();
                return false;
            }
        } else {
            Log.e(TAG, " log 6 appName = " + appName);
            return false;
        }
    }

    /**
     * Defaults to 1 when no module of type 22 is registered.
     */
    public static int getSubPackage() {
        ISDKFunc isdkFunc = findSDKByType(22);
        if (isdkFunc != null) return isdkFunc.getSubPackage();
        else return 1;
    }

    public static Bundle getsavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * Sends message code 1 with the id in a Bundle as obj. notify below uses code 0 and
     * dispatchGameEvent uses -1 for push state, so the three codes must stay distinct and match
     * what the service reads.
     */
    public static void cancelNotification(int id) {
        if (messenger != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            msg.obj = bundle;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The service side must read the keys id, title, content and countDown; time goes in as
     * countDown unchanged.
     */
    public static void notify(int id, String title, String bigText, int time) {
        if (messenger != null) {
            Message msg = Message.obtain();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putString("title", title);
            bundle.putString("content", bigText);
            bundle.putInt("countDown", time);
            msg.obj = bundle;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Values are in bytes from ActivityManager.MemoryInfo. For example, total 4,000,000,000 and
     * available 1,500,000,000 give used 2,500,000,000.
     */
    public static String getMemInfo() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        JSONObject json = new JSONObject();
        try {
            json.put("total", memInfo.totalMem);
            json.put("available", memInfo.availMem);
            json.put("used", memInfo.totalMem - memInfo.availMem);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * clearApplicationUserData deletes all of the app's data, not just its cache. Below API 19
     * nothing is cleared, but both log lines still appear.
     */
    public static void clearCache(){
        Log.e(TAG, "clearCache: Begin");
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.clearApplicationUserData();
        }
        Log.e(TAG, "clearCache: Success");
    }

    /**
     * No active network, any exception, or any network type other than Wi-Fi gives false.
     */
    public static boolean isWifiNetwork() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo == null) {
                return false;
            } else {
                //判断wifi
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getDeviceType() {
        return Utils.getDeviceType();
    }

    public static String getPackageName() {
        return activity.getPackageName();
    }

    /**
     * Returns true at once; the clip is set later, when the posted task runs.
     */
    public static boolean copy(final String text){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("warship", text);
                cm.setPrimaryClip(clip);
            }
        });

        return true;
    }

    public static String getGameKey() {
        return "";
    }

    public static int getSDKVersion(){
        return Build.VERSION.SDK_INT;
    }
    /**
     * The last value visited wins, as in getSid; the result is -1 when no module is registered.
     */
    public static int getAge(){
        int age = -1;
        for (ISDKFunc isdkFunc : sdkIns) {
            age = isdkFunc.getAge();
        }
        for (IAccountPayFunc iAccountPayFunc : accountPayFuncs) {
            age = iAccountPayFunc.getAge();
        }
        return age;
    }

    /**
     * Only sdkIns is asked, not the account-pay modules; the method returns true as soon as one
     * module reports a valid login.
     */
    public static boolean hasValidateLogin(){
        for (ISDKFunc isdkFunc : sdkIns) {
            if(isdkFunc.hasValidateLogin()){
                return true;
            }
        }
        return false;
    }

    /**
     * Three fixed package names get fixed ids before any module is asked. Otherwise the first
     * listed type with a matching module supplies the id, and 0 means none matched.
     */
    public static int getChannelId()
    {
        //同一个包不同SDK可能有不同的渠道id
        final int[] types = {10, 64, 16, 83, 84, 22, 19, 24, 112, 113};
        String packageName = getPackageName();
        Log.e(TAG, "channgleId------packageName:" + packageName);
        Log.e(TAG, "20230818------packageName:" + packageName);
        if(packageName.equals("com.alsalin.warship2.mz"))
        {
            return 1013;
        }
        else if(packageName.equals("com.alsalin.warship2.oppo.nearme.gamecenter"))
        {
            return 1009;
        }
        else if(packageName.equals("com.alsalin.warship2.vivo"))
        {
            return 1012;
        }

        // Types are tried in array order, so when several modules are registered, the earliest
        // listed type decides the channel id.
        for (int type : types) {
            ISDKFunc isdkFunc = findSDKByType(type);
            if (isdkFunc != null) {
                Log.e(TAG, "channgleId--isdkFunc:" + isdkFunc);
                return isdkFunc.getChannelId();
            }
        }
        Log.e(TAG, "channgleId:" + 0);
        return 0;
    }

    @Deprecated
    public static String getUsername(String platform) {
        deprecatedMethodWarning("getUsername");
        if (TextUtils.equals(platform, "facebook")) return getUsername(1);
        else if (TextUtils.equals(platform, "google_plus")) return getUsername(2);
        else return "";
    }

    @Deprecated
    public static String getUid(String platform) {
        deprecatedMethodWarning("getUid");
        if (TextUtils.equals(platform, "facebook")) return getSID(1);
        else if (TextUtils.equals(platform, "google_plus")) return getSID(2);
        else return "";
    }

    /**
     * Ignores the plugin name and always targets type 2.
     */
    @Deprecated
    public static void setIconVisible(String pluginName, boolean visible) {
        deprecatedMethodWarning("setIconVisible");
        setFloatIconVisible(2, visible);
    }

    /**
     * Tags other than the two recognised ones start no login and leave the login slot untouched.
     */
    @Deprecated
    public static void login(String pluginTAG, int luaCallback) {
        deprecatedMethodWarning("login");
        if (TextUtils.equals(pluginTAG, "facebook")) login(1, luaCallback);
        else if (TextUtils.equals(pluginTAG, "google_plus")) login(2, luaCallback);
    }

    @Deprecated
    public static void logout(String pluginTAG, int luaCallback) {
        deprecatedMethodWarning("logout");
        if (TextUtils.equals(pluginTAG, "facebook")) logout(1, luaCallback);
        else if (TextUtils.equals(pluginTAG, "google_plus")) logout(2, luaCallback);
    }

    /* 静态方法区 */

    public static void init(Activity ac, Intent intent, ISDKEventListener sdkListener, int[] ids, Class<? extends Activity> c, int type, Bundle savedInstanceState){
        // Clearing first makes init repeatable: a second call drops the old modules instead of
        // adding to them.
        payIns.clear();
        accountPayFuncs.clear();
        forumIns.clear();
        recordEventIns.clear();
        pushIns.clear();
        sdkIns.clear();
        crashIns.clear();
        serviceIns.clear();

        /* 注册SDKManager */
        sdkEventListener = sdkListener;
        SDKManager.savedInstanceState = savedInstanceState;
        // activity must be set before any module is built, because constructSDKByClass passes it
        // to each constructor.
        activity = ac;
        // ids must hold at least 13 resource ids: 0 leaderboards, 1 achievements, 2 and 3 the
        // parameter ids and values, 4 to 11 the class-name arrays for sdk, pay, account-pay,
        // forum, recording, push, crash and service modules, and 12 the notification icon.
        notificationIconId = ids[12];
        Log.e(TAG, "init: It is a test");
        NotificationReceiver.init(c.getName(), ids[12]);
        String[] leaderboards = activity.getResources().getStringArray(ids[0]);
        String[] achievements = activity.getResources().getStringArray(ids[1]);
        String[] paramsId = activity.getResources().getStringArray(ids[2]);
        String[] paramsValue = activity.getResources().getStringArray(ids[3]);
        String[] sdkPlugins = activity.getResources().getStringArray(ids[4]);


        /* 注册SDK */
        for (String plugin : sdkPlugins) {
            // A class that fails to build comes back as null and is skipped.
            ISDKFunc isdkFunc = (ISDKFunc) constructSDKByClass(plugin, intent);
            boolean isFirstLogin = true;
            if (isdkFunc != null) {
                // Only the module whose sdkType equals type may auto-login, and only while
                // first_login reads false, that is, until onLogin has stored a successful login.
                // All other modules have auto-login turned off.
                if(isdkFunc.sdkType() == type){
                    isFirstLogin = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE).getBoolean("first_login", false);
                    isdkFunc.setAutoLogin(!isFirstLogin);
                }else{
                    isdkFunc.setAutoLogin(false);
                }
                // Sdk modules get the parameter id and value arrays, while pay, account-pay and
                // recording modules get the leaderboard and achievement arrays.
                isdkFunc.initItems(paramsId, paramsValue);
                isdkFunc.setOnEventListener(listener);
                sdkIns.add(isdkFunc);
            }
        }

        /* init支付模块 */
        String[] payPlugins = activity.getResources().getStringArray(ids[5]);
        for (String payPlugin : payPlugins) {
            IPayFunc func = (IPayFunc) constructSDKByClass(payPlugin, intent);
            if (func != null) {
                func.setOnEventListener(listener);
                func.initItems(leaderboards, achievements);
                // Each pay module gets the shared listener, its items and a startService call
                // before it is listed; account-pay modules below go through the same steps.
                func.startService();
                payIns.add(func);
            }
        }

        /* init saccount和其他计费的整合 */
        String[] accountPayPlugins = activity.getResources().getStringArray(ids[6]);
        for (String payPlugin : accountPayPlugins) {
            IAccountPayFunc func = (IAccountPayFunc) constructSDKByClass(payPlugin, intent);
            if (func != null) {
                func.setOnEventListener(listener);
                func.initItems(leaderboards, achievements);
                func.startService();
                accountPayFuncs.add(func);
            }
        }

        /* 论坛 */
        String[] forumPlugins = activity.getResources().getStringArray(ids[7]);
        // Forum, push, crash and service modules are only constructed and listed; they get neither
        // the listener nor any items.
        for (String forumPlugin : forumPlugins) {
            IForumFunc func = (IForumFunc) constructSDKByClass(forumPlugin, intent);
            if (func != null) forumIns.add(func);
        }

        /* 数据收集 */
        String[] recordEventPlugins = activity.getResources().getStringArray(ids[8]);
        // Recording modules are listed before initItems runs, in the same order as their resource
        // entries.
        for (String recordEventPlugin : recordEventPlugins) {
            IRecordEventFunc func = (IRecordEventFunc) constructSDKByClass(recordEventPlugin, intent);
            if (func != null) {
                recordEventIns.add(func);
                func.initItems(leaderboards, achievements);
            }
        }

        String[] pushPlugins = activity.getResources().getStringArray(ids[9]);
        for (String pushPlugin : pushPlugins) {
            IPushFunc func = (IPushFunc) constructSDKByClass(pushPlugin, intent);
            if (func != null) pushIns.add(func);
        }

        String[] crashReportPlugins = activity.getResources().getStringArray(ids[10]);
        for (String plugin : crashReportPlugins) {
            ICrashReportFunc func = (ICrashReportFunc) constructSDKByClass(plugin, intent);
            if (func != null) crashIns.add(func);
        }

        String[] customerPlugins = activity.getResources().getStringArray(ids[11]);
        for (String plugin : customerPlugins) {
            IServiceFunc func = (IServiceFunc) constructSDKByClass(plugin,intent);
            if (func != null) serviceIns.add(func);
        }
    }

    /**
     * Asks each module through supportSDKType, so one module may answer several types. sdkIns is
     * searched before the account-pay modules, and the first match in list order is returned.
     */
    private static ISDKFunc findSDKByType(int type) {
        for (ISDKFunc isdkFunc : sdkIns) {
            if (isdkFunc.supportSDKType(type)) {
                Log.e(TAG, "sdkIns findSDKByType type:" + type + "  isdkFunc:" + isdkFunc);
                return isdkFunc;
            }
        }
        for (ISDKFunc isdkFunc : accountPayFuncs) {
            if (isdkFunc.supportSDKType(type)) {
                Log.e(TAG, "accountPayFuncs findSDKByType type:" + type + "  isdkFunc:" + isdkFunc);
                return isdkFunc;
            }
        }
        return null;
    }

    /**
     * Same search order as findSDKByType, but over the pay and account-pay lists.
     */
    private static IPayFunc findPayByType(int type) {
        for (IPayFunc payFunc : payIns) {
            if (payFunc.supportSDKType(type)) {
                return payFunc;
            }
        }
        for (IPayFunc payFunc : accountPayFuncs) {
            if (payFunc.supportSDKType(type)) {
                return payFunc;
            }
        }
        return null;
    }

    private static IForumFunc findForumByType(int type) {
        for (IForumFunc forumFunc : forumIns) {
            if (forumFunc.sdkType() == type)
                return forumFunc;
        }
        return null;
    }

    private static IServiceFunc findCsByType(int type){
        for (IServiceFunc serviceFunc: serviceIns){
            if (serviceFunc.sdkType() == type){
                return serviceFunc;
            }
        }
        return null;
    }

    /**
     * Recording and forum lookups compare sdkType for equality, so each such module answers
     * exactly one type.
     */
    private static IRecordEventFunc findRecordByType(int type) {
        for (IRecordEventFunc func : recordEventIns) {
            if (func.sdkType() == type) return func;
        }
        return null;
    }

    private static native void exitGame();

    private static native void restartGame();

    /**
     * Needs a public constructor taking (Activity, Intent). Any of the caught reflection failures,
     * including an exception thrown by that constructor, is logged and gives null, which init
     * treats as a skipped module.
     */
    private static Object constructSDKByClass(String sdkClass, Intent intent) {
        try {
            Class<?> clazz = Class.forName(sdkClass);
            Constructor<?> constructor = clazz.getConstructor(Activity.class, Intent.class);
            Object instance = constructor.newInstance(activity, intent);
            Log.e(TAG, "construct " + sdkClass + " success.");
            return instance;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "construct " + sdkClass + " failed.");
        return null;
    }

    /**
     * Resets all eight slots to -1, so no pending request is answered afterwards.
     */
    private static void refreshLuaCallback() {
        loginLuaCallback = -1;
        logoutLuaCallback = -1;
        payLuaCallback = -1;
        shareLuaCallback = -1;
        unlockAchievementLuaCallback = -1;
        submitScoreLuaCallback = -1;
        getAdIdLuaCallback = -1;
        superLoginLuaCallback = -1;
    }

    private static void deprecatedMethodWarning(String methodName) {
        Log.e("Deprecated Method", "Warning: " + methodName + " is deprecated");
    }
}
