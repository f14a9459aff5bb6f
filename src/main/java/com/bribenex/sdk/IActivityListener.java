/*
 * Lists the Activity callbacks, plus onBackPressed, that a channel can receive.
 * ActivityCallbackAdapter implements them all as no-ops for channels that need only a few.
 */
package com.bribenex.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The host activity's lifecycle, as SDK forwards it to the channel.
 */
public interface IActivityListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onPause();
    void onResume();
    void onRestoreInstanceState(Bundle savedInstanceState);
    /**
     * grantResults pairs with permissions by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onNewIntent(Intent intent);
    void onStop();
    void onDestroy();
    void onRestart();
    void onSaveInstanceState(Bundle savedInstanceState);
    void onConfigurationChanged(Configuration newConfig);
    void onStart();
}
