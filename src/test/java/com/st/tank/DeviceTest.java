/*
 * Checks the device, system and store calls that Lua makes through SDKManager against
 * Robolectric's shadows. The shadows are set up with memory figures, the active network and
 * installed packages, and the test reads back through the same calls. It also checks the calls
 * that no channel module serves: each answers its callback with a fixed code or returns a default.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.alsalin.SDK.SDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceTest extends StartedGame {

    @Test
    public void deviceAndSystemCalls() throws Exception {
        enterGame();
        // rand_uuid is the same on a second call, so it is made once and then kept.
        JSONObject info = new JSONObject(SDKManager.getDeviceInfo());
        assertFalse(info.getString("rand_uuid").isEmpty());
        assertEquals(info.getString("rand_uuid"), new JSONObject(SDKManager.getDeviceInfo()).getString("rand_uuid"));
        // The "imei" field of the device info is the same value that getDeviceId returns.
        assertEquals(SDKManager.getDeviceId(), info.getString("imei"));
        assertFalse(SDKManager.getDeviceId().isEmpty());
        assertEquals("", info.getString("adid"));
        // The device type joins manufacturer and model with an underscore.
        assertEquals(Build.MANUFACTURER + "_" + Build.MODEL, SDKManager.getDeviceType());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_500_000_000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // "used" is total minus available: 4,000,000,000 − 1,500,000,000 = 2,500,000,000 bytes.
        assertEquals(2_500_000_000L, new JSONObject(SDKManager.getMemInfo()).getLong("used"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is switched from a wifi connection to a mobile one; only the wifi one
        // makes isWifiNetwork true.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SDKManager.isWifiNetwork());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(SDKManager.isWifiNetwork());

        assertEquals(1, SDKManager.getSystemVersioncode());
        // getSDKVersion reports the Android API level that this Robolectric run emulates.
        assertEquals(35, SDKManager.getSDKVersion());
        assertEquals("com.st.tank", SDKManager.getPackageName());
        // The short name "facebook" is checked against the package com.facebook.katana, so it is
        // false until that package is installed; an unknown name such as "x" stays false.
        assertFalse(SDKManager.isAppInstalled("facebook"));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(SDKManager.isAppInstalled("facebook"));
        assertFalse(SDKManager.isAppInstalled("x"));

        // copy returns true at once, but the clipboard is written on the main looper, so idle runs
        // before the clip is read back.
        assertTrue(SDKManager.copy("abc"));
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void adIdAndStore() throws Exception {
        enterGame();
        // With no advertising id the direct call gives "", and the callback gets {"adid":""}.
        assertEquals("", SDKManager.getAdId());
        int callback = callback();
        SDKManager.asyncGetAdId(callback);
        assertEquals("{\"adid\":\"\"}", answer(callback));

        // The store link is opened as an ACTION_VIEW intent whose data is the given URL.
        SDKManager.gotoAppStore(10, "market://details?id=com.st.tank");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.st.tank", store.getDataString());
    }

    @Test
    public void callsThatNoModuleServesAnswerByTheirCode() throws Exception {
        // Unserved calls answer their callbacks by code: 3 for share and for the achievement, 6
        // for the score submission.
        enterGame();
        int share = callback();
        SDKManager.share(1, "caption", "content", "url", share);
        assertEquals(3, new JSONObject(answer(share)).getInt("code"));
        int achievement = callback();
        SDKManager.unlockAchievement(10, "first", achievement);
        assertEquals(3, new JSONObject(answer(achievement)).getInt("code"));
        int score = callback();
        SDKManager.submitScore(10, "board", 90, score);
        assertEquals(6, new JSONObject(answer(score)).getInt("code"));

        // recordEvent returns 0 and forum and share support report false; openService must not
        // throw once the main looper runs.
        assertEquals(0, SDKManager.recordEvent(10, "level_up", "{}"));
        assertFalse(SDKManager.openForum(10));
        assertFalse(SDKManager.isSupportShare(1));
        SDKManager.openService();
        idle();
    }
}
