/*
 * Gives identifiers for the device and the install. getDeviceId prefers the platform id and falls
 * back to the random UUID kept in the "sdkbase" preferences.
 */
package com.alsalin.sdkbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class Utils {
    private static final String PREFS = "sdkbase";

    /**
     * Made on the first call and kept in the preferences, so it lasts as long as the install.
     */
    public static String getRandomUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("rand_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply saves in the background but updates the in-memory preferences at once, so the
            // next call in this process reads the same id.
            prefs.edit().putString("rand_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The platform's id for this app and device; the install's random UUID where it has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : getRandomUUID(context);
    }

    /**
     * The advertising id where the device offers one in its settings, else "".
     */
    public static String getAdId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        // Unlike getDeviceId, a missing id gives "" with no fallback.
        return id != null ? id : "";
    }

    public static String getDeviceType() {
        // Joins manufacturer and model with an underscore: "Acme" and "X1" give "Acme_X1".
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }
}
