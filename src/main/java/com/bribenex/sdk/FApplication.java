/*
 * Calls super first, then registers the application with SDK before asking SDK to load all
 * configs, in that order.
 */
package com.bribenex.sdk;

import android.app.Application;

/**
 * The game's application: hands itself to SDK and loads the channel's config before any activity
 * starts.
 */
public class FApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SDK.getInstance().setApplication(this);
        SDK.getInstance().initAllConfigs(this);
    }
}
