/*
 * Holds the last activity passed to init in a static field, replacing any earlier one.
 */
package com.st.tank;

import android.app.Activity;

/**
 * Keeps the game's activity for the calls that the Lua side makes on this helper.
 */
public class AppHelper {
    private static Activity activity;

    public static void init(Activity activity) {
        AppHelper.activity = activity;
    }
}
