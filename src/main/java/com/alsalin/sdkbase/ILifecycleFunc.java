/*
 * Each method has the name and parameters of an Activity callback, so a host can forward them one
 * to one.
 */
package com.alsalin.sdkbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The host activity's lifecycle, which SDKManager forwards to the SDK, pay, account-pay,
 * record-event and customer-service modules.
 */
public interface ILifecycleFunc {
    void onWindowFocusChanged(boolean hasFocus);
    void onPause();
    void onNewIntent(Intent intent);
    void onDestroy();
    void onRestart();
    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onConfigurationChanged(Configuration newConfig);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * grantResults holds one entry per permission, in the same order, as Android delivers them.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onStart();
    void onStop();
    void onResume();
}
