/*
 * A forum module: opens the forum and takes activity results, permission results and game events.
 */
package com.alsalin.sdkbase;

import android.content.Intent;

public interface IForumFunc {
    int sdkType();
    void openForum();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void dispatchGameEvent(String event, String msg);
}
