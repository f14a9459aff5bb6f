/*
 * Static helpers that read app and device facts for the SDK. They give manifest meta-data as text,
 * the current Unix time in seconds and a fixed OS name. They also give the active network's kind
 * or whether it is connected; both of those go through activeNetwork and the system
 * ConnectivityManager.
 */
package com.bribenex.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class SDKTools {

    /**
     * The manifest's meta-data value under the key, as text ("" when there is none). A numeric
     * value comes back from the manifest as a number.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // A manifest with no meta-data bundle and a key that is absent both end here as "", so
            // callers cannot tell either apart from a value that is really empty.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SDKTools", "no meta-data " + key, e);
            return "";
        }
    }

    public static String getTime() {
        // Whole seconds since the epoch, cut by integer division: 1700000000999 ms gives
        // "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getOsType() {
        return "android";
    }

    /**
     * The active network's type name in lower case ("wifi", "mobile"), or "none".
     */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is not yet connected still reports its type here;
        // isNetworkAvailable is the check for a usable connection.
        return info == null ? "none" : info.getTypeName().toLowerCase();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network (null) and a network that is still connecting both give false.
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and both callers handle that;
        // the call needs the ACCESS_NETWORK_STATE permission.
        return cm.getActiveNetworkInfo();
    }
}
